/*
 * Supplies Samsung Health step counts for a date from StepsUtils' device count. fetchSteps passes
 * no chart view, and fromUserClick has no effect.
 */
package com.obvivio.basic.activity_trackers

import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.views.PieChartWithImageText
import java.util.Calendar

class SamsungHealthActivityTracker : StepsTracker() {
    override fun getName() = "Samsung Health"

    override fun fetchSteps(fromUserClick: Boolean, date: Calendar?, callback: StepsReceivedCallback?) {
        loadSteps(fromUserClick, date, null, callback)
    }

    fun loadSteps(
        fromUserClick: Boolean,
        date: Calendar?,
        pieChartWithImageText: PieChartWithImageText?,
        callback: StepsReceivedCallback?
    ) {
        // Unlike the Garmin tracker, a null date is not rejected here and is passed straight to
        // StepsUtils.
        val steps = StepsUtils.getDeviceStepsCount(date, "Samsung Health")
        callback?.onStepsReceived(steps, date, pieChartWithImageText)
    }
}
