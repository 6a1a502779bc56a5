/*
 * Callbacks for clicking or dismissing an item identified by a nullable ID.
 */
package app.ui.listeners

interface ItemActionListener {
    fun onItemClick(id: String?)
    fun onItemDismiss(id: String?)
}
