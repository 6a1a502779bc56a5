/*
 * Reads and writes per-type reminder pause times, maps notification ids to the reminder type keys
 * those times are stored under, and builds the "next reminder" labels. Pause values are stored by
 * key through getPauseReminder and setPauseReminder, with -1 meaning not paused. savePauseData
 * writes -1 for null fields, and getPauseData reads all seven keys back. The pending checks
 * compare a stored pause time with midnight of a given day, and always return false while the
 * pauseReminderEnabled flag is off.
 */
package com.obvivio.basic.reminder.data.utils

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.model.RemindersPauseData
import com.obvivio.basic.utils.CalendarUtils
import java.util.Calendar
import java.util.Date

object ReminderScheduleUtils {

    /**
     * These keys serve both as preference keys for pause times and as the strings that
     * getChannelId returns.
     */
    private const val FOOD_REMINDER = "food_reminder"

    private const val WATER_REMINDER = "water_reminder"

    private const val HEALTH_LOG_REMINDER = "health_log_reminder"

    private const val WORKOUT_REMINDER = "workout_reminder"

    private const val WALK_REMINDER = "walk_reminder"

    private const val WEIGHT_REMINDER = "weight_reminder"

    private const val MEDICINE_REMINDER = "medicine_reminder"

    /**
     * Truncates the given calendar in place to 00:00:00.000 and returns that epoch millis, so a
     * calendar passed in by a caller is changed. For example, 14:37:12.500 becomes 00:00:00.000 of
     * the same day in the calendar's time zone.
     */
    fun startOfDayMillis(calendar: Calendar = DateUtils2.getCalendar()): Long {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Fills nextReminderFormat with the "tomorrow" text when the epoch falls on the next calendar
     * day, and otherwise with the day-month formatted date. Any exception is reported and the
     * method returns an empty string.
     */
    fun getNextReminderText(context: Context, epoch: Long): String {
        return try {
            val calendar: Calendar = DateUtils2.getCalendar()
            calendar.timeInMillis = epoch
            val date: Date = calendar.time
            if (DateUtils2.isTomorrow(calendar)) {
                context.getString(
                    R.string.nextReminderFormat, context.getString(
                        R.string.tomorrow
                    )
                )
            } else {
                context.getString(
                    R.string.nextReminderFormat,
                    CalendarUtils.getDateWithDayMonthFormatter().format(date)
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Branches the same way as getNextReminderText, but uses different format resources for the
     * tomorrow case and the dated case.
     */
    fun getReminderTimeText(context: Context, epoch: Long): String {
        return try {
            val calendar: Calendar = DateUtils2.getCalendar()
            calendar.timeInMillis = epoch
            val date: Date = calendar.time
            if (DateUtils2.isTomorrow(calendar)) {
                context.getString(
                    R.string.reminderTimeTomorrowFormat, context.getString(
                        R.string.tomorrow
                    )
                )
            } else {
                context.getString(
                    R.string.reminderTimeDateFormat,
                    CalendarUtils.getDateWithDayMonthFormatter().format(date)
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Copies the seven stored pause times from BaseHmePref into a new RemindersPauseData,
     * unchanged, so -1 still marks a type that is not paused. The health-log key fills
     * renmeNexPausedDate.
     */
    fun getPauseData(): RemindersPauseData {
        val pauseData: RemindersPauseData = RemindersPauseData()
        val pref = BaseHmePref.getInstance()
        pauseData.foodPausedDate = pref.getPauseReminder(FOOD_REMINDER)
        pauseData.walkPausedDate = pref.getPauseReminder(WALK_REMINDER)
        pauseData.waterPausedDate = pref.getPauseReminder(WATER_REMINDER)
        pauseData.renmeNexPausedDate = pref.getPauseReminder(HEALTH_LOG_REMINDER)
        pauseData.medicinePausedDate = pref.getPauseReminder(MEDICINE_REMINDER)
        pauseData.workoutPausedDate = pref.getPauseReminder(WORKOUT_REMINDER)
        pauseData.weightPausedDate = pref.getPauseReminder(WEIGHT_REMINDER)
        return pauseData
    }


    /**
     * Ids 1000–1005 map to food, 3000 to walk, 5000–5002 to water, 5300–5301 to health log, 2000
     * to workout and 4001–4002 to weight. No id maps to the medicine key, and any other id, such
     * as 1006, falls to the else branch.
     */
    fun getChannelId(notificationId: Int): String {
        return when (notificationId) {
            1000, 1001, 1002, 1003, 1004, 1005 -> FOOD_REMINDER
            3000 -> WALK_REMINDER
            5000, 5001, 5002 -> WATER_REMINDER
            5300, 5301 -> HEALTH_LOG_REMINDER
            2000 -> WORKOUT_REMINDER
            4001, 4002 -> WEIGHT_REMINDER
            else -> ""
        }
    }

    /**
     * Returns true if the food or water reminder is paused beyond the start of the given day.
     */
    fun isFoodOrWaterPending(
        calendar: Calendar = DateUtils2.getCalendar(),
        hmePref: HmePref = HmePref.getInstance(),
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance,
    ): Boolean {
        // While the pause flag is off, nothing counts as paused, whatever times are stored.
        if (!faPreference.pauseReminderEnabled) {
            return false
        }

        val foodPausedDate: Long = hmePref.getPauseReminder(FOOD_REMINDER)
        val waterPausedDate: Long = hmePref.getPauseReminder(WATER_REMINDER)
        // A type counts as paused when its time is set and later than midnight of the calendar's
        // day. For example, a pause ending today at 18:00 gives true, while one ending yesterday
        // gives false.
        return (foodPausedDate != -1L && foodPausedDate > startOfDayMillis(calendar)) ||
                (waterPausedDate != -1L && waterPausedDate > startOfDayMillis(calendar))
    }

    /**
     * Applies the same rule as isFoodOrWaterPending, but to the food and workout keys.
     */
    fun isFoodOrWorkoutPending(
        calendar: Calendar = DateUtils2.getCalendar(),
        hmePref: HmePref = HmePref.getInstance(),
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance,
    ): Boolean {
        if (!faPreference.pauseReminderEnabled) {
            return false
        }

        val foodPausedDate: Long = hmePref.getPauseReminder(FOOD_REMINDER)
        val workoutPausedDate: Long = hmePref.getPauseReminder(WORKOUT_REMINDER)
        return (foodPausedDate != -1L && foodPausedDate > startOfDayMillis(calendar)) ||
                (workoutPausedDate != -1L && workoutPausedDate > startOfDayMillis(calendar))
    }

    /**
     * Finds the notification's type key through getChannelId, then applies the same flag, -1 and
     * after-midnight tests as the other pending checks. Every dependency is passed in explicitly.
     */
    fun isReminderPending(
        notificationId: Int,
        calendar: Calendar,
        hmePref: HmePref,
        faPreference: FeatureFlagPreferences,
    ): Boolean {
        val pausedDate: Long = hmePref.getPauseReminder(getChannelId(notificationId))
        return faPreference.pauseReminderEnabled && pausedDate != -1L && pausedDate > startOfDayMillis(
            calendar
        )
    }

    /**
     * True while the reminders feature flag is off: reminder notifications are then not shown,
     * as in the other reminder paths that read the same flag.
     */
    fun shouldSuppressReminders(): Boolean = !FeatureFlagPreferences.instance.reminders

    /**
     * Stores -1 for each null field, so later reads and the pending checks treat that type as not
     * paused.
     */
    fun savePauseData(remindersPauseData: RemindersPauseData) {
        val pref = BaseHmePref.getInstance()
        pref.setPauseReminder(FOOD_REMINDER, remindersPauseData.foodPausedDate ?: -1)
        pref.setPauseReminder(WALK_REMINDER, remindersPauseData.walkPausedDate ?: -1)
        pref.setPauseReminder(WATER_REMINDER, remindersPauseData.waterPausedDate ?: -1)
        pref.setPauseReminder(HEALTH_LOG_REMINDER, remindersPauseData.renmeNexPausedDate ?: -1)
        pref.setPauseReminder(MEDICINE_REMINDER, remindersPauseData.medicinePausedDate ?: -1)
        pref.setPauseReminder(WORKOUT_REMINDER, remindersPauseData.workoutPausedDate ?: -1)
        pref.setPauseReminder(WEIGHT_REMINDER, remindersPauseData.weightPausedDate ?: -1)
    }
}
