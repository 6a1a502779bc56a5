package com.obvivio.basic.feeds.utils

import com.google.firebase.database.DataSnapshot
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FeedComment

/**
 * Mirrors the feed comments of the Firebase Database into the comment_reply table. A comment lives
 * at feed_comments/{feedId}/{commentId}, so its snapshot's parent key is the feed id and its own
 * key the comment id.
 */
object FeedCommentSyncUtils {

    /** Stores the comment the snapshot holds, keeping the user's own like of a row already stored. */
    fun processDataSnapshot(dataSnapshot: DataSnapshot) {
        try {
            val feedId = dataSnapshot.getRef().getParent()?.getKey() ?: return
            val commentId = dataSnapshot.key ?: return
            val fbFeedComment = dataSnapshot.getValue(FbFeedComment::class.java) ?: return
            val feedComment = FeedComment()
            feedComment.updateFrom(fbFeedComment)
            feedComment.setFeedId(feedId)
            feedComment.setContentId(commentId)
            feedComment.contentType = 0
            feedComment.liked = FeedCommentsDbUtils.getComment(feedId, commentId)?.liked ?: false
            FeedCommentsDbUtils.insertComment(feedComment)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /** Removes the comment the snapshot held. */
    fun processDeleteComment(dataSnapshot: DataSnapshot) {
        val feedId = dataSnapshot.getRef().getParent()?.getKey() ?: return
        FeedCommentsDbUtils.deleteComment(feedId, dataSnapshot.key)
    }
}
