/*
 * Computes the week-based year a date belongs to, returning a year number rather than a week
 * number. The result can differ from the calendar year near January 1 and December 31. From 1584
 * on it reads the calendar's own WEEK_OF_YEAR. For earlier years it only examines dates near the
 * year's edges, finding where the first aligned week starts in this year and the next.
 */
package com.obvivio.base.utils

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

fun getIsoWeekOfYear(inCalendar: Calendar): Int {
    var year = inCalendar.get(Calendar.YEAR)
    // BC years are mapped to astronomical year numbering
    if (inCalendar.get(Calendar.ERA) == GregorianCalendar.BC) {
        // Example: 44 BC becomes -43, and 1 BC becomes 0.
        year = 1 - year
    }

    // After 1583 the calendar's own week of year is used
    var isoWeekYear = year
    if (year > 1583) {
        val week = inCalendar[Calendar.WEEK_OF_YEAR]
        if (inCalendar[Calendar.MONTH] == GregorianCalendar.JANUARY) {
            // Follows the calendar's firstDayOfWeek and minimalDaysInFirstWeek. With Monday and 4,
            // 1 Jan 2021 is week 53, so this returns 2020.
            if (week >= 52) {
                isoWeekYear--
            }
        } else {
            if (week == 1) {
                // With Monday and 4, 31 Dec 2024 falls in week 1, so this returns 2025.
                isoWeekYear++
            }
        }
        return isoWeekYear
    }

    val dayOfYear = inCalendar[Calendar.DAY_OF_YEAR]
    val maxDay = inCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    val minDays = inCalendar.minimalDaysInFirstWeek
    // Only dates within minDays of the start, or in the last seven days, can change year. A day in
    // mid-year keeps its calendar year.
    if (dayOfYear <= minDays || dayOfYear >= (maxDay - 6)) {
        val calendar = inCalendar.clone() as GregorianCalendar
        // Works on a lenient copy, so the caller's calendar is untouched and the later adds may
        // roll over.
        calendar.isLenient = true
        // Compute in GMT
        calendar.timeZone = TimeZone.getTimeZone("GMT")

        // set to first day of year:
        calendar[Calendar.DAY_OF_YEAR] = 1
        // Becomes a forward shift of 0 to 6 days. Example: first day Monday (2) and 1 Jan a
        // Thursday (5) gives -3, then 4, landing on 5 Jan.
        var diff = inCalendar.firstDayOfWeek - calendar[Calendar.DAY_OF_WEEK]
        if (diff != 0) {
            if (diff < 0) {
                diff += 7
            }
            calendar.add(Calendar.DAY_OF_YEAR, diff)
        }

        // Day of year on which the first week aligned to firstDayOfWeek begins.
        val jan1 = calendar[Calendar.DAY_OF_YEAR]
        if (dayOfYear < jan1) {
            // Previous year
            if (jan1 <= minDays) {
                // The jan1 - 1 days before that start are fewer than minDays, so they belong to
                // the previous year's last week.
                isoWeekYear--
            }
        } else {
            // Otherwise the next year's start decides whether the date falls into that year's
            // first week.
            calendar[Calendar.YEAR] = year + 1
            calendar[Calendar.DAY_OF_YEAR] = 1

            // Adjust day-of-year value for starting day of week:
            diff = inCalendar.firstDayOfWeek - calendar[Calendar.DAY_OF_WEEK]
            if (diff != 0) {
                if (diff < 0) {
                    diff += 7
                }
                calendar.add(Calendar.DAY_OF_YEAR, diff)
            }

            // Number of days of the next year before its first aligned week. A value of 0 means
            // that week starts on 1 Jan and is treated as 7.
            var jan1LastYear = calendar[Calendar.DAY_OF_YEAR] - 1
            if (jan1LastYear == 0) {
                jan1LastYear = 7
            }
            // Example: maxDay 365, dayOfYear 364, jan1LastYear 5, minDays 4 gives 2 <= 2, so the
            // year rises by one.
            if (jan1LastYear >= minDays && ((maxDay - dayOfYear) + 1) <= (7 - jan1LastYear)) {
                isoWeekYear++
            }
        }
    }
    return isoWeekYear
}
