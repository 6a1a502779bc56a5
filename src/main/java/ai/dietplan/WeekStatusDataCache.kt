/*
 * Pairs a WeekStatusData with the week's date strings so per-date queries reuse one derived
 * WeekStatus.
 */
package ai.dietplan

import com.ixtevo.ai_diet_plan.domain.constants.WeekStatus
import com.ixtevo.ai_diet_plan.domain.helper.getWeekStatus

/**
 * Wrapper around WeekStatusData that computes its WeekStatus only once.
 */
data class WeekStatusDataCache(
    val status: WeekStatusData,
    val weekDates: List<String>,
) {
    /**
     * Derived on first use only; the date checks below short-circuit, so a date outside weekDates
     * never triggers it.
     */
    private val weekStatus: Lazy<WeekStatus> = lazy { status.getWeekStatus() }

    private val isWeekCompleted: Boolean get() = weekStatus.value.isDone

    private val isWeekOpen: Boolean get() = weekStatus.value.isInProgress

    private fun containsDate(date: String) = weekDates.contains(date)
    fun isCompletedOnDate(date: String) = containsDate(date) && isWeekCompleted
    fun isOpenOnDate(date: String) = containsDate(date) && isWeekOpen
    /**
     * Not the negation of isCompletedOnDate: a date missing from weekDates yields false from both.
     */
    fun isNotCompletedOnDate(date: String) = containsDate(date) && !isWeekCompleted
}
