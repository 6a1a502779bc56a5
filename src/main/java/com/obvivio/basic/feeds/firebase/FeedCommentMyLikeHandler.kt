/*
 * Mirrors the current user's comment likes into local storage. A changed child marks the comment
 * as liked and a removed child unmarks it, while added children are ignored. Each event takes the
 * feed id from the parent node and the comment id from the FbCommentLike value, then writes on the
 * io scheduler.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.feeds.models.FbCommentLike
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import com.obvivio.basic.rx.RxSchedulers
import io.reactivex.Completable

class FeedCommentMyLikeHandler : ChildEventListener {

    override fun onCancelled(dataSnapshot: DatabaseError) {

    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        onLikeChanged(dataSnapshot, true)
    }

    /**
     * Added children are not treated as likes, so only a change sets liked to true.
     */
    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        onLikeChanged(dataSnapshot, false)
    }

    private fun onLikeChanged(dataSnapshot: DataSnapshot, isLiked: Boolean) {

        // The like node sits directly under the feed node
        val feedId = dataSnapshot.ref.parent?.key ?: return

        // A value that cannot be parsed is logged and the event is dropped without touching local
        // state.
        val commentLike = try {
            dataSnapshot.getValue<FbCommentLike>(FbCommentLike::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return
        }

        // A null value or a missing commentId skips the write, and the empty observer ignores the
        // result of the write.
        commentLike?.commentId?.let { commentId ->
            Completable
                    .fromRunnable { FeedCommentsDbUtils.setCommentLiked(feedId, commentId, isLiked) }
                    .compose(RxSchedulers.io())
                    .subscribe(object : EmptyCompletableObserverAdapter() {})
        }
    }
}
