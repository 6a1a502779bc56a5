package food.intro

/**
 * Callback pair for the two outcomes of a dialog, accepted or dismissed.
 */
interface DialogListener {
    fun onAccept()
    fun onDismiss()
}
