package reporting

import com.obvivio.basic.feeds.models.FbCommentReport
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.utils.FirebaseUtils

/**
 * Reports of comment replies: a user's report of a reply is kept in the Firebase Database under
 * reported_replies/{feedId}/{commentId}/{replyId}/reports/{userId}, one report a user.
 */
object FeedReplyReporter {

    fun reportReply(reply: FeedComment, userId: String, reason: String) {
        val feedId = reply.getFeedId() ?: return
        val commentId = reply.parentId ?: return
        val replyId = reply.getContentId() ?: return
        FirebaseUtils.getFirebaseDbRef().child("reported_replies").child(feedId).child(commentId)
            .child(replyId).child("reports").child(userId).setValue(FbCommentReport(reason))
    }
}
