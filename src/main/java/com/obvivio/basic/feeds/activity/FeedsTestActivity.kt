/*
 * Runs a read check of feed-model records in the Firebase Realtime Database and writes the results
 * into an on-screen log. onCreate starts the run at once when FirebaseManager already reports an
 * authenticated user; otherwise it asks for authentication, and the auth listener registered first
 * starts the run from onAuthenticated. runFeedsTest attaches one typed ValueEventListener per
 * child node under test-firebase/test-feeds. Each listener parses its snapshot into a model class,
 * compares some fields against fixed expected values and appends Started, mismatch and Done lines.
 * Every listener attached through listen is recorded in activeListeners so that onDestroy can
 * detach them all.
 */
package com.obvivio.basic.feeds.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.feeds.models.FbCommentLike
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbFeedOverview
import com.obvivio.basic.feeds.models.FbReportedComment
import com.obvivio.basic.feeds.models.FbStatus
import com.obvivio.basic.feeds.models.User
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.ActivityFeedsTestBinding
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

@StabilityInferred(parameters = 1)
class FeedsTestActivity : BaseBindingActivity<ActivityFeedsTestBinding>() {
    override fun inflateBinding() = ActivityFeedsTestBinding.inflate(layoutInflater)

    /**
     * Holds each ref/listener pair attached by listen. onDestroy walks only this list, so a
     * listener attached without going through listen would stay attached after the activity is
     * gone.
     */
    private val activeListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    private fun listen(ref: DatabaseReference, listener: ValueEventListener) {
        // addValueEventListener returns the same listener it was given, so the stored pair holds
        // exactly the object that removeEventListener needs later.
        activeListeners.add(ref to ref.addValueEventListener(listener))
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy ends the snapshot callbacks that append to this
        // activity's binding; clearing the list then drops the references.
        activeListeners.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        activeListeners.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseManager.instance.addAuthListener(object : FirebaseManager.AuthListener {
            override fun onAuthenticated(firebaseUser: FirebaseUser?) {
                // Only exceptions thrown while the listeners are being attached are caught here.
                // The checks themselves run later inside the ValueEventListener callbacks, outside
                // this try.
                try {
                    runFeedsTest()
                } catch (e: Throwable) {
                    // Errors from the test run are ignored
                }
            }

            override fun onAuthTokenFailed() {
            }

            override fun onAuthError(firebaseError: Throwable) {
            }
        })

        // When already authenticated the run starts directly. Otherwise authenticate is called and
        // the run waits for the onAuthenticated callback registered above.
        if (FirebaseManager.instance.isAuthenticated) {
            try {
                runFeedsTest()
            } catch (e: Throwable) {
                // Errors from the test run are ignored
            }
        } else {
            FirebaseManager.instance.authenticate()
        }
    }

    private fun appendLog(msg: CharSequence) {
        // Each entry is followed by a space and a blank line, so successive messages show as
        // separate paragraphs in tvLog.
        binding.tvLog.append("$msg \n\n")
    }

    private fun runFeedsTest() {
        ToastUtils.showMessage("Starting feeds Test")
        appendLog("Starting feeds Test")
        val databaseReference =
            FirebaseUtils.getFirebaseDbRef().child("test-firebase")
                .child("test-feeds")
        // keepSynced(true) keeps the whole test-feeds subtree synchronized in the local cache,
        // covering every child listened to below.
        databaseReference.keepSynced(true)
        // Each child node is paired with the listener for the model stored there. A value listener
        // reports the node's current data first and again on every change, so one node's checks
        // can log several times during a single run.
        listen(databaseReference.child("userInfo1"),
            UserInfoEventListener()
        )
        listen(databaseReference.child("userInfo2"),
            UserInfoEventListener()
        )
        listen(databaseReference.child("commentLike1"),
            CommentLikeEventListener()
        )
        listen(databaseReference.child("commentLike2"),
            CommentLikeEventListener()
        )
        listen(databaseReference.child("commentLike3"),
            CommentLikeEventListener()
        )
        listen(databaseReference.child("commentLike4"),
            CommentLikeEventListener()
        )
        listen(databaseReference.child("comment"),
            CommentEventListener()
        )
        listen(databaseReference.child("comment2"),
            CommentEventListener()
        )
        listen(databaseReference.child("feedOverview"),
            FeedOverviewEventListener()
        )
        listen(databaseReference.child("feedOverview2"),
            FeedOverviewEventListener()
        )
        listen(databaseReference.child("reportedComment"),
            ReportedCommentEventListener()
        )
        listen(databaseReference.child("reportedComment2"),
            ReportedCommentEventListener()
        )
        listen(databaseReference.child("status"),
            StatusEventListener()
        )
        listen(databaseReference.child("status2"),
            StatusEventListener()
        )
    }

    /**
     * Declared inner so its callbacks can reach appendLog and validateUser on the enclosing
     * activity; the other listener classes follow the same pattern.
     */
    inner class UserInfoEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // getValue returns null for a node with no data, which is logged here and ends the check
            // before "Started" is logged. The message begins with snapshot.key.
            val userData = snapshot.getValue(User::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("UserInfoTestEventListener: Started")
            validateUser(userData)
            appendLog("UserInfoTestEventListener: Done")
        }

        /**
         * A cancellation, such as a permission denial, is only shown as a toast and is not written
         * to the log.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("UserInfoTestEventListener: ${databaseError.message}")
        }
    }

    inner class CommentEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbFeedComment::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("CommentEventListener: Started")
            // The comparison uses Kotlin's != (equals), so a null field also counts as a mismatch.
            // A mismatch only logs a line and the remaining checks still run.
            if (commentData.message != "message") appendLog("CommentEventListener: message mismatch")
            commentData.deleted
            commentData.likes
            if (commentData.postedAt != "1511588272459") appendLog("CommentEventListener: postedAt mismatch")
            commentData.reported
            // A comment without userInfo throws here instead of logging, so for that snapshot
            // neither the user check nor the Done line runs.
            validateUser(
                commentData.userInfo ?: throw Exception("${snapshot.key} null userInfo")
            )
            appendLog("CommentEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("CommentEventListener: ${databaseError.message}")
        }
    }

    inner class CommentLikeEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val like = snapshot.getValue(FbCommentLike::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("CommentLikeTestEventListener: Started")
            // commentId and userId are compared with fixed expected strings. The embedded userInfo
            // then goes through validateUser, and it throws in the same way when it is absent.
            if (like.commentId != "-KzlfNNnRt657FWD5mkA") appendLog("CommentLikeTestEventListener: commentId mismatch")
            if (like.userId != "1") appendLog("CommentLikeTestEventListener: userId mismatch")
            validateUser(
                like.userInfo ?: throw Exception("${snapshot.key} null userInfo")
            )
            appendLog("CommentLikeTestEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("CommentLikeTestEventListener: ${databaseError.message}")
        }
    }

    inner class FeedOverviewEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbFeedOverview::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("FeedOverviewEventListener: Started")
            commentData.comments
            // featureComment is the only field of the overview that is compared.
            if (commentData.featureComment != "-KzlfNNnRt657FWD5mkA") appendLog("FeedOverviewEventListener: featureComment mismatch")
            commentData.shares
            appendLog("FeedOverviewEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("FeedOverviewEventListener: ${databaseError.message}")
        }
    }

    inner class ReportedCommentEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbReportedComment::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("ReportCommentEventListener: Started")
            // Only feedId and status are compared for a reported comment.
            if (commentData.feedId != "f3c9a63b-4171-497f-abcb-d8097417ce5b") appendLog("ReportCommentEventListener: feedId mismatch")
            commentData.handled
            commentData.ignored
            commentData.reportedCount
            if (commentData.status != "hidden") appendLog("ReportCommentEventListener: status mismatch")
            appendLog("ReportCommentEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("ReportCommentEventListener: ${databaseError.message}")
        }
    }

    inner class StatusEventListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val statusData = snapshot.getValue(FbStatus::class.java)
                ?: return appendLog("${snapshot.key} null")
            appendLog("StatusEventListener: Started")
            statusData.enabled
            // Only message and minVcMessage are compared for a status record.
            if (statusData.message != "message") appendLog("StatusEventListener: message mismatch")
            statusData.minVc
            if (statusData.minVcMessage != "minVcMessage") appendLog("StatusEventListener: minVcMessage mismatch")
            appendLog("StatusEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("StatusEventListener: ${databaseError.message}")
        }
    }

    /**
     * Shared by the user, comment and like listeners. Each field is checked on its own, so a user
     * with both fields wrong logs two mismatch lines, and a null field logs as a mismatch.
     */
    private fun validateUser(userData: User) {
        if (userData.name != "name") appendLog("validateUser: name mismatch")
        if (userData.profilePicUrl != "https://www.example.com") appendLog("validateUser: profilePicUrl mismatch")
    }
}
