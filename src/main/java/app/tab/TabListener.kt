/*
 * Callback for when a tab is selected or selected again.
 */
package app.tab

interface TabListener {
    fun onTabSelected()
    fun onTabReselected()
}
