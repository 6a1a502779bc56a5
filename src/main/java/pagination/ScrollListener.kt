package pagination

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.Query

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its [Listener] when the list has been scrolled to its last row, so the next page can be
 * loaded; the listener shows a loading footer while it comes.
 */
class ScrollListener(private var onEndReached: () -> Unit) : RecyclerView.OnScrollListener() {

    private var pagedQuery: Query? = null
    private var pageSize = 0
    private var childListener: ChildEventListener? = null
    private var shownQuery: Query? = null
    private var shownLimit = 0

    /**
     * Pages a Realtime Database [query] into [childListener], [pageSize] children at a time: start() (or
     * loadNextPage()) shows the last page, and each time the list reaches its end one more page is added.
     */
    constructor(query: Query, pageSize: Int, childListener: ChildEventListener) : this({}) {
        this.pagedQuery = query
        this.pageSize = pageSize
        this.childListener = childListener
        onEndReached = { loadNextPage() }
    }

    /** Shows the first page, once. */
    fun start() {
        if (shownQuery == null) loadNextPage()
    }

    fun loadNextPage() {
        val query = pagedQuery ?: return
        val listener = childListener ?: return
        shownQuery?.removeEventListener(listener)
        shownLimit += pageSize
        shownQuery = query.limitToLast(shownLimit).also { it.addChildEventListener(listener) }
    }

    /** Stops listening; no more child events reach the listener. */
    fun stop() {
        val listener = childListener ?: return
        shownQuery?.removeEventListener(listener)
        shownQuery = null
    }


    interface Listener {
        fun showLoadingFooter()

        fun hideLoadingFooter()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onEndReached()
        }
    }
}
