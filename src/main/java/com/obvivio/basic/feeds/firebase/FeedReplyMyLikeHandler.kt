/*
 * Forwards the current user's reply likes to FeedReplyLikeUtils.setMyReplyLiked. A changed child
 * sets liked to true and a removed one sets it to false. Added children, moves and cancellations
 * are ignored.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.obvivio.basic.feeds.utils.FeedReplyLikeUtils

class FeedReplyMyLikeHandler : ChildEventListener {

    override fun onCancelled(dataSnapshot: DatabaseError) {

    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
        FeedReplyLikeUtils.setMyReplyLiked(dataSnapshot, true)
    }

    /**
     * Added children leave the like state untouched.
     */
    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        FeedReplyLikeUtils.setMyReplyLiked(dataSnapshot, false)
    }
}
