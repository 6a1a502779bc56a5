/*
 * Callbacks for a page being added at, or removed from, a position.
 */
package app.snap.events

import app.config3.ShowcaseConfigItem

interface PageActionListener {
    fun onPageAdded(position: Int, page: ShowcaseConfigItem.Page)
    fun onPageRemoved(position: Int, page: ShowcaseConfigItem.Page)
}
