/*
 * Turns stored reminder settings into the short summary strings for food, water, sleep, weight and
 * other reminders, plus the body of the water notification. Each method reads either the options
 * list, whose status flags say which entries are on, or the single remindOnce entry, and picks a
 * format resource to match. Stored values can arrive as String, Double or Int, so each read
 * coerces them inside runCatching, logs failures to CrashReporter and falls back to a fixed number
 * or the default text. Minute counts go through DateUtils2.convertTotalMinuteToCalendar and then
 * getTimeFormattedStringAMPM to get a clock string, and day numbers index into reminderDayLabels.
 * Every method wraps its work in try/catch, so any other exception is logged and the reminder's
 * default text is returned; getNotificationText can also disable and save the water schedule.
 */
package com.obvivio.basic.reminder.data.utils

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import kotlin.math.roundToInt

/**
 * Holds no state of its own; each call reads only its arguments and the Context's resources.
 */
object ReminderTextFormatter {

    /**
     * With one active option it shows the count plus that option's time, with several it shows
     * just the count, and with none it falls back to the remindOnce entry; every path inside the
     * let returns directly.
     */
    fun getFoodReminderText(context: Context, objFoodReminder: ReminderSettingsData?): String {
        return try {
            objFoodReminder?.options?.let { options ->
                val reminderDayCount = options.filter { it.status }.size
                if (reminderDayCount > 0) {
                    if (reminderDayCount == 1) {
                        // With exactly one active option, indexOfFirst always finds it, so
                        // dayIndex is never -1 here.
                        val dayIndex = options.indexOfFirst { it.status }
                        // The value is read as total minutes: null becomes 0, "480" parses to 480,
                        // 479.6 rounds to 480, and any other non-Int type throws inside
                        // runCatching, is logged and yields null.
                        val reminderTime = runCatching {
                            (options[dayIndex].value ?: 0).let { value ->
                                when (value) {
                                    is String -> value.toInt()
                                    is Double -> value.roundToInt()
                                    else -> value as Int
                                }
                            }
                        }.onFailure { CrashReporter.logException(it) }.getOrNull()

                        // A null time means the stored value could not be read, so the generic
                        // text replaces a partial one.
                        if (reminderTime == null) {
                            return context.getString(R.string.foodReminderDefaultText)
                        } else {
                            val foodReminderTime = DateUtils2.convertTotalMinuteToCalendar(reminderTime)
                            // The format gets the day count, always 1 in this branch, followed by
                            // the clock text for the minutes.
                            return String.format(
                                context.getString(R.string.foodReminderDaysAtTimeFormat),
                                reminderDayCount,
                                DateUtils2.getTimeFormattedStringAMPM(foodReminderTime)
                            )
                        }
                    } else {
                        // Two or more active options show only how many are on, with no time.
                        return String.format(context.getString(R.string.foodReminderDaysFormat), reminderDayCount)
                    }
                } else {
                    // No option is active, so the one-off reminder decides the text.
                    val foodReminderOnce = objFoodReminder.remindOnce
                    return when {
                        foodReminderOnce == null -> context.getString(R.string.foodReminderDefaultText)
                        foodReminderOnce.status -> {
                            // isTimeBasedRemindOnce chooses whether the same value field is shown
                            // as a clock time or as a weekday.
                            if (ReminderThrottleManager.isTimeBasedRemindOnce(foodReminderOnce)) {
                                // A null value falls back to 1290, and a value that neither parses
                                // nor casts to Int gets the same 1290 through getOrDefault, so
                                // this branch always produces a time string.
                                val rawTime: Any = foodReminderOnce.value ?: 1290
                                val convertMinuteToCalendar = DateUtils2.convertTotalMinuteToCalendar(
                                    runCatching {
                                        // The Int cast wraps the whole when, so a Long or other
                                        // type throws ClassCastException inside runCatching
                                        // instead of reaching the converter.
                                        when (rawTime) {
                                            is String -> rawTime.toInt()
                                            is Double -> rawTime.roundToInt()
                                            else -> rawTime
                                        } as Int
                                    }.onFailure { CrashReporter.logException(it) }.getOrDefault(1290)
                                )
                                return String.format(
                                    context.getString(R.string.reminderAtTimeFormat),
                                    DateUtils2.getTimeFormattedStringAMPM(convertMinuteToCalendar)
                                )
                            } else {
                                // Weekday values become strings: 3 gives "3", 3.0 gives "3.0", a
                                // String passes as is, and any other type fails the cast and
                                // becomes null after logging; the result goes to getWeekdayLabel
                                // unchanged.
                                val weekDay = runCatching {
                                    when (val value = foodReminderOnce.value) {
                                        is Int -> value.toString()
                                        is Double -> value.toString()
                                        else -> value as String?
                                    }
                                }.onFailure { CrashReporter.logException(it) }.getOrNull()
                                return String.format(
                                    context.getString(R.string.reminderOnWeekdayFormat),
                                    ReminderUtils.getWeekdayLabel(weekDay)
                                )
                            }
                        }
                        else -> context.getString(R.string.foodReminderDefaultText)
                    }
                }
            }
            // Reached only when objFoodReminder or its options list is null, since every path
            // inside the let returns.
            context.getString(R.string.foodReminderDefaultText)
        } catch (e: Exception) {
            // Catches anything not handled by runCatching, such as a formatting error, logs it and
            // shows the default.
            CrashReporter.logException(e)
            context.getString(R.string.foodReminderDefaultText)
        }
    }

    /**
     * remindOnce with status true shows a weekday; otherwise the first option, when on, shows a
     * day label. Settings without a remindOnce entry always get the default text, even if their
     * first option is on.
     */
    fun getRenmeNexReminderText(context: Context, hlReminder: ReminderSettingsData?): String {
        return try {
            if (hlReminder != null && hlReminder.remindOnce != null) {
                // A null status counts as off.
                val remindOnce = hlReminder.remindOnce?.status ?: false
                // Evaluated before remindOnce is checked, so an empty options list throws here and
                // the outer catch returns the default text even when remindOnce is on; a null list
                // just gives null.
                val remindAt = hlReminder.options?.get(0)
                return if (remindOnce) {
                    // Same coercion as the food weekday, but a failed read becomes "SUN" below
                    // instead of staying null.
                    val weekDay = runCatching {
                        when (val value = hlReminder.remindOnce?.value) {
                            is Int -> value.toString()
                            is Double -> value.toString()
                            else -> value as String?
                        }
                    }.onFailure { CrashReporter.logException(it) }.getOrNull()
                    String.format(
                        context.getString(R.string.reminderOnWeekdayFormat),
                        ReminderUtils.getWeekdayLabel(weekDay ?: "SUN")
                    )
                } else {
                    // Compared with == true so a null remindAt also falls through to the default
                    // text.
                    if (remindAt?.status == true) {
                        // Null or unreadable values fall back to 25, which selects index 24 of
                        // reminderDayLabels; 0 or a number past the array's end throws
                        // ArrayIndexOutOfBoundsException and the outer catch returns the default
                        // text.
                        val remindTime = runCatching {
                            (remindAt.value ?: 25).let { value ->
                                when (value) {
                                    is String -> value.toInt()
                                    is Double -> value.roundToInt()
                                    else -> value as Int
                                }
                            }
                        }.onFailure { CrashReporter.logException(it) }.getOrDefault(25)
                        // The stored day is 1-based
                        String.format(
                            context.getString(R.string.reminderOnDayFormat),
                            context.resources.getStringArray(R.array.reminderDayLabels)[remindTime - 1]
                        )
                    } else {
                        context.getString(R.string.renmeNexReminderDefaultText)
                    }
                }
            }
            // Reached only when hlReminder or its remindOnce is null, because the branch above
            // returns.
            context.getString(R.string.renmeNexReminderDefaultText)
        } catch (e: Exception) {
            // Logs unexpected errors, including bad array indexes, and shows the default.
            CrashReporter.logException(e)
            context.getString(R.string.renmeNexReminderDefaultText)
        }
    }

    /**
     * Depends only on remindOnce: when on, its value is shown as a clock time, otherwise the
     * default sleep text; the options list is never read.
     */
    fun getSleepReminderText(context: Context, reminder: ReminderSettingsData?): String {
        return try {
            val remindOnce = reminder?.remindOnce
            if (remindOnce != null && remindOnce.status) {
                // Both a null value and a value that fails to parse end at 570 minutes, since
                // getOrNull feeds the elvis; "600" gives 600 and 599.5 rounds to 600.
                val reminderTime =
                    remindOnce.value?.let { value ->
                        val m = runCatching {
                            when (value) {
                                is String -> value.toInt()
                                is Double -> value.roundToInt()
                                else -> value as Int
                            }
                        }.onFailure { CrashReporter.logException(it) }.getOrNull()
                        m
                    } ?: 570

                String.format(
                    context.getString(R.string.reminderAtTimeFormat),
                    DateUtils2.getTimeFormattedStringAMPM(
                        DateUtils2.convertTotalMinuteToCalendar(
                            reminderTime
                        )
                    )
                )
            } else {
                // Null settings, a missing remindOnce or a status of false all land here.
                context.getString(R.string.sleepReminderDefaultText)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            context.getString(R.string.sleepReminderDefaultText)
        }
    }

    /**
     * When the first option is on its value is shown with the times format; otherwise the second
     * option's value is shown as an interval; with no option on, remindOnce is handled as in
     * getFoodReminderText.
     */
    fun getWaterReminderText(context: Context, objWaterReminder: ReminderSettingsData?): String {
        return try {
            objWaterReminder?.options?.let { options ->
                val reminderDayCount = options.filter { it.status }.size
                if (reminderDayCount > 0) {
                    // The first option wins whenever it is on, whatever the others hold.
                    if (options[0].status) {
                        // The count defaults to 3 when null or unreadable, and getString formats
                        // it into the resource.
                        context.getString(
                            R.string.waterReminderTimesFormat,
                            runCatching {
                                (options[0].value ?: 3).let { value ->
                                    when (value) {
                                        is String -> value.toInt()
                                        is Double -> value.roundToInt()
                                        else -> value as Int
                                    }
                                }
                            }.onFailure { CrashReporter.logException(it) }.getOrDefault(3)
                        )
                    } else {
                        // Here options[0] is off yet at least one option is on, so the list has
                        // two or more entries and options[1] exists; a null or unreadable interval
                        // becomes 60.
                        val reminderHour = options[1].value?.let { value ->
                            runCatching {
                                when (value) {
                                    is String -> value.toInt()
                                    is Double -> value.roundToInt()
                                    else -> value as Int
                                }
                            }.onFailure { CrashReporter.logException(it) }.getOrNull()
                        } ?: 60

                        // Intervals up to 45 are shown in minutes, longer ones in hours
                        if (reminderHour <= 45) {
                            // A stored 30 is shown as 30 with the minutes unit.
                            context.getString(
                                R.string.waterReminderIntervalFormat,
                                reminderHour,
                                context.getString(R.string.minutesUnit)
                            )
                        } else {
                            // Integer division truncates: 60 gives 1, 90 gives 1 and 120 gives 2
                            // hours.
                            context.getString(
                                R.string.waterReminderIntervalFormat,
                                reminderHour / 60,
                                context.getString(R.string.hoursUnit)
                            )
                        }
                    }
                } else {
                    // Same remindOnce handling as the food text, returning the water default texts
                    // instead.
                    val foodReminderOnce = objWaterReminder.remindOnce
                    when {
                        foodReminderOnce == null -> context.getString(R.string.waterReminderDefaultText)
                        // Reads the same entry as foodReminderOnce, which is non-null once the
                        // first case has failed.
                        objWaterReminder.remindOnce?.status == true -> {
                            if (ReminderThrottleManager.isTimeBasedRemindOnce(foodReminderOnce)) {
                                // 1290 covers both a null value and one that cannot be read as an
                                // Int.
                                val rawTime: Any = foodReminderOnce.value ?: 1290
                                val convertMinuteToCalendar =
                                    DateUtils2.convertTotalMinuteToCalendar(
                                        runCatching {
                                            when (rawTime) {
                                                is String -> rawTime.toInt()
                                                is Double -> rawTime.roundToInt()
                                                else -> rawTime
                                            } as Int
                                        }.onFailure { CrashReporter.logException(it) }.getOrDefault(1290)
                                    )
                                String.format(
                                    context.getString(R.string.reminderAtTimeFormat),
                                    DateUtils2.getTimeFormattedStringAMPM(convertMinuteToCalendar)
                                )
                            } else {
                                // Unreadable value types become null here and are passed on to
                                // getWeekdayLabel as null.
                                val weekDay = runCatching {
                                    when (val value = foodReminderOnce.value) {
                                        is Int -> value.toString()
                                        is Double -> value.toString()
                                        else -> value as String?
                                    }
                                }.onFailure { CrashReporter.logException(it) }.getOrNull()
                                String.format(
                                    context.getString(R.string.reminderOnWeekdayFormat),
                                    ReminderUtils.getWeekdayLabel(weekDay)
                                )
                            }
                        }
                        else -> context.getString(R.string.waterReminderDefaultText)
                    }
                }
            } ?: context.getString(R.string.waterReminderDefaultText)
        } catch (e: Exception) {
            // Logs the error and shows the water default.
            CrashReporter.logException(e)
            context.getString(R.string.waterReminderDefaultText)
        }
    }

    /**
     * Builds the body of the water notification with the notification format resources. With no
     * option on and a remindOnce that is off, it also sets the schedule's status to false and
     * saves the config, so calling it can change stored settings.
     */
    fun getNotificationText(context: Context, reminderNotification: ReminderWrapper): String {
        return try {
            // This default survives unless reminder, waterSchedule and options are all present.
            var reminderText = context.getString(R.string.waterReminderDefaultText)
            reminderNotification.reminder?.let { reminder ->
                reminder.waterSchedule?.let { schedule ->
                    schedule.options?.let { options ->
                        val reminderDayCount = options.filter { it.status }.size
                        reminderText = if (reminderDayCount > 0) {
                            // The first option's count defaults to 3 when null or unreadable, as
                            // in the summary text.
                            if (options[0].status) {
                                context.getString(
                                    R.string.waterNotificationTimesFormat,
                                    runCatching {
                                        (options[0].value ?: 3).let { value ->
                                            when (value) {
                                                is String -> value.toInt()
                                                is Double -> value.roundToInt()
                                                else -> value as Int
                                            }
                                        }
                                    }.onFailure { CrashReporter.logException(it) }.getOrDefault(3)
                                )
                            } else {
                                // As in getWaterReminderText, options[0] being off while some
                                // option is on means options[1] exists; 60 is the fallback.
                                val reminderHour = options[1].value?.let { value ->
                                    runCatching {
                                        when (value) {
                                            is String -> value.toInt()
                                            is Double -> value.roundToInt()
                                            else -> value as Int
                                        }
                                    }.onFailure { CrashReporter.logException(it) }.getOrNull()
                                } ?: 60

                                // Intervals up to 45 are shown in minutes, longer ones in hours
                                if (reminderHour <= 45) {
                                    // Intervals of 45 or less use the minutes unit, so 45 is shown
                                    // as 45 minutes.
                                    context.getString(
                                        R.string.waterNotificationIntervalFormat,
                                        reminderHour,
                                        context.getString(R.string.minutesUnit)
                                    )
                                } else {
                                    // Truncating division again: 180 gives 3 hours, 150 gives 2.
                                    context.getString(
                                        R.string.waterNotificationIntervalFormat,
                                        reminderHour / 60,
                                        context.getString(R.string.hoursUnit)
                                    )
                                }
                            }
                        } else {
                            // No option on and a missing remindOnce or a null value gives an empty
                            // string rather than the default text the summary methods would show.
                            if (schedule.remindOnce?.value == null) {
                                ""
                            } else {
                                // The check above has already found remindOnce non-null.
                                if (schedule.remindOnce!!.status) {
                                    val foodReminderOnce = schedule.remindOnce!!
                                    if (ReminderThrottleManager.isTimeBasedRemindOnce(foodReminderOnce)) {
                                        // The value already passed the null check, so 1290 matters
                                        // when it cannot be read as an Int.
                                        val rawTime: Any = schedule.remindOnce?.value ?: 1290
                                        val convertMinuteToCalendar =
                                            DateUtils2.convertTotalMinuteToCalendar(
                                                runCatching {
                                                    when (rawTime) {
                                                        is String -> rawTime.toInt()
                                                        is Double -> rawTime.roundToInt()
                                                        else -> rawTime
                                                    } as Int
                                                }.onFailure { CrashReporter.logException(it) }.getOrDefault(1290)
                                            )
                                        String.format(
                                            context.getString(R.string.waterNotificationAtTimeFormat),
                                            DateUtils2.getTimeFormattedStringAMPM(
                                                convertMinuteToCalendar
                                            )
                                        )
                                    } else {
                                        // Same weekday coercion as the summary methods; unreadable
                                        // types become null.
                                        val weekDay = runCatching {
                                            when (val value = schedule.remindOnce?.value) {
                                                is Int -> value.toString()
                                                is Double -> value.toString()
                                                else -> value as String?
                                            }
                                        }.onFailure { CrashReporter.logException(it) }.getOrNull()
                                        String.format(
                                            context.getString(R.string.waterNotificationOnWeekdayFormat),
                                            ReminderUtils.getWeekdayLabel(weekDay)
                                        )
                                    }
                                } else {
                                    // A one-time reminder that is off disables the schedule
                                    schedule.status = false
                                    // Writes the changed schedule back onto the wrapper before
                                    // saving, so the saved config carries status false.
                                    reminderNotification.reminder?.waterSchedule = schedule
                                    // Saves the whole wrapper through ReminderUtils, and this
                                    // happens every time the text is built for such a schedule.
                                    ReminderUtils.saveReminderConfig(reminderNotification)
                                    // Once the schedule is disabled, the notification body falls
                                    // back to the default water text.
                                    context.getString(R.string.waterReminderDefaultText)
                                }
                            }
                        }
                    }
                }
            }
            // Holds whichever text the branches above assigned, or the initial default.
            reminderText
        } catch (e: Exception) {
            // An exception from the save call also lands here and yields the default text.
            CrashReporter.logException(e)
            context.getString(R.string.waterReminderDefaultText)
        }
    }

    /**
     * A null settings object gives the default; remindOnce on gives a weekday, with "SUN" when
     * unreadable; otherwise an active first option gives a day label. Unlike the RenmeNex text, a
     * missing remindOnce does not force the default.
     */
    fun getWeightReminderText(context: Context, objWeightReminder: ReminderSettingsData?): String {
        return try {
            if (objWeightReminder == null) {
                context.getString(R.string.weightReminderDefaultText)
            } else {
                val remindOnce = objWeightReminder.remindOnce?.status ?: false
                // Throws on an empty options list, which the catch turns into the default; in the
                // day-label branch a value of 25, also the fallback, picks index 24, and 0 or an
                // out-of-range number throws into the same catch.
                val remindAt = objWeightReminder.options?.get(0)
                if (remindOnce) {
                    String.format(
                        context.getString(R.string.reminderOnWeekdayFormat),
                        ReminderUtils.getWeekdayLabel(
                            runCatching {
                                // Int and Double values become strings, other types fail the cast
                                // and become null, and null falls back to "SUN".
                                when (val value = objWeightReminder.remindOnce?.value) {
                                    is Int -> value.toString()
                                    is Double -> value.toString()
                                    else -> value as String?
                                }
                            }.onFailure { CrashReporter.logException(it) }.getOrNull() ?: "SUN"
                        )
                    )
                } else if (remindAt?.status == true) {
                    // The stored day is 1-based
                    String.format(
                        context.getString(R.string.reminderOnDayFormat),
                        context.resources.getStringArray(R.array.reminderDayLabels)[runCatching {
                            (remindAt.value ?: 25).let { value ->
                                when (value) {
                                    is String -> value.toInt()
                                    is Double -> value.roundToInt()
                                    else -> value as Int
                                }
                            }
                        }.onFailure { CrashReporter.logException(it) }.getOrDefault(25) - 1]
                    )
                } else {
                    // Reached when options is null or its first entry is off.
                    context.getString(R.string.weightReminderDefaultText)
                }
            }
        } catch (e: Exception) {
            // Logs the error and shows the weight default.
            CrashReporter.logException(e)
            context.getString(R.string.weightReminderDefaultText)
        }
    }

    /**
     * Same logic as getSleepReminderText, with its own default text.
     */
    fun getReminderTimeText(context: Context, reminder: ReminderSettingsData?): String {
        return try {
            val remindOnce = reminder?.remindOnce

            if (remindOnce != null && remindOnce.status) {
                // A null value or one that fails to parse both give 570 minutes.
                val reminderTime = remindOnce.value?.let { value ->
                    runCatching {
                        when (value) {
                            is String -> value.toInt()
                            is Double -> value.roundToInt()
                            else -> value as Int
                        }
                    }.onFailure { CrashReporter.logException(it) }.getOrNull()
                } ?: 570

                String.format(
                    context.getString(R.string.reminderAtTimeFormat),
                    DateUtils2.getTimeFormattedStringAMPM(DateUtils2.convertTotalMinuteToCalendar(reminderTime))
                )
            } else {
                // Null settings, a missing remindOnce or a status of false all show the generic
                // default.
                context.getString(R.string.reminderTimeDefaultText)
            }
        } catch (e: Exception) {
            // Logs the error and shows the generic default.
            CrashReporter.logException(e)
            context.getString(R.string.reminderTimeDefaultText)
        }
    }
}
