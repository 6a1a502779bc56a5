/*
 * Keeps a local feed overview in step with the remote one, together with its featured comment.
 * Each value change parses the overview. If it names an empty featured comment, the overview is
 * stored with a null comment. Otherwise a one-shot read of that comment follows, and
 * OverviewCommentObserver stores the overview and comment together. Parsing failures of the
 * overview are logged and the event is dropped.
 */
package com.obvivio.basic.feeds.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbFeedOverview
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils

class FeedOverviewHandler : ValueEventListener {

    override fun onCancelled(dataSnapshot: DatabaseError) {

    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        processOverview(dataSnapshot)
    }

    /**
     * The read happens once, so later edits of the featured comment reach this class only when the
     * overview itself changes again.
     */
    private fun listenToFeatureComment(feedId: String, featureComId: String, overview: FbFeedOverview) {
        FirebaseUtils.getFeedCommentsRef(feedId).child(featureComId).addListenerForSingleValueEvent(OverviewCommentObserver(feedId, overview))
    }

    private fun processOverview(snapshot: DataSnapshot) {
        val feedId = snapshot.key ?: return

        val feedOverview: FbFeedOverview = try {
            // This method would throw exception if not in expected format
            snapshot.getValue<FbFeedOverview>(FbFeedOverview::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return
        } ?: return

        // A null featureComment drops the event entirely, while an empty one clears the stored
        // comment below.
        val featureComId = feedOverview.featureComment ?: return

        // Empty comment id means that the feed overview has no comment
        if (ObvivioUtils.isEmpty(featureComId)) {
            FeedCommentsDbUtils.updateOverview(feedId, feedOverview, null)
            return
        }

        listenToFeatureComment(feedId, featureComId, feedOverview)
    }

    private class OverviewCommentObserver(private val feedId: String, private val overview: FbFeedOverview) : ValueEventListener {

        /**
         * A failed read still stores the overview, just without its comment.
         */
        override fun onCancelled(dataSnapshot: DatabaseError) {
            FeedCommentsDbUtils.updateOverview(feedId, overview, null)
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // A parse failure falls back to a null comment rather than dropping the update.
            val comment = try {
                // This method would throw exception if not in expected format
                dataSnapshot.getValue(FbFeedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                null
            }

            FeedCommentsDbUtils.updateOverview(feedId, overview, comment)
        }
    }
}
