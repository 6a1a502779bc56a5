package pagination

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import repository.CommentRepository

/**
 * Syncs the replies of one comment page by page into the comment_reply table (content type 1,
 * the comment as parent): the latest [PAGE_SIZE] at first, one more page each time the list
 * reaches its end.
 */
class WeightEntry(private val feedId: String, private val commentId: String) {

    private var callback: ScrollListener.Listener? = null
    private var limit = PAGE_SIZE
    private var query: Query? = null
    private val scrollListener = ScrollListener { loadNextPage() }

    private val handler = object : ChildEventListener {
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = store(snapshot)

        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = store(snapshot)

        override fun onChildRemoved(snapshot: DataSnapshot) {
            FeedCommentsDbUtils.deleteComment(feedId, snapshot.key)
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

        override fun onCancelled(error: DatabaseError) {}
    }

    init {
        attach()
    }

    fun setCallback(callback: ScrollListener.Listener) {
        this.callback = callback
    }

    fun scrollListener(): ScrollListener? = scrollListener

    /** Stops syncing the comment's replies. */
    fun release() {
        query?.removeEventListener(handler)
        query = null
        callback = null
    }

    private fun store(snapshot: DataSnapshot) {
        val replyId = snapshot.key ?: return
        val fbReply = snapshot.getValue(FbFeedComment::class.java) ?: return
        val reply = FeedComment()
        reply.updateFrom(fbReply)
        reply.parentId = commentId
        reply.setFeedId(feedId)
        reply.setContentId(replyId)
        reply.contentType = 1
        reply.liked = FeedCommentsDbUtils.getComment(feedId, replyId)?.liked ?: false
        FeedCommentsDbUtils.insertComment(reply)
    }

    private fun loadNextPage() {
        if (query == null) return
        callback?.showLoadingFooter()
        limit += PAGE_SIZE
        attach()
        query?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                callback?.hideLoadingFooter()
            }

            override fun onCancelled(error: DatabaseError) {
                callback?.hideLoadingFooter()
            }
        })
    }

    private fun attach() {
        query?.removeEventListener(handler)
        query = CommentRepository.getRepliesRef(feedId, commentId).orderByKey().limitToLast(limit).also {
            it.addChildEventListener(handler)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
