/*
 * Derives the eating window for a date by taking the current fasting plan and swapping its fasting
 * start and end minutes.
 */
package com.obvivio.lordevel.domain

import com.obvivio.lordevel.data.IFPlanLogsRepo
import app.fasting.EatingWindow
import java.util.Date

class IFEatingWindowUseCase(
    private val planLogsRepo: IFPlanLogsRepo
) {
    /**
     * Returns null when the repo has no plan for the date. The minute values are passed through
     * without conversion.
     */
    suspend fun getEatingWindow(currentDate: Date): EatingWindow? {
        val plan = planLogsRepo.getCurrentFastingPlan(currentDate) ?: return null
        // Eating starts when fasting ends and ends when fasting starts
        return EatingWindow(
            eatingHourStartInMins = plan.fastingEndsAt,
            eatingHourEndInMins = plan.fastingStartsAt
        )
    }
}
