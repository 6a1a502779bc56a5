/*
 * Applies one status to every day in the week around dateString, building a new immutable map so
 * the pager state is replaced as a whole.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import com.ixtevo.ai_diet_plan.domain.helper.getWeekDays
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableMap
import app.ui.state2.DayStatus

internal suspend fun AIDietPlanViewModel.updatePagerStateForWholeWeek(
    dateString: String,
    ignoreAlreadyLoggedStatus: Boolean,
    newStatus: DayStatus,
    isOnCurrentWeek: Boolean,
    selectedDate: String?
) {
    val date = LocalDate.parse(dateString)
    val rowDates = date.getWeekDays().map { it.dateString }

    val pagerViewState = _pagerState.value
    val updatedDietPlanState = pagerViewState.dietPlanState.toMutableMap()

    rowDates.forEach { weekDate ->
        val existingWeekDayStatus = updatedDietPlanState[weekDate]
        // With ignoreAlreadyLoggedStatus, days already Logged or Planned keep their entry;
        // return@forEach skips just that day, not the whole loop.
        val isCurrentDateToBeUpdated = if (ignoreAlreadyLoggedStatus &&
            (existingWeekDayStatus is DayStatus.Logged || existingWeekDayStatus is DayStatus.Planned)
        ) {
            return@forEach
        } else {
            // Empty, Loaded and Logged apply to every day. In the current week, other statuses
            // such as Error land only on selectedDate, and the other days become Planned with the
            // logged fallback; outside it, they apply to every day.
            if (newStatus !is DayStatus.EmptyState &&
                newStatus !is DayStatus.LoadedState &&
                newStatus !is DayStatus.Logged
            ) {
                if (isOnCurrentWeek && weekDate != selectedDate) {
                    DayStatus.Planned(weekDate, getLoggedFallback())
                } else {
                    newStatus
                }
            } else {
                newStatus
            }
        }
        updatedDietPlanState[weekDate] = isCurrentDateToBeUpdated
    }

    _pagerState.value = pagerViewState.copy(dietPlanState = updatedDietPlanState.toImmutableMap())
}
