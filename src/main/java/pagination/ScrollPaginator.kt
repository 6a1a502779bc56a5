package pagination

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.obvivio.basic.feeds.firebase.FeedAllCommentsHandler
import com.obvivio.basic.utils.FirebaseUtils

/**
 * Syncs a feed's comments page by page: the latest [PAGE_SIZE] comments at first, one more page
 * each time the list reaches its end.
 */
class ScrollPaginator(private val feedId: String) {

    private var listener: ScrollListener.Listener? = null
    private var limit = PAGE_SIZE
    private var query: Query? = null
    private val handler: ChildEventListener = FeedAllCommentsHandler()
    private val scrollListener = ScrollListener { loadNextPage() }

    init {
        attach()
    }

    fun setPaginationListener(listener: ScrollListener.Listener) {
        this.listener = listener
    }

    fun getScrollListener(): ScrollListener? = scrollListener

    /** Stops syncing the feed's comments. */
    fun release() {
        query?.removeEventListener(handler)
        query = null
        listener = null
    }

    private fun loadNextPage() {
        if (query == null) return
        listener?.showLoadingFooter()
        limit += PAGE_SIZE
        attach()
        query?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                listener?.hideLoadingFooter()
            }

            override fun onCancelled(error: DatabaseError) {
                listener?.hideLoadingFooter()
            }
        })
    }

    private fun attach() {
        query?.removeEventListener(handler)
        query = FirebaseUtils.getFeedCommentsRef(feedId).orderByKey().limitToLast(limit).also {
            it.addChildEventListener(handler)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
