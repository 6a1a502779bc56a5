/*
 * Turns the result of a BranchCallback link request into a share of the given view, with the share
 * title and a link formatted together as the text. On error it still shares, using a fixed link in
 * place of the returned URL.
 */
package com.obvivio.basic.weeklyreport.presentation.view.activity

import android.view.View
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import app.branch2.BranchCallback

internal class WeeklyReportShareCallback(
    private val activity: WeeklyReportStatsActivity,
    private val view: View?,
    private val shareTitle: String
) : BranchCallback() {
    override fun onSuccess(url: String) {
        // Both paths do nothing once the activity is finished, and they hide the view only after
        // the share call has been given it.
        if (!ObvivioUtils.isFinished(activity)) {
            activity.dismissProgressDialog()
            ShareUtils2.shareViewWithText(
                activity, view, ShareUtils.getFormattedText(shareTitle, url),
                "weekly_report", "weekly_report", null, null)
            view?.visibility = View.GONE
        }
    }

    override fun onError(errorMessage: String) {
        if (!ObvivioUtils.isFinished(activity)) {
            activity.dismissProgressDialog()
            ShareUtils2.shareViewWithText(activity, view,
                ShareUtils.getFormattedText(shareTitle, "https://links.example/weekly-report"),
                "weekly_report", "weekly_report", null, null)
            view?.visibility = View.GONE
        }
    }
}
