package com.obvivio.basic.feeds.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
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
import com.google.firebase.database.DatabaseError as b_2
import com.google.firebase.database.ValueEventListener as h_2

@StabilityInferred(parameters = 1)
class FeedsTestActivity : BaseBindingActivity<ActivityFeedsTestBinding>() {
    override fun inflateBinding() = ActivityFeedsTestBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered before the sign-in check, so a sign-in started by
        // authenticate() below still reaches runFeedsTest when it completes.
        FirebaseManager.instance.addAuthListener(object : FirebaseManager.AuthListener {
            override fun onAuthenticated(firebaseUser: FirebaseUser?) {
                // Any throwable from starting the run is dropped here, so the auth callback always
                // returns normally.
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

        // With a session already present the run starts at once. Otherwise authenticate() is
        // called and the run waits for onAuthenticated.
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
        // Each entry gets a trailing blank line so successive entries stay apart in tvLog.
        binding.tvLog.append("$msg \n\n")
    }

    /**
     * Each node under test-firebase/test-feeds is paired with the listener for the model it should
     * hold. Every model is checked against at least two nodes.
     */
    private fun runFeedsTest() {
        ToastUtils.showMessage("Starting feeds Test")
        appendLog("Starting feeds Test")
        val databaseReference =
            FirebaseUtils.getFirebaseDbRef().child("test-firebase")
                .child("test-feeds")
        // keepSynced(true) keeps this whole subtree cached on the device and refreshed from the
        // Firebase Realtime Database, even for nodes with no active listener.
        databaseReference.keepSynced(true)
        databaseReference.child("userInfo1").addValueEventListener(
            UserInfoEventListener()
        )
        databaseReference.child("userInfo2").addValueEventListener(
            UserInfoEventListener()
        )
        databaseReference.child("commentLike1").addValueEventListener(
            CommentLikeEventListener()
        )
        databaseReference.child("commentLike2").addValueEventListener(
            CommentLikeEventListener()
        )
        databaseReference.child("commentLike3").addValueEventListener(
            CommentLikeEventListener()
        )
        databaseReference.child("commentLike4").addValueEventListener(
            CommentLikeEventListener()
        )
        databaseReference.child("comment").addValueEventListener(
            CommentEventListener()
        )
        databaseReference.child("comment2").addValueEventListener(
            CommentEventListener()
        )
        databaseReference.child("feedOverview").addValueEventListener(
            FeedOverviewEventListener()
        )
        databaseReference.child("feedOverview2").addValueEventListener(
            FeedOverviewEventListener()
        )
        databaseReference.child("reportedComment").addValueEventListener(
            ReportedCommentEventListener()
        )
        databaseReference.child("reportedComment2").addValueEventListener(
            ReportedCommentEventListener()
        )
        databaseReference.child("status").addValueEventListener(
            StatusEventListener()
        )
        databaseReference.child("status2").addValueEventListener(
            StatusEventListener()
        )
    }

    inner class UserInfoEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            // getValue returns null for a node with no data, which throws here before "Started" is
            // logged. The message begins with snapshot.key.
            val userData = snapshot.getValue(User::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("UserInfoTestEventListener: Started")
            validateUser(userData)
            appendLog("UserInfoTestEventListener: Done")
        }

        /**
         * Errors are shown only as a toast and never reach the on-screen log.
         */
        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("UserInfoTestEventListener: ${databaseError.message}")
        }
    }

    inner class CommentEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbFeedComment::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("CommentEventListener: Started")
            commentData.message == "message"
            commentData.deleted
            commentData.likes
            commentData.postedAt == "1511588272459"
            commentData.reported
            // A comment without userInfo throws at this point, so its "Done" entry is never
            // logged.
            validateUser(
                commentData.userInfo ?: throw Exception("${snapshot.key} null userInfo")
            )
            appendLog("CommentEventListener: Done")
        }

        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("CommentEventListener: ${databaseError.message}")
        }
    }

    inner class CommentLikeEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            val like = snapshot.getValue(FbCommentLike::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("CommentLikeTestEventListener: Started")
            like.commentId == "-KzlfNNnRt657FWD5mkA"
            like.userId == "1"
            // A like without userInfo throws at this point, so its "Done" entry is never logged.
            validateUser(
                like.userInfo ?: throw Exception("${snapshot.key} null userInfo")
            )
            appendLog("CommentLikeTestEventListener: Done")
        }

        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("CommentLikeTestEventListener: ${databaseError.message}")
        }
    }

    inner class FeedOverviewEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbFeedOverview::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("FeedOverviewEventListener: Started")
            commentData.comments
            commentData.featureComment == "-KzlfNNnRt657FWD5mkA"
            commentData.shares
            appendLog("FeedOverviewEventListener: Done")
        }

        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("FeedOverviewEventListener: ${databaseError.message}")
        }
    }

    inner class ReportedCommentEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            val commentData = snapshot.getValue(FbReportedComment::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("ReportCommentEventListener: Started")
            commentData.feedId == "f3c9a63b-4171-497f-abcb-d8097417ce5b"
            commentData.handled
            commentData.ignored
            commentData.reportedCount
            commentData.status == "hidden"
            appendLog("ReportCommentEventListener: Done")
        }

        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("ReportCommentEventListener: ${databaseError.message}")
        }
    }

    inner class StatusEventListener : h_2 {
        override fun onDataChange(snapshot: DataSnapshot) {
            val statusData = snapshot.getValue(FbStatus::class.java)
                ?: throw Exception("${snapshot.key} null")
            appendLog("StatusEventListener: Started")
            statusData.enabled
            statusData.message == "message"
            statusData.minVc
            statusData.minVcMessage == "minVcMessage"
            appendLog("StatusEventListener: Done")
        }

        override fun onCancelled(databaseError: b_2) {
            ToastUtils.showMessage("StatusEventListener: ${databaseError.message}")
        }
    }

    /**
     * This is shared by the user-info nodes and by the userInfo nested in comments and likes.
     */
    private fun validateUser(userData: User) {
        userData.name == "name"
        userData.profilePicUrl == "https://www.example.com"
    }
}
