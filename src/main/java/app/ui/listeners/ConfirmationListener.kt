/*
 * Callback pair for a confirm-or-cancel choice; implementers handle both outcomes.
 */
package app.ui.listeners

interface ConfirmationListener {
    fun onConfirm()
    fun onCancel()
}
