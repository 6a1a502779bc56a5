/*
 * Builds the week list, newest week first, for a screen that pages backwards through weekly
 * reports. getWeekItems walks back from the latest or last-loaded week start in 7-day steps,
 * stopping at a boundary from getStartCalendar. Weeks are grouped by month label, for at most
 * three months per call. Each group is then flattened into WeekItem rows, with the first and last
 * week of a month flagged as header and footer. A trailing load-more item is added when the walk
 * stopped at the month limit; its calendar is the point the next call should resume from.
 */
package app.store

import app.events.getLaterWeekStart
import app.model.ThemeData as LatestWeekReport
import app.model.WeekItem
import workout.week.WeekReportDataSource
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.CalendarUtils
import java.util.Calendar

/**
 * WeekItemsSource backed by WeekReportRepository, whose cache supplies theme data for the newest
 * week of each page.
 */
class WeekItemsBuilder : WeekItemsSource {

    /**
     * Built once per builder; the repository creates its cache lazily, so this costs nothing until
     * a week report is read.
     */
    private val repository: WeekReportDataSource = WeekReportRepository()

    /**
     * The lower limit of the walk. A missing join date or an unparsable fixed start date falls
     * back to the current time before both go to getLaterWeekStart.
     */
    private fun getStartCalendar(profileExtrasPref: ProfileExtrasPref): Calendar {
        val createdTimestamp = profileExtrasPref.getDateJoinedDate() ?: DateUtils2.getCalendar().time
        val weeklyReportStartDate =
            DateUtils2.getDateFromStorageFormatDateString("2018-08-06")
                ?: DateUtils2.getCalendar().time

        return getLaterWeekStart(createdTimestamp, weeklyReportStartDate)
    }

    private fun buildWeekItems(lastLoadedCalendar: Calendar?): List<WeekItem> {
        val weekItems = mutableListOf<WeekItem>()
        // A null lastLoadedCalendar means the first page, which starts from the latest week start;
        // a non-null one continues an earlier page.
        val currentWeekStart = lastLoadedCalendar ?: CalendarUtils.getLatestWeekStartCalendar()
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        val startCalendar = getStartCalendar(profileExtrasPref)
        // Iterate backwards, week by week
        val iterator = currentWeekStart.clone() as Calendar
        var hasMoreRecords = false
        // mutableMapOf keeps insertion order, so months come out newest first, and weeks within
        // each month stay newest first.
        val monthsIterated = mutableMapOf<String, MutableList<Calendar>>()
        var monthsCount = 0
        while (iterator.time.after(startCalendar.time)) {
            val monthName = CalendarUtils.getMonthYearInEnglishFormatter().format(iterator.time)
            val calendar = iterator.clone() as Calendar
            if (monthsIterated.containsKey(monthName)) {
                // This local weekItems is the month's own list and shadows the result list of the
                // same name.
                val weekItems = monthsIterated[monthName]
                weekItems?.add(calendar)
            } else {
                // Limit to max 3 months of history (including this month)
                monthsCount++
                if (monthsCount > 3) {
                    hasMoreRecords = true
                    break
                }
                monthsIterated[monthName] = mutableListOf(calendar)
            }
            // After a break, iterator still points at the first week not shown, and the load-more
            // item reuses it as the resume point.
            iterator.add(Calendar.DAY_OF_MONTH, -7)
        }
        val app = ObvivioApp.getInstance()
        monthsIterated.entries.forEach {
            val items = it.value
            val monthName = it.key
            items.forEachIndexed { weekIndex, calendar ->
                val weekOfYear = CalendarUtils.getWeekOfYear(calendar.time)
                val weekKey = DateUtils2.getStorageFormatter().format(calendar.time)
                // Only the week that equals this page's starting week gets a cached report; every
                // other row has null themeData.
                val latestWeekReport: LatestWeekReport? =
                    if (DateUtils2.areSameDays(calendar, currentWeekStart)) {
                        repository.getWeekReport(weekKey)
                    } else {
                        null
                    }
                weekItems.add(
                    WeekItem(
                        month = monthName,
                        weekNumber = weekOfYear,
                        weekName = app.getString(R.string.cK, weekOfYear),
                        weekStartDate = weekKey,
                        weekStartCalendar = calendar,
                        themeData = latestWeekReport,
                        isHeaderItem = weekIndex == 0,
                        isFooterItem = weekIndex == items.size - 1
                    )
                )
            }
        }
        // Add item for fetching previous records
        if (DateUtils2.daysBetween(iterator, startCalendar) >= 7
            && weekItems.isNotEmpty() && hasMoreRecords
        ) {
            // Marker row with empty labels and week number 0. Only its weekStartCalendar matters,
            // and it should be passed back as lastLoadedCalendar for the next page.
            weekItems.add(
                WeekItem(
                    month = "",
                    weekNumber = 0,
                    weekName = "",
                    weekStartDate = "",
                    weekStartCalendar = iterator,
                    themeData = null,
                    isLoadMoreItem = true
                )
            )
        }
        return weekItems
    }

    /**
     * Passing the load-more item's calendar here continues the list from where the previous call
     * stopped.
     */
    override fun getWeekItems(lastLoadedCalendar: Calendar?): List<WeekItem> =
        buildWeekItems(lastLoadedCalendar)
}
