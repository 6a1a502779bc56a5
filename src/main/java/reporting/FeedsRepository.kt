package reporting

import com.obvivio.basic.feeds.models.FbCommentReport
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.utils.FirebaseUtils

/**
 * Reports of feed comments: a user's report of a comment is kept in the Firebase Database under
 * reported_comments/{feedId}/{commentId}/reports/{userId}, one report a user.
 */
object FeedsRepository {

    fun reportComment(comment: FeedComment, userId: String, reason: String) {
        val feedId = comment.getFeedId() ?: return
        val commentId = comment.getContentId() ?: return
        FirebaseUtils.getFirebaseDbRef().child("reported_comments").child(feedId).child(commentId)
            .child("reports").child(userId).setValue(FbCommentReport(reason))
    }
}
