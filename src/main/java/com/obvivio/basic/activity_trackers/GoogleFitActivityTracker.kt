package com.obvivio.basic.activity_trackers

import android.app.Activity
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.views.PieChartWithImageText
import java.util.Calendar

/**
 * Google Fit steps come from the device entry stored for "Google Fit"; a refresh the user asked
 * for starts a Fit sync first and does not wait for it. The activity is the screen that hosts the
 * Fit connection.
 */
class GoogleFitActivityTracker(private val activity: Activity) : StepsTracker() {

    /**
     * The same string is passed as the source when counting device steps.
     */
    override fun getName() = "Google Fit"

    override fun fetchSteps(fromUserClick: Boolean, date: Calendar?, callback: StepsReceivedCallback?) {
        loadSteps(fromUserClick, date, null, callback)
    }

    fun loadSteps(
        fromUserClick: Boolean,
        date: Calendar?,
        pieChartWithImageText: PieChartWithImageText?,
        callback: StepsReceivedCallback?
    ) {
        if (fromUserClick) {
            WorkoutLogSyncIntentService.startSyncService(activity.applicationContext, true)
        }
        val steps = GoogleFitUtils.getStepsCount(date)
        callback?.onStepsReceived(steps, date, pieChartWithImageText)
    }
}
