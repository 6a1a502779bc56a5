/*
 * A single callback, run when a refresh is requested.
 */
package app.ui.listeners

interface RefreshListener {
    fun onRefresh()
}
