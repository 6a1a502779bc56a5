/*
 * Creates a share link through BranchHolder, then shares a view together with a message containing
 * that link. generateShareLink opens a progress dialog on the activity. Unless the activity is
 * already finished, either callback closes the dialog and calls shareLink, with a fixed fallback
 * URL on error. shareLink picks the tracked or not-tracked message, hands view and text to
 * ShareUtils, notifies the listener and sends an analytics event.
 */
package com.obvivio.basic.activities.inAppShare

import android.view.View
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseShareUtils as ShareUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import app.branch2.BranchCallback
import app.share.BranchHolder

class ProgressShareHelper(
    val context: InAppShareActivity,
    private val shareView: View,
    private val isTracked: Boolean,
    private val listener: ShareCallback,
) {

    /**
     * The message resource takes the link as its format argument. listener.onShareComplete runs
     * right after the share call returns, before the event is sent.
     */
    private fun shareLink(link: String) {
        val messageRes = if (isTracked) {
            R.string.progress_share_message
        } else {
            R.string.progress_share_message_non_tracked
        }
        val shareMessage = context.getString(messageRes, link)
        ShareUtils.shareViewWithText(
            context,
            shareView,
            shareMessage,
            "overall_progress",
            "social_share_v2",
            null,
            null,
        )
        listener.onShareComplete()
        CleverTapUtils.sendEventWithExtra(
            "social_share_v2",
            "actual_share",
            "dashboard_progress",
        )
    }

    fun generateShareLink() {
        context.startProgressDialog(
            "",
            context.getString(R.string.creating_image_in_app_share),
            false,
        )
        val callback = object : BranchCallback() {
            override fun onSuccess(url: String) {
                // Returning early on a finished activity skips the dialog and the share, so the
                // listener is never called in that case.
                if (ObvivioUtils.isFinished(context)) return
                context.dismissProgressDialog()
                shareLink(url)
            }

            override fun onError(error: String) {
                if (ObvivioUtils.isFinished(context)) return
                // Share with the default link when no link could be created
                val linkUrl = "https://share.example/app"
                context.dismissProgressDialog()
                shareLink(linkUrl)
            }
        }
        BranchHolder.instance.shareInAppDashboard(
            context,
            "overall_progress",
            "overall_progress",
            callback,
        )
    }

    interface ShareCallback {
        fun onShareComplete()
    }
}
