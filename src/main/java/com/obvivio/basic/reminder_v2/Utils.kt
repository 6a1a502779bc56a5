package com.obvivio.basic.reminder_v2

import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import java.text.ParseException
import java.util.Calendar

/**
 * Computes the next time a repeating reminder should ring, relative to a supplied "today"
 * calendar.
 */
object Utils {

    /**
     * Weekly days take priority over monthly dates; only when both are empty are the repeatOn
     * times treated as daily times.
     */
    fun getNextAlarmToSetCalendarForRepeatAlarm(
        repeatOn: List<String>,
        repeatOnDates: List<Int>,
        repeatOnDays: List<String>,
        today: Calendar
    ): Calendar? {
        // Weekly repeat on the given days
        if (repeatOnDays.isNotEmpty()) {
            return getNextCalendarForRepeatDays(repeatOn, repeatOnDays, today)
        }
        // Monthly repeat on the given dates
        if (repeatOnDates.isNotEmpty()) {
            return getNextCalendarForRepeatDates(repeatOn, repeatOnDates, today)
        }
        // Daily repeat at the given times
        val calendarList = repeatOn.asSequence().mapNotNull { dateStr ->
            try {
                // Entries that fail to parse are logged and dropped. If none parse, calendarList
                // is empty and the method returns null.
                val calendar = CalendarProvider.getCalendar(getTimeFormat().parse(dateStr))
                return@mapNotNull calendar
            } catch (e: ParseException) {
                ErrorLogger.e(e)
                return@mapNotNull null
            } catch (e: NumberFormatException) {
                ErrorLogger.e(e)
                return@mapNotNull null
            }
        }.map { calendar ->
            val newCal = CalendarProvider.getCalendar()
            newCal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
            newCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
            newCal.set(Calendar.SECOND, calendar.get(Calendar.SECOND))
            newCal
        }.sorted()
        return calendarList
            .firstOrNull { calendar ->
                Logger.d(
                    "reminder_v2",
                    "Find method: calendar time: ${calendar.timeInMillis} todayTimeInMillis: ${today.timeInMillis}"
                )
                // The comparison is strict, so a time equal to the current minute counts as passed
                // and rolls to tomorrow.
                CalendarProvider.getTotalMinutes(calendar) > CalendarProvider.getTotalMinutes(today)
            } ?: (calendarList.firstOrNull()?.clone() as Calendar?)?.let {
            // All times have passed for today, so ring at the earliest time tomorrow
            it.add(Calendar.DATE, 1)
            it
        }
    }

    /**
     * Only repeatOn[0] supplies the clock time; the other entries are joined only for the debug
     * log. An empty repeatOn throws IndexOutOfBoundsException before the try block can catch it.
     */
    fun getNextCalendarForRepeatDates(
        repeatOn: List<String>,
        repeatOnDates: List<Int>,
        today: Calendar
    ): Calendar? {
        // Joins entries as "a, b and c" for the log line below.
        val repeatOnTemp = when {
            repeatOn.isEmpty() -> ""
            repeatOn.size == 1 -> repeatOn.first()
            else -> {
                val builder = StringBuilder()
                builder.append(repeatOn.first())
                for (index in 1..<repeatOn.size) {
                    val day = repeatOn[index]
                    val sep = if (index == repeatOn.size - 1) " and " else ", "
                    builder.append(sep).append(day)
                }
                builder.toString()
            }
        }
        val repeatOnDates2 = when {
            repeatOnDates.isEmpty() -> ""
            repeatOnDates.size == 1 -> repeatOnDates.first().toString()
            else -> {
                val builder = StringBuilder()
                builder.append(repeatOnDates.first())
                for (index in 1..<repeatOnDates.size) {
                    val day = repeatOnDates[index]
                    val sep = if (index == repeatOnDates.size - 1) " and " else ", "
                    builder.append(sep).append(day)
                }
                builder.toString()
            }
        }

        Logger.d(
            "reminder_v2",
            "Next alarm: repeat on: $repeatOnTemp \n repeatOnDates: $repeatOnDates2"
        )

        // Stays null when the time fails to parse, and the method then returns null.
        var calendar: Calendar? = null

        try {
            // set first repeat time on today's date
            calendar = CalendarProvider.getCalendar(getTimeFormat().parse(repeatOn[0])).apply {
                set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, today.get(Calendar.MONTH))
                set(Calendar.YEAR, today.get(Calendar.YEAR))
            }
        } catch (e: ParseException) {
            ErrorLogger.e(e)
        }

        if (calendar != null && repeatOnDates.isNotEmpty()) {
            val todayDayOfMonth = today.get(Calendar.DAY_OF_MONTH)
            // Sorting is required because the scan returns the first date that is still ahead of
            // today.
            val repeatDates = repeatOnDates.sorted()

            var index = 0
            while (true) {
                // All dates are behind today or passed earlier today. For example, dates [5, 20]
                // on the 25th give the 5th of next month.
                if (index >= repeatDates.size) {
                    // didn't find day higher than today -> set it to the first repeat date of next month
                    val calCopy = calendar.clone() as Calendar
                    // The month is added before the day is set, so the day is applied within
                    // next month, capped at its last day.
                    // Set it to next month because today's date is higher than any of
                    // repeatDates
                    calCopy.add(Calendar.MONTH, 1)
                    calCopy.set(Calendar.DAY_OF_MONTH, minOf(repeatDates[0], calCopy.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    return calCopy
                }

                val date = repeatDates[index]
                // A matching date whose time has already passed falls through to the next larger
                // date.
                if (todayDayOfMonth == date) {
                    val todayTotalMinutes = CalendarProvider.getTotalMinutes(today)
                    val alarmTotalMinutes = CalendarProvider.getTotalMinutes(calendar)
                    // Set alarm for today only if its time has not passed yet, or else go to the next date.
                    if (todayTotalMinutes < alarmTotalMinutes) {
                        return calendar.clone() as Calendar
                    }
                } else if (todayDayOfMonth < date && date <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    // Today's date is lesser than a set repeat date, so we can
                    // set alarm on the next repeat date
                    val calCopy = calendar.clone() as Calendar
                    // Dates beyond the current month's length (for example, 31 in April) are
                    // skipped by the condition above.
                    calCopy.set(Calendar.DAY_OF_MONTH, date)
                    return calCopy
                }
                index++
            }
        } else {
            return null
        }
    }

    /**
     * Weekly variant: day names are mapped through ReminderUtils.getWeekdayNumber and compared with
     * Calendar.DAY_OF_WEEK values.
     */
    fun getNextCalendarForRepeatDays(
        repeatOn: List<String>,
        repeatOnDays: List<String>,
        today: Calendar
    ): Calendar? {
        var calendar: Calendar? = null

        try {
            // set today date in calendar
            calendar = CalendarProvider.getCalendar(getTimeFormat().parse(repeatOn[0])).apply {
                set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, today.get(Calendar.MONTH))
                set(Calendar.YEAR, today.get(Calendar.YEAR))
            }
        } catch (e: ParseException) {
            ErrorLogger.e(e)
        } catch (e: NumberFormatException) {
            ErrorLogger.e(e)
        }

        if (calendar != null && repeatOnDays.isNotEmpty()) {
            val todayDayOfWeek = today.get(Calendar.DAY_OF_WEEK)
            // The days are scanned in weekday order, so the first later day is the nearest one.
            for (day in repeatOnDays.sortedBy { ReminderUtils.getWeekdayNumber(it) }) {
                val date = ReminderUtils.getWeekdayNumber(day)
                if (todayDayOfWeek == date) {
                    val todayTotalMinutes = CalendarProvider.getTotalMinutes(today)
                    val alarmTotalMinutes = CalendarProvider.getTotalMinutes(calendar)
                    // Set alarm for today only if its time has not passed yet, or else go to the next day.
                    if (todayTotalMinutes < alarmTotalMinutes) {
                        return calendar.clone() as Calendar
                    }
                } else if (todayDayOfWeek < date) {
                    // Today's day is lesser than a set repeat day, so we can
                    // set alarm on the next repeat day
                    val calCopy = calendar.clone() as Calendar
                    // Adds one day per step of the gap. For example, from Monday (2) to Thursday
                    // (5) it adds 3 days.
                    for (i in todayDayOfWeek until date) {
                        //add 1 day
                        calCopy.add(Calendar.DATE, 1)
                    }
                    return calCopy
                }
            }

            // didn't find day higher than today -> set it to the first repeat day of next week
            val calCopy = calendar.clone() as Calendar
            // Jumps a week, then snaps to the lowest repeat weekday within that week. Which week
            // that lands in depends on the calendar's first day of week.
            calCopy.add(Calendar.WEEK_OF_YEAR, 1)
            calCopy.set(Calendar.DAY_OF_WEEK, repeatOnDays.minOf { ReminderUtils.getWeekdayNumber(it) })

            return calCopy
        } else {
            return null
        }
    }
}
