package com.obvivio.basic.reminder_v2

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import java.text.ParseException
import java.util.Calendar

object ReminderTimeCalculator {

    /**
     * Parses a time string via [ReminderDateFormats.TIME_FORMAT].
     * Returns null if the string is malformed.
     */
    private fun parseDate(dateStr: String): Calendar? {
        return try {
            DateUtils2.getCalendar(getTimeFormat().parse(dateStr))
        } catch (e: ParseException) {
            CrashReporter.logError(e)
            null
        } catch (e: NumberFormatException) {
            CrashReporter.logError(e)
            null
        }
    }

    /**
     * Returns a fresh calendar from [DateUtils2.getCalendar] set to [calendar]'s hour:minute:second.
     */
    private fun copyTimeOfDay(calendar: Calendar): Calendar {
        // Only hour, minute and second are copied onto the current date, so the sort and the
        // minute comparison see times of day alone.
        return DateUtils2.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, calendar[Calendar.MINUTE])
            set(Calendar.SECOND, calendar[Calendar.SECOND])
        }
    }

    /**
     * Joins a non-empty list using "a, b and c" style separators.
     */
    private fun joinWithAnd(items: List<Any>): String {
        return buildString {
            append(items[0])
            val size = items.size
            for (j in 1 until size) {
                // With exactly two items the only separator is " and ", giving "a and b".
                val separator = if (j == items.size - 1) " and " else ", "
                append(separator).append(items[j])
            }
        }
    }

    /**
     * Computes the next reminder time.
     *
     * Entry order: weekday-specific, then date-specific, otherwise daily.
     */
    fun nextReminderTime(
        repeatOn: List<String>,
        repeatOnDates: List<Int>,
        repeatOnDays: List<String>,
        today: Calendar,
    ): Calendar? {
        // Weekdays take priority over dates when both are set.
        if (repeatOnDays.isNotEmpty()) {
            return nextByWeekday(repeatOn, repeatOnDays, today)
        }
        if (repeatOnDates.isNotEmpty()) {
            return nextByDayOfMonth(repeatOn, repeatOnDates, today)
        }
        // Neither set — daily: advance to the next time-of-day
        val repeatOnCalendars: Sequence<Calendar> = repeatOn.asSequence()
            .mapNotNull { parseDate(it) }.map { copyTimeOfDay(it) }
            .sorted()
        repeatOnCalendars.find {
            IxtevoLogger.debug(
                "reminder_v2",
                "Find method: calendar time: ${it.timeInMillis} todayTimeInMillis: " +
                    "${today.timeInMillis}"
            )
            // The comparison uses whole minutes, so a time equal to the current minute counts as
            // passed and the next one is chosen.
            DateUtils2.getTotalMinutes(it) > DateUtils2.getTotalMinutes(today)
        }?.let { return it }

        // Reached only when no time today is still ahead; the latest time is taken and moved one
        // day forward. A repeatOn list that parses to nothing returns null.
        return (repeatOnCalendars.lastOrNull()?.clone() as Calendar?)?.also {
            it.add(Calendar.DATE, 1)
        }
    }

    /**
     * Finds the next day-of-month alarm for reminders that repeat monthly.
     */
    fun nextByDayOfMonth(
        repeatOn: List<String>,
        repeatOnDates: List<Int>,
        today: Calendar,
    ): Calendar? {
        val strRepeatOn = if (repeatOn.isEmpty()) "" else joinWithAnd(repeatOn)
        val strDates = if (repeatOnDates.isEmpty()) "" else joinWithAnd(repeatOnDates)

        IxtevoLogger.debug(
            "reminder_v2",
            "Next alarm: repeat on: $strRepeatOn \n repeatOnDates: $strDates"
        )

        val baseCalendar: Calendar? =
            try {
                // Only the first repeatOn time is used for monthly reminders. An empty repeatOn
                // throws here rather than returning null.
                DateUtils2.getCalendar(getTimeFormat().parse(repeatOn[0]))
                    .apply {
                        set(Calendar.DATE, today[Calendar.DATE])
                        set(Calendar.MONTH, today[Calendar.MONTH])
                        set(Calendar.YEAR, today[Calendar.YEAR])
                    }
            } catch (e: ParseException) {
                CrashReporter.logError(e)
                null
            }

        if (baseCalendar != null && repeatOnDates.isNotEmpty()) {
            val currentDay = today[Calendar.DAY_OF_MONTH]
            // The dates are sorted, so the first date at or after today is the nearest one, and
            // days[0] is the earliest for next month.
            val days = repeatOnDates.sorted()
            for (day in days) {
                when {
                    // If today is a listed date but its time has already passed, this falls
                    // through to later dates instead of returning.
                    currentDay == day ->
                        if (DateUtils2.getTotalMinutes(today) <
                            DateUtils2.getTotalMinutes(baseCalendar)) {
                            return baseCalendar.clone() as Calendar
                        }
                    // Dates beyond this month's length (for example, 31 in April) are skipped.
                    currentDay < day && day <= baseCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) -> {
                        return (baseCalendar.clone() as Calendar).apply {
                            set(Calendar.DAY_OF_MONTH, day)
                        }
                    }
                }
            }
            // All days have passed in the current month — advance to the first one next month.
            return (baseCalendar.clone() as Calendar).apply {
                // The month is added before the day is set, so the day is applied within next
                // month, capped at its last day.
                add(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, minOf(days[0], getActualMaximum(Calendar.DAY_OF_MONTH)))
            }
        }
        return null
    }

    /**
     * Finds the next weekday alarm for reminders that repeat weekly.
     */
    fun nextByWeekday(
        repeatOn: List<String>,
        repeatOnDays: List<String>,
        today: Calendar,
    ): Calendar? {
        val baseCalendar: Calendar? =
            try {
                // As with the monthly case, only repeatOn[0] supplies the time of day, and that
                // time is placed on today's date.
                DateUtils2.getCalendar(getTimeFormat().parse(repeatOn[0])).apply {
                    set(Calendar.DATE, today[Calendar.DATE])
                    set(Calendar.MONTH, today[Calendar.MONTH])
                    set(Calendar.YEAR, today[Calendar.YEAR])
                }
            } catch (e: ParseException) {
                CrashReporter.logError(e)
                null
            } catch (e: NumberFormatException) {
                CrashReporter.logError(e)
                null
            }

        if (baseCalendar != null && repeatOnDays.isNotEmpty()) {
            val currentDay = today[Calendar.DAY_OF_WEEK]
            for (day in repeatOnDays.sortedBy { ReminderUtils.getWeekdayNumber(it) }) {
                val weekday = ReminderUtils.getWeekdayNumber(day)
                when {
                    // repeatOnDays is walked in weekday order, so the first entry that is still
                    // ahead is the nearest one.
                    currentDay == weekday ->
                        if (DateUtils2.getTotalMinutes(today) <
                            DateUtils2.getTotalMinutes(baseCalendar)) {
                            return baseCalendar.clone() as Calendar
                        }
                    // Steps forward one day at a time until DAY_OF_WEEK matches; e.g. Monday (2)
                    // to Thursday (5) adds three days, which stays inside the same week.
                    currentDay < weekday -> {
                        return (baseCalendar.clone() as Calendar).apply {
                            var searchDay = currentDay
                            while (searchDay < weekday) {
                                add(Calendar.DATE, 1)
                                searchDay += 1
                            }
                        }
                    }
                }
            }
            // No matching weekday left this week; move one week ahead to the earliest of repeatOnDays.
            return (baseCalendar.clone() as Calendar).apply {
                // Moves one week ahead, then sets the earliest weekday in repeatOnDays,
                // which stays inside that week's own span.
                add(Calendar.WEEK_OF_YEAR, 1)
                set(Calendar.DAY_OF_WEEK, repeatOnDays.minOf { ReminderUtils.getWeekdayNumber(it) })
            }
        }
        return null
    }

}
