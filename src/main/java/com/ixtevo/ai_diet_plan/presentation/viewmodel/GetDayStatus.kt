/*
 * Picks how to reload a date from the cached week status. Unless forced, days that are not
 * completed or are still open are left alone. Completed days, or logged days when forced, refresh
 * only if the pager holds them or force is set. Everything else, including a missing cache, loads
 * the week.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import java.time.LocalDate
import app.ui.state2.DayStatus

internal suspend fun AIDietPlanViewModel.getDayStatus(
    date: LocalDate,
    force: Boolean,
    showLoader: Boolean,
    scrollToPage: Boolean,
    refreshWeek: Boolean
) {
    val dateString = date.toString()
    val weekStatus = weekStatusCache
    if (weekStatus != null && weekStatus.isNotCompletedOnDate(dateString) && !force) {
        return
    }
    if (weekStatus != null && weekStatus.isCompletedOnDate(dateString) ||
        (getDayStatusFor(dateString) is DayStatus.Logged && force)
    ) {
        if (pagerState.value.isDateAvailable(dateString) || force) {
            refreshDay(dateString, showLoader, scrollToPage)
        }
    } else {
        if (weekStatus != null && weekStatus.isOpenOnDate(dateString) && !force) {
            return
        }
        loadWeek(date, showLoader, scrollToPage, refreshWeek)
    }
}
