/*
 * Lets the user report a single feed comment or reply. The launcher packs the FeedComment into the
 * intent bundle, handleIntentExtras reads it back into comment, and sendReport sends it to the
 * comment or reply reporter by contentType and then closes the screen. If no comment has been read
 * by the time onCreate finishes its super call, the screen closes and shows a load error.
 */
package com.obvivio.basic.feeds.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.BaseReportActivity
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.utils.ToastUtils
import reporting.FeedReplyReporter
import reporting.FeedsRepository

@StabilityInferred(parameters = 0)
class FeedCommentReportActivity : BaseReportActivity() {

    private var comment: FeedComment? = null

    override fun handleIntentExtras(arguments: Bundle?) {
        comment = arguments?.let {
            // On API 33 and above the class-typed getParcelable is used; older versions fall back
            // to the untyped call.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("bundle_feed_comment", FeedComment::class.java)
            } else {
                it.getParcelable<FeedComment>("bundle_feed_comment")
            }
        }
    }

    override fun sendReport(reason: String) {
        comment?.let {
            val userId = ObvivioApp.getInstance().getProfile().userId.toString() + ""
            // contentType 0 marks a top-level comment; any other value is sent as a reply.
            if (it.contentType == 0) {
                FeedsRepository.reportComment(it, userId, reason)
            } else {
                FeedReplyReporter.reportReply(it, userId, reason)
            }
        }

        // Runs whether or not a comment was present, so the screen closes after every report
        // attempt.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (comment == null) {
            finishWithError()
        }
    }

    private fun finishWithError() {
        finish()
        ToastUtils.showMessage(R.string.commentLoadError)
    }

    companion object CommentReportLauncher {
        fun start(context: Context, feedComment: FeedComment) {
            val starter = Intent(context, FeedCommentReportActivity::class.java)
            val bundle = Bundle()
            // This key must match the one read in handleIntentExtras.
            bundle.putParcelable("bundle_feed_comment", feedComment)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

}
