package repository

import com.google.firebase.database.DatabaseReference
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.models.User
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.utils.FirebaseUtils

/**
 * The reply side of the community feeds: a comment's replies live in the Firebase Database under
 * feed_replies/{feedId}/{commentId}/{replyId} and are mirrored into the comment_reply table as
 * rows of content type 1 with the comment as parent.
 */
object CommentRepository {

    /** The replies of one comment of a feed post, one child per reply id. */
    fun getRepliesRef(feedId: String, commentId: String): DatabaseReference =
        FirebaseUtils.getFirebaseDbRef().child("feed_replies").child(feedId).child(commentId)

    /** Posts [message] as [user]'s reply to the comment, stored at once in the local table too. */
    fun postReply(feedId: String, commentId: String, user: User, message: String) {
        val fbReply = FbFeedComment()
        fbReply.message = message
        fbReply.userInfo = user
        fbReply.parentId = commentId
        fbReply.postedAt = System.currentTimeMillis().toString()
        val ref = getRepliesRef(feedId, commentId).push()
        ref.setValue(fbReply)
        val reply = FeedComment()
        reply.updateFrom(fbReply)
        reply.setFeedId(feedId)
        reply.setContentId(ref.getKey() ?: return)
        reply.contentType = 1
        FeedCommentsDbUtils.insertComment(reply)
    }

    /** Marks the reply liked or not by the user and moves its like count by one. */
    fun updateReplyLike(feedId: String, parentId: String?, contentId: String?, user: User, liked: Boolean) {
        val replyId = contentId ?: return
        FeedCommentsDbUtils.updateLiked(feedId, replyId, liked)
        val likes = FeedCommentsDbUtils.updateLikes(replyId, liked)
        getRepliesRef(feedId, parentId ?: return).child(replyId).child("likes").setValue(likes)
    }

    /** Marks the reply deleted; the replies listener carries the change into the local table. */
    fun deleteReply(feedId: String, parentId: String?, contentId: String?, user: User) {
        getRepliesRef(feedId, parentId ?: return).child(contentId ?: return).child("deleted").setValue(true)
    }
}
