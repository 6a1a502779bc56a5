/*
 * Supplies Garmin step counts for a date by reading the local database under the "garmin" source
 * key. When the user asked explicitly, it first starts a workout log sync. fetchSteps delegates to
 * loadSteps without a chart view.
 */
package com.obvivio.basic.activity_trackers

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.views.PieChartWithImageText
import java.util.Calendar

class GarminActivityTracker : StepsTracker() {
    override fun getName() = "garmin"

    override fun fetchSteps(fromUserClick: Boolean, date: Calendar?, callback: StepsReceivedCallback?) {
        loadSteps(fromUserClick, date, null, callback)
    }

    fun loadSteps(
        fromUserClick: Boolean, date: Calendar?,
        pieChartWithImageText: PieChartWithImageText?,
        callback: StepsReceivedCallback?
    ) {
        // A null date returns at once, and the callback is never invoked.
        date ?: return

        if (fromUserClick) {
            // Only a user click starts a sync.
            WorkoutLogSyncJobIntentService.startSync(ObvivioApp.getInstance(), true)
        }

        val stepsFromDb = StepsUtils.getStepsFromDb(date, "garmin")
        // With a null callback, the count read above is discarded.
        callback?.onStepsReceived(stepsFromDb, date, pieChartWithImageText)
    }
}
