/*
 * Supplies step counts for a date from StepsUtils' device count under the "Health Connect" source
 * name. Its date and callback are non-null, and fromUserClick has no effect.
 */
package com.obvivio.basic.activity_trackers

import com.obvivio.basic.utils.StepsUtils
import com.obvivio.basic.views.PieChartWithImageText
import java.util.Calendar

class HealthConnectActivityTracker : StepsTracker() {
    override fun getName() = "Health Connect"

    override fun fetchSteps(fromUserClick: Boolean, date: Calendar, callback: StepsReceivedCallback) {
        loadSteps(fromUserClick, date, null, callback)
    }

    fun loadSteps(
        fromUserClick: Boolean, date: Calendar,
        pieChartWithImageText: PieChartWithImageText?,
        callback: StepsReceivedCallback
    ) {
        val steps = StepsUtils.getDeviceStepsCount(date, "Health Connect")
        // The chart view is passed through unchanged, so fetchSteps calls deliver null.
        callback.onStepsReceived(steps, date, pieChartWithImageText)
    }
}
