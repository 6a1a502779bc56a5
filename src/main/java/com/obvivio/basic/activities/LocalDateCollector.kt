package com.obvivio.basic.activities

import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

// Forwards each emitted date to the activity.
internal class LocalDateCollector(private val activity: DashboardActivity) : FlowCollector<LocalDate> {
    override suspend fun emit(value: LocalDate) {
        DashboardActivity.notifyDateChanged(activity, value)
    }
}
