/*
 * Feeds each emitted LocalDate into the dashboard model as its selected date.
 */
package com.obvivio.basic.dashboard.new_gen

import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for date state changes.
 */
private class DateStateCollector(
    private val model: NewGenDashboardViewModel
) : FlowCollector<LocalDate> {
    /**
     * Nothing is filtered here, so every emitted date reaches setSelectedLocalDate, even a repeat.
     */
    override suspend fun emit(localDate: LocalDate) {
        model.setSelectedLocalDate(localDate)
    }
}
