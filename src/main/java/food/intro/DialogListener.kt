package food.intro

/**
 * Callback pair for the two outcomes of a dialog, accepted or dismissed.
 */
interface DialogListener {
    fun onAccept()
    fun onDismiss()

    /** The food card's calories finished sliding into place (cards that slide in). */
    fun onSlideAnimationEnd() {}
}
