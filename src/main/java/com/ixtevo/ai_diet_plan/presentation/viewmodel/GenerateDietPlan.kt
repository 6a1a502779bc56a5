/*
 * Requests a plan for the date's ISO string; on any exception the crash is reported, the day is
 * marked as an error and the pager refresh is skipped.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import com.obvivio.base.utils.CrashReporter
import java.time.LocalDate
import app.ui.state2.DayStatus

internal suspend fun AIDietPlanViewModel.generateDietPlan(date: LocalDate) {
    date.run {
        val date = toString()
        try {
            diet.generatePlan(date)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            // show plan generation error
            updateDayStatus(this, DayStatus.Error(true, false))
            return
        }

        refreshPager(false, true, date = this)
    }
}
