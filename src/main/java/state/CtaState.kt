package state

/**
 * What the feedback screen's submit button shows: its label, a loading indicator while the answer
 * is sent, or a shaking label after a failed send.
 */
enum class CtaState {
    Label,
    Loading,
    Shake,
}
