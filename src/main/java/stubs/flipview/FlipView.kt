// Stand-in for the FlipView library (se.emilsjolander.flipview), which no registry here serves.
// Only the members the app calls, written from its callers: a view that shows one page of its
// list adapter at a time and moves to another page on request. There is no page-fold animation;
// smoothFlipTo shows the target page at once.
package se.emilsjolander.flipview

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ListAdapter

class FlipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() = showPage(currentPage)
        override fun onInvalidated() = showPage(currentPage)
    }

    var currentPage: Int = 0
        private set

    var adapter: ListAdapter? = null
        set(value) {
            field?.unregisterDataSetObserver(dataObserver)
            field = value
            value?.registerDataSetObserver(dataObserver)
            currentPage = 0
            showPage(0)
        }

    /** Shows the page at once. Positions outside the adapter are ignored. */
    fun flipTo(page: Int) {
        val count = adapter?.count ?: 0
        if (page < 0 || page >= count) return
        currentPage = page
        showPage(page)
    }

    /** Moves to the page; without the fold animation this is the same as flipTo. */
    fun smoothFlipTo(page: Int) {
        flipTo(page)
    }

    private fun showPage(page: Int) {
        val current = adapter
        val shown = if (childCount > 0) getChildAt(0) else null
        removeAllViews()
        if (current == null || page < 0 || page >= current.count) return
        addView(current.getView(page, shown, this))
    }
}
