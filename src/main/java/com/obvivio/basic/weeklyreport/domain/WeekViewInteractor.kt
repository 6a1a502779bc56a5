/*
 * Builds the rows of the weekly report week list. It starts from the given week start, or from
 * CalendarUtils' latest week start, and steps back seven days at a time while the date is still
 * after a cutoff taken from the stored profile extras. Weeks are grouped under their formatted
 * month-year label, for at most three labels. Each week becomes a WeekItem, and only the starting
 * week's row gets a day report from the repository. When the walk stopped on a fourth month with
 * room left before the cutoff, a final load-more item carries the calendar where the walk halted.
 */
package com.obvivio.basic.weeklyreport.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weeklyreport.WeeklyReportAnalytics
import app.model.WeekItem
import com.obvivio.basic.weeklyreport.data.repository.WeeklyReportRepository
import java.util.Calendar
import java.util.LinkedHashMap

@StabilityInferred(parameters = 0)
class WeekViewInteractor : WeekInteractor {

    val repository: WeeklyReportRepository = WeeklyReportDataRepository()

    override fun getWeekItems(lastLoadedCalendar: Calendar?): List<WeekItem> {
        return buildWeekItems(lastLoadedCalendar)
    }

    /**
     * Falls back to the current time when no report start date is stored, and also when the fixed
     * anchor string fails to parse; WeeklyReportAnalytics.getReportStartCalendar combines the two.
     */
    fun getCutoffCalendar(profileExtrasPref: ProfileExtrasPref): Calendar {
        val lastPaidActive = profileExtrasPref.getReportStartDate() ?: BaseCalendarUtils.getCalendar().time
        val anchorExpiry = BaseCalendarUtils.getDateFromStorageFormatDateString("2018-08-06")
            ?: BaseCalendarUtils.getCalendar().time

        return WeeklyReportAnalytics.getReportStartCalendar(lastPaidActive, anchorExpiry)
    }

    fun buildWeekItems(lastLoadedCalendar: Calendar?): List<WeekItem> {
        val weeklyItems = mutableListOf<WeekItem>()
        val latestWeekStartCal = lastLoadedCalendar ?: CalendarUtils.getLatestWeekStartCalendar()
        val profileExtras = ProfileExtrasPref.getInstance()
        val cutoffCal = getCutoffCalendar(profileExtras)

        // Cloned so that stepping backwards never changes latestWeekStartCal, which is still
        // compared against below to choose the row that gets a day report.
        val iterationCal = latestWeekStartCal.clone() as Calendar
        // Insertion order is kept, so months come out newest first and the weeks inside each month
        // come out newest first.
        val monthWeeksMap = LinkedHashMap<String, MutableList<Calendar>>()
        var monthsCount = 0
        var hasReachedOlderMonth = false

        // Walks back week by week, grouping weeks by month, for at most three months
        while (iterationCal.time.after(cutoffCal.time)) {
            val monthYearString = CalendarUtils.getMonthYearInEnglishFormatter()
                .format(iterationCal.time)
            // Each stored week needs its own clone because iterationCal keeps moving.
            val calendarClone = iterationCal.clone() as Calendar

            if (monthWeeksMap.containsKey(monthYearString)) {
                monthWeeksMap[monthYearString]?.add(calendarClone)
            } else {
                // Example: weeks labelled A, A, B, B, B, C, D. A, B and C are kept; the first D
                // week raises monthsCount to 4 and breaks before the seven-day step, so
                // iterationCal stays on that unlisted week. If the cutoff ends the loop first,
                // hasReachedOlderMonth stays false.
                monthsCount++
                if (monthsCount > 3) {
                    hasReachedOlderMonth = true
                    break
                }
                monthWeeksMap[monthYearString] = mutableListOf(calendarClone)
            }
            iterationCal.add(Calendar.DATE, -7)
        }

        val app = ObvivioApp.getInstance()
        monthWeeksMap.forEach { (monthName, weekCalendars) ->
            weekCalendars.forEachIndexed { index, weekCalendar ->
                val weekOfYear = CalendarUtils.getWeekOfYear(weekCalendar.time)
                val dateString = BaseCalendarUtils.getStorageFormatter().format(weekCalendar.time)

                // Every other week gets a null report, so only the starting week loads its data
                // here.
                val dayReport = if (BaseCalendarUtils.areSameDays(
                        weekCalendar,
                        latestWeekStartCal
                    )
                ) {
                    repository.getDayReport(dateString)
                } else null

                weeklyItems.add(
                    WeekItem(
                        monthName = monthName,
                        weekOfYear = weekOfYear,
                        title = app.getString(R.string.weekly_report_week_title, weekOfYear),
                        dateString = dateString,
                        calendar = weekCalendar,
                        dayReport = dayReport,
                        isFirstOfMonth = index == 0,
                        isLastOfMonth = index == weekCalendars.size - 1
                    )
                )
            }
        }

        // All three must hold: daysBetween of the halt point and the cutoff is at least 7,
        // something was listed, and the loop broke on a fourth month rather than reaching the
        // cutoff.
        if (BaseCalendarUtils.daysBetween(
                iterationCal,
                cutoffCal
            ) >= 7 && weeklyItems.isNotEmpty() && hasReachedOlderMonth
        ) {
            // Marked only by isLoadMore, with blank text fields. Its calendar is iterationCal
            // itself, the first week not yet listed, which is the same kind of value getWeekItems
            // accepts as a starting point.
            weeklyItems.add(
                WeekItem(
                    monthName = "",
                    weekOfYear = 0,
                    title = "",
                    dateString = "",
                    calendar = iterationCal,
                    dayReport = null,
                    isLoadMore = true
                )
            )
        }

        return weeklyItems
    }
}
