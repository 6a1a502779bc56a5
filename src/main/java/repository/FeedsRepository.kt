package repository

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.ValueEventListener
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.firebase.FeedSingleCommentHandler
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.models.User
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.utils.FirebaseUtils

/**
 * The comment side of the community feeds: comments live in the Firebase Database under
 * feed_comments/{feedId}/{commentId} and are mirrored into the feeds database's comment_reply
 * table, which the comment screens read.
 */
object FeedsRepository {

    /** The single-comment listeners highlightComment attached, by feed id. */
    private val highlightListeners = HashMap<String, Pair<String, ValueEventListener>>()

    /** The signed-in user as a comment names its author. */
    fun currentUser(): User {
        val profile = ObvivioApp.getInstance().getProfile()
        val user = User()
        user.userId = profile.userId
        user.name = profile.displayName
        user.profilePicUrl = profile.profilePic
        return user
    }

    /**
     * Posts [message] as [user]'s comment on the feed: a new child of the feed's comments, stored
     * at once in the local table too so the list shows it before the sync comes back.
     */
    fun postComment(feedId: String, user: User, message: String) {
        val fbFeedComment = FbFeedComment()
        fbFeedComment.message = message
        fbFeedComment.userInfo = user
        fbFeedComment.postedAt = System.currentTimeMillis().toString()
        val ref = FirebaseUtils.getFeedCommentsRef(feedId).push()
        ref.setValue(fbFeedComment)
        val feedComment = FeedComment()
        feedComment.updateFrom(fbFeedComment)
        feedComment.setFeedId(feedId)
        feedComment.setContentId(ref.getKey() ?: return)
        FeedCommentsDbUtils.insertComment(feedComment)
    }

    /** Marks the comment liked or not by the user and moves its like count by one. */
    fun likeComment(feedId: String, contentId: String?, user: User, liked: Boolean) {
        val commentId = contentId ?: return
        FeedCommentsDbUtils.updateLiked(feedId, commentId, liked)
        val likes = FeedCommentsDbUtils.updateLikes(commentId, liked)
        FirebaseUtils.getFeedCommentsRef(feedId).child(commentId).child("likes").setValue(likes)
    }

    /** Marks the comment deleted; the comment listeners carry the change into the local table. */
    fun deleteComment(feedId: String, contentId: String?, user: User) {
        val commentId = contentId ?: return
        FirebaseUtils.getFeedCommentsRef(feedId).child(commentId).child("deleted").setValue(true)
    }

    /** Follows the one comment a screen opened for, storing it as it changes. */
    fun highlightComment(feedId: String, commentId: String) {
        clearFeed(feedId)
        val listener = FeedSingleCommentHandler()
        FirebaseUtils.getFeedCommentsRef(feedId).child(commentId).addValueEventListener(listener)
        highlightListeners[feedId] = commentId to listener
    }

    /** Stops following the feed's highlighted comment. */
    fun clearFeed(feedId: String) {
        highlightListeners.remove(feedId)?.let { (commentId, listener) ->
            FirebaseUtils.getFeedCommentsRef(feedId).child(commentId).removeEventListener(listener)
        }
    }

    /** Shows [goToTop] while the list is scrolled past its first rows, hides it at the top. */
    fun setupScrollObserver(recyclerView: RecyclerView, goToTop: TextView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                goToTop.visibility = if (first > 0) View.VISIBLE else View.GONE
            }
        })
    }
}
