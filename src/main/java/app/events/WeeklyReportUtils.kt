/*
 * Top-level helpers for weekly reports, compiled into a JVM class named WeeklyReportUtils so Java
 * callers reach them as static methods. The two string date helpers parse yyyy-MM-dd input and
 * return an empty string when parsing yields no calendar. Each tracking helper sends one
 * weekly_reports analytics event with a single extra key and value.
 */
@file:JvmName("WeeklyReportUtils")

package app.events

import android.os.Build
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.getIsoWeekOfYear
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.Profile
import java.util.Calendar
import java.util.Date

fun formatDateInEnglish(dateString: String): String {
    val calendar = DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
        ?: return ""
    return DateUtils2.getDateInEnglishFormatter().format(calendar.time)
}

/**
 * Returns a week label for the given date, or an empty string if it can't be parsed.
 */
fun getWeekLabel(dateString: String): String {
    val calendar = DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
        ?: return ""

    // API 24 and above use the platform week formatter, while older devices join the calendar's
    // WEEK_OF_YEAR and getIsoWeekOfYear with a comma.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        CalendarUtils.getWeekAndWeekYearFormatterApi24().format(calendar.time)
    } else {
        "${calendar[Calendar.WEEK_OF_YEAR]}, ${
            getIsoWeekOfYear(calendar)
        }"
    }
}

fun getLaterWeekStart(joinedDate: Date, reportStartDate: Date): Calendar {
    val joinWeekStart = DateUtils2.getBeginningOfWeek(DateUtils2.getCalendar(joinedDate))
    val apiWeekStart = DateUtils2.getBeginningOfWeek(DateUtils2.getCalendar(reportStartDate))
    // Keeps the later of the two week starts, so the report never begins before the join week, and
    // equal times return apiWeekStart.
    return if (joinWeekStart.time > apiWeekStart.time) joinWeekStart else apiWeekStart
}

fun isPaidNonOtmUser(profile: Profile): Boolean = profile.isPaidUser && !profile.isOtmOtcUser

fun trackTabSelection(tabName: String) {
    AnalyticsUtils2.sendEventWithExtra(
        "weekly_reports",
        "tab_name",
        tabName
    )
}

fun trackFeedback(shareValue: String) {
    AnalyticsUtils2.sendEventWithExtra(
        "weekly_reports",
        "feedback",
        shareValue
    )
}

fun trackShareAction(shareValue: String) {
    AnalyticsUtils2.sendEventWithExtra(
        "weekly_reports",
        "share_action",
        shareValue
    )
}
