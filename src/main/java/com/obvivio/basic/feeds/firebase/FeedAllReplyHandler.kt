/*
 * Routes child events from a set of reply nodes. Added and changed replies both go to
 * FeedReplySyncUtils.processNewReply, and removed ones go to deleteReply. Moves and cancellations
 * are ignored.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.obvivio.basic.feeds.utils.FeedReplySyncUtils

class FeedAllReplyHandler : ChildEventListener {

    override fun onCancelled(p0: DatabaseError) {}

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}

    /**
     * Changes reuse the add path, so an edited reply is handled the same way as a new one.
     */
    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        FeedReplySyncUtils.processNewReply(dataSnapshot)
    }

    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        FeedReplySyncUtils.processNewReply(dataSnapshot)
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        FeedReplySyncUtils.deleteReply(dataSnapshot)
    }
}
