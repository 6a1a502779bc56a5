/*
 * Callback with separate hooks for confirming and dismissing.
 */
package callback

interface ActionListener {
    fun onConfirm()

    fun onDismiss()
}
