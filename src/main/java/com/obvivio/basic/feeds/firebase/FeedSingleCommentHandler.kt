/*
 * Listens to one comment node. Each data change goes to FeedCommentSyncUtils.processDataSnapshot,
 * the same path FeedAllCommentsHandler uses, and a cancellation is logged as an exception.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.feeds.utils.FeedCommentSyncUtils

class FeedSingleCommentHandler : ValueEventListener {

    override fun onCancelled(databaseError: DatabaseError) {
        ErrorLogger.logException(databaseError.toException())
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        FeedCommentSyncUtils.processDataSnapshot(dataSnapshot)
    }
}
