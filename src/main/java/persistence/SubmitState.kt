package persistence

/**
 * Where a feedback submission stands: nothing sent yet (or done), on its way, or failed.
 */
enum class SubmitState {
    Idle,
    Loading,
    Error,
}
