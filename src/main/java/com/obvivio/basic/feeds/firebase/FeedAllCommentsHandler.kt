/*
 * Listens to child events on a set of comment nodes. Added and changed children both go to
 * FeedCommentSyncUtils.processDataSnapshot, and removed children go to processDeleteComment. Moves
 * and cancellations are ignored.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.obvivio.basic.feeds.utils.FeedCommentSyncUtils

class FeedAllCommentsHandler : ChildEventListener {

    /**
     * A cancelled listener is dropped silently, and no error is logged.
     */
    override fun onCancelled(databaseError: DatabaseError) {}

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        FeedCommentSyncUtils.processDataSnapshot(dataSnapshot)
    }

    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        FeedCommentSyncUtils.processDataSnapshot(dataSnapshot)
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        FeedCommentSyncUtils.processDeleteComment(dataSnapshot)
    }
}
