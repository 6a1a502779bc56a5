/*
 * Optionally refreshes today's data, then caches the week status that getDayStatus later reads, so
 * this must run before those loads.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import java.time.LocalDate
import mappers.toButtonConfig

internal suspend fun AIDietPlanViewModel.initialize(date: Boolean) {

    if (date) {
        val currentDate = LocalDate.now().toString()
        diet.refreshToday(currentDate)
    }

    weekStatusCache = diet.weekStatus()

    // button config
    buttonConfigState.value = toButtonConfig(resourceProvider.context)

    // load data
    loadInitialData(isToday = date)
}
