/*
 * Decides whether step, water, workout and meal reminders are due, swaps the stored reminder setup
 * for reduced food-and-water templates after long inactivity, edits remind-once options, and
 * builds the payload that syncs reminders to the server. Most checks read snooze settings from the
 * reminders JSON in AppSession together with the HmePref reminder-config flag. When that flag is
 * off, the snooze rules are ignored and simpler fallbacks decide. The throttle paths load a
 * bundled template, copy the stored reminder ids onto it, save it as unsynced, re-register alarms,
 * replace the throttle notification and, under the flag, fetch from the server. The object also
 * implements AlarmClockSettings by delegating to AppSession.
 */
package com.obvivio.basic.reminder.data.utils

import app.reminder2.AlarmClockSettings
import android.content.Context
import com.google.gson.JsonSyntaxException
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.model.ReminderDetails
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderOption
import com.obvivio.basic.reminder.data.model.ReminderSchedules
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.model.newModel.SnoozeConfig
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ReadWriteJsonFileUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.utils.setReminderAlarm
import com.obvivio.mealtype.MealTypeInterface
import json.GsonProvider
import session.AppSession
import reminder.model.Reminder as RecurrenceConfig
import reminder.model.ReminderPostData
import reminder.model.ReminderPostDataBody
import reminder.model.Row as ReminderRow
import reminder.model.UserReminder as UserReminders
import reminders.ReminderScheduler
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Reminder throttling, snooze checks, remind-once updates and sync payload building.
 */
object ReminderThrottleManager : AlarmClockSettings {
    /**
     * Fetched once when the object is first used and shared by every method here, so all reads and
     * writes go through the same AppSession instance; the load methods and
     * mergeReminderPreferences take their own AppSession parameter, which the throttle flows fill
     * with this one.
     */
    private val reminderPreference = AppSession.getInstance()

    // ──────────────────────────────────────────────────────────────
    // Goal checks
    // ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun shouldRemindSteps(isOnboarding: Boolean): Boolean {
        // With the reminder-config flag off, only isOnboarding decides. With it on, the walk
        // snooze config must have goalReached enabled, or the result is false whatever the steps
        // are; if enabled, the result is isOnboarding or today's step count having reached the
        // step goal.
        val calendar = DateUtils2.getCalendar()
        val config = getSnoozeConfig("walk")
        if (HmePref.getInstance().isReminderConfig) {
            if (config?.goalReached?.status == true) {
                val instance = LocalUtils.getInstance()
                val stepsCount = WorkoutUtils.getStepsCount(calendar)
                val stepsCountGoal = instance.getStepsCountGoal()
                return isOnboarding || BudgetCompletionUtil.isProgressReachedBudgetLimit(stepsCount, stepsCountGoal)
            }
            return false
        }
        return isOnboarding
    }

    /**
     * The checks run in a fixed order and the first match decides: outside the water active hours
     * gives true, then a snoozed water reminder gives true, then the goal rules. Under the flag,
     * goalReached must be enabled before the hydration check is consulted, otherwise false; with
     * the flag off, the hydration check always applies.
     */
    @JvmStatic
    fun shouldRemindWater(isOnboarding: Boolean): Boolean {
        if (!isWithinActiveHours()) {
            return true
        }
        // isReminderSnoozed can write the last-notified time for water when the reminder-config
        // flag is on and no recent notification is recorded, so reaching this line has a side
        // effect even when it returns false.
        if (isReminderSnoozed("water")) {
            return true
        }
        val config = getSnoozeConfig("water")
        if (HmePref.getInstance().isReminderConfig) {
            if (config?.goalReached?.status == true) {
                return shouldSkipWaterReminder(isOnboarding)
            }
            return false
        }
        return shouldSkipWaterReminder(isOnboarding)
    }

    /**
     * Under the flag, alreadyTracked is checked before goalReached, so when both are enabled only
     * the logged-workout test is used. The goal test compares today's calories burnt, truncated to
     * Int, against the profile's burn budget rounded to an Int. With the flag off the result is
     * isOnboarding; with the flag on and neither rule enabled it is false.
     */
    @JvmStatic
    fun shouldRemindWorkout(isOnboarding: Boolean): Boolean {
        val dateString = DateUtils2.getDateString(DateUtils2.getCalendar())
        val config = getSnoozeConfig("workout")
        if (HmePref.getInstance().isReminderConfig) {
            if (config?.alreadyTracked?.status == true) {
                return isOnboarding || WorkoutLogUtils.isWorkoutLogged(dateString)
            }
            if (config?.goalReached?.status == true) {
                val progressReachedBudgetLimit = BudgetCompletionUtil.isProgressReachedBudgetLimit(
                    WorkoutUtils.getCaloriesBurnt(dateString).toInt(),
                    ObvivioUtils.roundedIntValue(ObvivioApp.getInstance().getProfile().getBudgetKcalBurnt())
                )
                return isOnboarding || progressReachedBudgetLimit
            }
            return false
        }
        return isOnboarding
    }

    // ──────────────────────────────────────────────────────────────
    // Throttle
    // ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun throttleSevenDayInactive() {
        // Replaces the user's reminder setup with the one-food-and-one-water-a-day template. If
        // loading the template yields null, for example because the template file is empty, the
        // call returns before anything is saved, rescheduled or posted.
        val app = ObvivioApp.getInstance()
        val profile = app.getProfile()
        val reminderNotification = loadOneFoodAndOneWaterADayReminder(app, reminderPreference) ?: return
        // The template is saved as unsynced and the throttled flag is set before any alarm is
        // refreshed, and the earlier notifications are cancelled before the throttle notification
        // is shown, because id 5102 is both cancelled and posted in this sequence.
        saveThrottledReminders(app, reminderPreference, reminderNotification)
        ReminderScheduler.refreshReminderAlarms()
        ReminderAlarmScheduler(app).rescheduleCachedAlarms()
        cancelThrottleNotifications(app)
        showThrottledNotification(app, profile)
        // The server fetch runs only when the reminder-config flag is on; app settings and the
        // analytics event are written in both cases.
        if (HmePref.getInstance().isReminderConfig) {
            ReminderSyncManager.fetchAndScheduleReminders(reminderNotification, app)
        }
        AppUtils.saveAppSettingsData(reminderNotification)
        CleverTapUtils2.sendEventWithExtra("reminder", "throttle", "7_day_inactive")
    }

    /**
     * Same sequence as throttleSevenDayInactive, but with the one-food-and-one-water-a-week
     * template and a different analytics label; a null template likewise ends the call with no
     * changes.
     */
    @JvmStatic
    fun throttleFourteenDayInactive() {
        val app = ObvivioApp.getInstance()
        val profile = app.getProfile()
        val reminderNotification = loadOneFoodAndOneWaterAWeekReminder(app, reminderPreference) ?: return
        saveThrottledReminders(app, reminderPreference, reminderNotification)
        ReminderScheduler.refreshReminderAlarms()
        ReminderAlarmScheduler(app).rescheduleCachedAlarms()
        cancelThrottleNotifications(app)
        showThrottledNotification(app, profile)
        if (HmePref.getInstance().isReminderConfig) {
            ReminderSyncManager.fetchAndScheduleReminders(reminderNotification, app)
        }
        AppUtils.saveAppSettingsData(reminderNotification)
        CleverTapUtils2.sendEventWithExtra("reminder", "throttle", "14_day_inactive")
    }

    /**
     * Whether the current time of day lies inside the water reminder's active hours
     * (defaults 570 to 1290 minutes of the day).
     */
    @JvmStatic
    fun isWithinActiveHours(): Boolean {
        // A missing settings JSON, a null reminder, or a water schedule without timeBetween each
        // give false, so a user without saved water settings is treated as outside active hours.
        val json = reminderPreference.getReminderSettingsJson() ?: return false
        val calendar = DateUtils2.getCalendar()
        return try {
            val reminderWrapper = GsonProvider.getGson().fromJson(json, ReminderWrapper::class.java)
            if (reminderWrapper.reminder == null) {
                return false
            }
            val waterSchedule = reminderWrapper.reminder?.waterSchedule
            val currentMinutes = DateUtils2.getTotalMinutesInInteger(
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)
            )
            val activeHours = waterSchedule?.timeBetween ?: return false

            val startValue = activeHours.startTime
            // A start value may arrive from JSON as String, Double or Int; a String is parsed, a
            // Double is rounded, anything else is cast. A parse or cast failure is logged and the
            // default 570 stays in place.
            var startMinutes = 570
            if (startValue != null) {
                try {
                    startMinutes = when (startValue) {
                        is String -> startValue.toInt()
                        is Double -> startValue.roundToInt()
                        else -> startValue as Int
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }

            val endValue = activeHours.endTime
            // Same conversion as the start value, with 1290 kept as the end when the value is
            // absent or unreadable.
            var endMinutes = 1290
            if (endValue != null) {
                try {
                    endMinutes = when (endValue) {
                        is String -> endValue.toInt()
                        is Double -> endValue.roundToInt()
                        else -> endValue as Int
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }

            // Both bounds are inclusive. With the defaults, a current value of 570 or 1290 counts
            // as inside, 569 or 1291 as outside. A start later than the end, as in a window
            // crossing midnight, makes every time fall outside.
            startMinutes <= currentMinutes && currentMinutes <= endMinutes
        } catch (ex: JsonSyntaxException) {
            ErrorLogger.logException(ex)
            false
        } catch (ex: IncompatibleClassChangeError) {
            ErrorLogger.logException(ex)
            false
        }
    }

    /**
     * Removes the three throttle-related notifications by id. 5102 is the same id
     * showThrottledNotification posts, so the throttle flow clears any earlier copy before posting
     * a new one.
     */
    private fun cancelThrottleNotifications(context: Context) {
        ReminderScheduler.removeNotification(context, 5102)
        ReminderScheduler.removeNotification(context, 5100)
        ReminderScheduler.removeNotification(context, 5101)
    }

    // ──────────────────────────────────────────────────────────────
    // Remind Once
    // ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun buildRemindOnceUpdate(
        context: Context,
        remindOnce: ReminderOption,
        isRemindOnceChecked: Boolean,
        isTimeBasedRemindOnceChecked: Boolean,
        hodRemindOnce: Int,
        minRemindOnce: Int,
        weekIndex: Int
    ): ReminderDisplayData {
        // Mutates remindOnce in place and returns a ReminderDisplayData describing what changed:
        // order is set to 1 or 0 only when the checked state flips, and title is set only when the
        // time or day value changes, otherwise both keep their defaults. Every call overwrites
        // type, tag, name and view and sets subtitle to "remind_once".
        val currentDisplayData = ReminderDisplayData()
        var value: String? = null

        if (remindOnce.status != isRemindOnceChecked) {
            currentDisplayData.order = if (isRemindOnceChecked) 1 else 0
        }

        remindOnce.status = isRemindOnceChecked
        val type = if (isTimeBasedRemindOnceChecked) "time" else "weekday"
        val name = if (isTimeBasedRemindOnceChecked) context.getString(
            R.string.time_based_reminder_name
        ) else context.getString(R.string.weekday_based_reminder_name)

        if (isTimeBasedRemindOnceChecked) {
            // The old value is read with the same String, Double or Int conversion used elsewhere,
            // defaulting to 1290 when absent or unreadable. For example, an old "600" and a new
            // value of 1290 differ, so title becomes "1290"; an old Double 1290.0 rounds to 1290
            // and leaves title unset when the new value is also 1290.
            val oldValue = remindOnce.value
            var oldMinutes = 1290
            if (oldValue != null) {
                try {
                    oldMinutes = when (oldValue) {
                        is String -> oldValue.toInt()
                        is Double -> oldValue.roundToInt()
                        else -> oldValue as Int
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }

            val newMinutes = DateUtils2.getTotalMinutesInInteger(hodRemindOnce, minRemindOnce)
            if (oldMinutes != newMinutes) {
                try {
                    value = newMinutes.toString()
                } catch (ex: Throwable) {
                    ErrorLogger.logException(ex)
                }
                currentDisplayData.title = value
            }
            // The new minutes are stored as an Int, so a value that arrived as String or Double
            // takes Int form after this call.
            remindOnce.value = newMinutes
        } else {
            // An Int or Double is compared in its text form, for instance 1290 as "1290". A value
            // of any other non-String type fails the cast, is logged and leaves value null, which
            // then falls back to "SUN".
            val oldValue = remindOnce.value
            try {
                value = when (oldValue) {
                    is Int -> oldValue.toString()
                    is Double -> oldValue.toString()
                    else -> oldValue as String?
                }
            } catch (ex: Throwable) {
                ErrorLogger.logException(ex)
            }
            val oldDay = value ?: "SUN"

            val newDay = ReminderUtils.getWeekdayCode(weekIndex)
            if (oldDay != newDay) {
                currentDisplayData.title = newDay
            }
            // The weekday code from ReminderUtils replaces the stored value whether or not it
            // changed.
            remindOnce.value = newDay
        }

        remindOnce.type = type
        remindOnce.tag = "remind_once"
        remindOnce.name = name
        remindOnce.view = "rb"
        currentDisplayData.subtitle = "remind_once"
        return currentDisplayData
    }

    // ──────────────────────────────────────────────────────────────
    // Internal helpers
    // ──────────────────────────────────────────────────────────────

    /**
     * Copies the reminder ids of the stored reminder config onto the newly loaded one.
     */
    private fun mergeReminderPreferences(
        newReminder: ReminderWrapper?,
        reminderPreference: AppSession
    ): ReminderWrapper? {
        // Every schedule id in the new config is overwritten with the stored one, including with
        // null when the stored config lacks that schedule; schedules absent from the new config
        // are skipped by the safe calls. The instance passed in is returned, so a null input
        // yields null.
        val oldModel = ReminderUtils.parseReminderConfig(reminderPreference.getReminderSettingsJson())
        val reminderOld = oldModel?.reminder
        val reminderNew = newReminder?.reminder

        reminderNew?.healthSchedule?.reminderId =
            reminderOld?.healthSchedule?.reminderId
        reminderNew?.waterSchedule?.reminderId =
            reminderOld?.waterSchedule?.reminderId
        reminderNew?.workoutSchedule?.reminderId =
            reminderOld?.workoutSchedule?.reminderId
        reminderNew?.foodSchedule?.reminderId =
            reminderOld?.foodSchedule?.reminderId
        reminderNew?.weightSchedule?.reminderId =
            reminderOld?.weightSchedule?.reminderId
        reminderNew?.walkSchedule?.reminderId =
            reminderOld?.walkSchedule?.reminderId
        newReminder?.reminder = reminderNew
        return newReminder
    }

    /**
     * Parses the whole reminders JSON on every call and returns the snooze config of the first
     * reminder whose type matches exactly, such as "water". No matching entry or no reminders list
     * gives null, which every caller here reads as all snooze rules being off.
     */
    private fun getSnoozeConfig(type: String): SnoozeConfig? {
        val userReminders: UserReminders? = GsonProvider.getGson().fromJson(
            reminderPreference.getRemindersJson(), UserReminders::class.java
        )
        userReminders?.reminders?.forEach { reminder ->
            if (reminder.type == type) {
                return reminder.snoozeConfig
            }
        }
        return null
    }

    /**
     * Whether the water logged so far plus one more serving reaches the configured share of the goal.
     */
    private fun isHydrationTargetReached(): Boolean {
        val context: Context = ObvivioApp.getInstance()
        val calendar = DateUtils2.getCalendar()
        // Adds one logging increment to today's water before converting to glasses, then expresses
        // it as a percentage of the goal in glasses. For example, if the conversions give 6
        // glasses against a goal of 8, the result is 75, which passes a threshold of 75 because
        // the comparison is >=.
        return WaterLogUtils.getWaterLogInGlassMetric(
            WaterLogUtils.getWaterLogged(calendar) + context.resources.getInteger(R.integer.water_reminder_log_increment)
        ).toFloat() / WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.time)) * 100 >=
            context.resources.getInteger(R.integer.water_reminder_hydration_threshold_percent)
    }

    /**
     * Each reminder's recurrenceConfig is placed into the schedule slot for its type and given the
     * reminder's id as reminderId. Types outside the six listed are ignored, and when two
     * reminders share a type the later one wins. A null reminders list yields a wrapper with an
     * empty ReminderSchedules.
     */
    @JvmStatic
    fun buildReminderWrapper(userReminder: UserReminders): ReminderWrapper {
        val reminderWrapper = ReminderWrapper()
        val schedules = ReminderSchedules()
        userReminder.reminders?.forEach { reminder ->
            when (reminder.type) {
                "health" -> {
                    schedules.healthSchedule = reminder.recurrenceConfig
                    schedules.healthSchedule?.reminderId = reminder.id
                }
                "weight" -> {
                    schedules.weightSchedule = reminder.recurrenceConfig
                    schedules.weightSchedule?.reminderId = reminder.id
                }
                "food" -> {
                    schedules.foodSchedule = reminder.recurrenceConfig
                    schedules.foodSchedule?.reminderId = reminder.id
                }
                "walk" -> {
                    schedules.walkSchedule = reminder.recurrenceConfig
                    schedules.walkSchedule?.reminderId = reminder.id
                }
                "water" -> {
                    schedules.waterSchedule = reminder.recurrenceConfig
                    schedules.waterSchedule?.reminderId = reminder.id
                }
                "workout" -> {
                    schedules.workoutSchedule = reminder.recurrenceConfig
                    schedules.workoutSchedule?.reminderId = reminder.id
                }
            }
        }
        reminderWrapper.reminder = schedules
        return reminderWrapper
    }

    /**
     * Clears synced before saving so the stored config is marked unsynced, then sets the throttled
     * flag; the flag is set even when reminderNotification is null.
     */
    private fun saveThrottledReminders(
        context: Context,
        reminderPreference: AppSession,
        reminderNotification: ReminderWrapper?
    ) {
        reminderNotification?.reminder?.synced = false
        reminderNotification?.let { ReminderUtils.saveReminderConfig(it) }
        reminderPreference.setRemindersThrottled(true)
    }

    /**
     * Passes notificationId both to createReminderNotification and to showNotification, with a
     * dashboard intent built by ReminderScheduler attached to the notification.
     */
    private fun showThrottleNotification(
        context: Context,
        title: String,
        message: String,
        buttonText: String,
        titleAndMessage: Array<String>,
        broadcastAction: String,
        notificationId: Int,
        imgResId: Int
    ) {
        ReminderScheduler.showNotification(
            context,
            ReminderScheduler.createReminderNotification(
                title, message, buttonText, broadcastAction, imgResId, 0, notificationId,
                ReminderScheduler.createDashboardIntent(context), null
            ),
            titleAndMessage,
            notificationId
        )
    }

    // ──────────────────────────────────────────────────────────────
    // Snooze checks
    // ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun isReminderSnoozed(type: String): Boolean {
        // Reads the snooze config for type and the current clock, then defers to
        // isWithinSnoozeWindow, which records the current time as the last notification for type
        // whenever the flag is on and no recent one counts, so each call that returns false under
        // the flag starts a new window.
        val config = getSnoozeConfig(type)
        val currentTimeMillis = System.currentTimeMillis()
        val isReminderConfigEnabled = HmePref.getInstance().isReminderConfig
        return isWithinSnoozeWindow(isReminderConfigEnabled, config, reminderPreference, type, currentTimeMillis)
    }

    /**
     * A snoozed food reminder returns true before any meal check. Under the flag, the result is
     * whether the meal is logged today only if alreadyTracked is enabled, and false otherwise;
     * with the flag off, the logged-meal check always applies.
     */
    @JvmStatic
    fun isMealRemindDue(mealType: MealTypeInterface.MealType): Boolean {
        if (isReminderSnoozed("food")) {
            return true
        }
        val dateString = DateUtils2.getDateString(DateUtils2.getCalendar())
        val config = getSnoozeConfig("food")
        if (HmePref.getInstance().isReminderConfig) {
            if (config?.alreadyTracked?.status == true) {
                return FoodLogUtils.isMealLogged(mealType, dateString)
            }
            return false
        }
        return FoodLogUtils.isMealLogged(mealType, dateString)
    }

    // ──────────────────────────────────────────────────────────────
    // AlarmClockSettings implementation
    // ──────────────────────────────────────────────────────────────

    override fun isAlarmClockSupported(): Boolean = reminderPreference.isAlarmClockSupported()

    /**
     * Both getters read straight from AppSession on each call; nothing is cached in this object.
     */
    override fun isAlarmClockEnabled(): Boolean = reminderPreference.isAlarmClockEnabled()

    /**
     * The preference is written first, then all alarms are cancelled and set again through
     * setReminderAlarm, so re-registration happens after the new value is stored.
     */
    override fun setAlarmClockEnabled(context: Context, isAlarmClockEnabled: Boolean) {
        reminderPreference.setAlarmClockEnabled(isAlarmClockEnabled)
        ReminderScheduler(context).cancelAllAlarms()
        setReminderAlarm(true)
    }

    // ──────────────────────────────────────────────────────────────
    // Reminder message helpers
    // ──────────────────────────────────────────────────────────────

    fun getReminderMessage(reminder: ReminderSettingsData?): String {
        // The remind-once deeplink takes precedence when remind-once is on; otherwise the first
        // enabled option supplies it, and return@let stops the loop there. A null reminder, no
        // enabled option, or a missing deeplink all give an empty string.
        var message = ""
        reminder?.let {
            if (reminder.remindOnce?.status == true) {
                message = reminder.remindOnce?.uiInfo?.deeplink ?: ""
            } else {
                reminder.options?.forEach { option ->
                    if (option.status) {
                        message = option.uiInfo?.deeplink ?: ""
                        return@let
                    }
                }
            }
        }
        return message
    }

    /**
     * An empty template file gives null; otherwise the parsed template has the stored reminder ids
     * copied onto it by mergeReminderPreferences before it is returned.
     */
    fun loadOneFoodAndOneWaterADayReminder(
        context: Context?,
        reminderPreference: AppSession
    ): ReminderWrapper? {
        val json = ReadWriteJsonFileUtils(context).oneFoodAndOneWaterADayReminderJsonFile
        if (ObvivioUtils.isEmpty(json)) {
            return null
        }
        val reminderWrapper = ReminderUtils.parseReminderConfig(json)
        return mergeReminderPreferences(reminderWrapper, reminderPreference)
    }

    /**
     * Weekly counterpart of loadOneFoodAndOneWaterADayReminder, reading a different template file
     * with the same empty-file and id-merge handling.
     */
    fun loadOneFoodAndOneWaterAWeekReminder(
        context: Context?,
        reminderPreference: AppSession
    ): ReminderWrapper? {
        val json = ReadWriteJsonFileUtils(context).oneFoodAndOneWaterAWeekReminderJsonFile
        if (ObvivioUtils.isEmpty(json)) {
            return null
        }
        val reminderWrapper = ReminderUtils.parseReminderConfig(json)
        return mergeReminderPreferences(reminderWrapper, reminderPreference)
    }

    /**
     * Builds a POST request body for syncing reminders.
     */
    fun buildReminderPostRequest(reminderNotification: ReminderWrapper): ReminderPostDataBody {
        // Produces one UserReminder post entry holding exactly six rows, in the order food, water,
        // health, workout, walk, weight. Each row takes its id and recurrence from the wrapper and
        // its DND, snooze and expiry configs from the stored reminder with the same id, so those
        // three come from the stored reminders JSON, not from the wrapper.
        val reminderPostData = ReminderPostDataBody()
        val postData = ReminderPostData()
        // An absent stored reminder list makes every find below return null, so rows still carry
        // the schedules but have null DND, snooze and expiry configs.
        val userReminders: UserReminders? = GsonProvider.getGson().fromJson(
            reminderPreference.getRemindersJson(), UserReminders::class.java
        )
        postData.tableName = "UserReminder"
        postData.rows = ArrayList()

        val reminderNotificationData = reminderNotification.reminder

        // Food
        val reminderScheduleFood = reminderNotificationData?.foodSchedule

        val foodRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleFood?.reminderId
        }

        // A row is added even when the schedule is missing; its id and recurrence are then null
        // and it is counted by the null-id check below.
        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleFood?.reminderId,
                recurrenceConfig = reminderScheduleFood,
                dndConfig = foodRecurrenceConfig?.dndConfig,
                snoozeConfig = foodRecurrenceConfig?.snoozeConfig,
                expiryConfig = foodRecurrenceConfig?.expiryConfig
            )
        )

        // Water
        val reminderScheduleWater =
            reminderNotificationData?.waterSchedule

        val waterRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleWater?.reminderId
        }

        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleWater?.reminderId,
                recurrenceConfig = reminderScheduleWater,
                dndConfig = waterRecurrenceConfig?.dndConfig,
                snoozeConfig = waterRecurrenceConfig?.snoozeConfig,
                expiryConfig = waterRecurrenceConfig?.expiryConfig
            )
        )

        // Health
        val reminderScheduleHealth =
            reminderNotificationData?.healthSchedule

        val healthRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleHealth?.reminderId
        }

        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleHealth?.reminderId,
                recurrenceConfig = reminderScheduleHealth,
                dndConfig = healthRecurrenceConfig?.dndConfig,
                snoozeConfig = healthRecurrenceConfig?.snoozeConfig,
                expiryConfig = healthRecurrenceConfig?.expiryConfig
            )
        )

        // Workout
        val reminderScheduleWorkout =
            reminderNotificationData?.workoutSchedule

        val workoutRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleWorkout?.reminderId
        }

        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleWorkout?.reminderId,
                recurrenceConfig = reminderScheduleWorkout,
                dndConfig = workoutRecurrenceConfig?.dndConfig,
                snoozeConfig = workoutRecurrenceConfig?.snoozeConfig,
                expiryConfig = workoutRecurrenceConfig?.expiryConfig
            )
        )

        // Walk
        val reminderScheduleWalk =
            reminderNotificationData?.walkSchedule

        val walkRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleWalk?.reminderId
        }

        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleWalk?.reminderId,
                recurrenceConfig = reminderScheduleWalk,
                dndConfig = walkRecurrenceConfig?.dndConfig,
                snoozeConfig = walkRecurrenceConfig?.snoozeConfig,
                expiryConfig = walkRecurrenceConfig?.expiryConfig
            )
        )

        // Weight
        val reminderScheduleWeight =
            reminderNotificationData?.weightSchedule

        val weightRecurrenceConfig: RecurrenceConfig? = userReminders?.reminders?.find {
            it.id == reminderScheduleWeight?.reminderId
        }

        postData.rows?.add(
            ReminderRow(
                id = reminderScheduleWeight?.reminderId,
                recurrenceConfig = reminderScheduleWeight,
                dndConfig = weightRecurrenceConfig?.dndConfig,
                snoozeConfig = weightRecurrenceConfig?.snoozeConfig,
                expiryConfig = weightRecurrenceConfig?.expiryConfig
            )
        )

        // Log analytics if ID issue found
        val idIssueCount = postData.rows?.count { it.id == null } ?: 0
        // One debug line and one event are sent per request, however many of the six rows lack an
        // id; the request is still returned with those rows.
        if (idIssueCount > 0) {
            AppLogger.debug("reminder_post_test", "id null")
            EventLogger.logEvent("ReminderApiPostDataIDNull")
        }

        reminderPostData.postData.add(postData)
        return reminderPostData
    }

    /**
     * When the wrapper has no walk schedule, breakfast settings are restored and the config is
     * fetched or created again, and a null result there returns null. The description is built
     * from whichever wrapper is current at that point.
     */
    fun buildWalkReminder(
        context: Context,
        reminderNotificationObj: ReminderWrapper
    ): ReminderDetails? {
        var reminderNotificationObj1: ReminderWrapper? = reminderNotificationObj
        val reminderNotification = reminderNotificationObj1?.reminder
        val walkSchedule = reminderNotification?.walkSchedule
        if (walkSchedule == null) {
            // No walk schedule: rebuild the reminder config
            ReminderUtils.restoreBreakfastSettings(context)
            reminderNotificationObj1 = ReminderUtils.getOrCreateReminderConfig(context)

            if (reminderNotificationObj1 == null) {
                return null
            }
        }

        val reminderDetails = ReminderDetails()
        reminderDetails.enabled = walkSchedule?.status ?: false
        reminderDetails.message = "walk_reminder"
        reminderDetails.repeatCount = R.string.notification_walk_messages
        val category = ReminderDescriptions.getWalkDescription(context, reminderNotificationObj1)
        reminderDetails.category = category
        reminderDetails.priority = R.drawable.ic_notifications_walk
        return reminderDetails
    }

    /**
     * Determines if food and water reminders are configured as a daily pair.
     */
    fun isDailyFoodWaterPair(foodReminder: ReminderSettingsData, waterReminder: ReminderSettingsData): Boolean {
        // Criteria for Daily Group:
        // 1. Food Reminder is ON
        // 2. RemindOnce for Food is OFF
        // 3. First four food options are OFF
        // 4. Fifth food option is ON and its time is 9:30 PM (1290 minutes)
        // 5. Water Reminder is ON
        // 6. RemindOnce for Water is ON
        // 7. Water RemindOnce is Time Based
        // 8. Water time is 9:30 PM (1290 minutes)
        // 9. First two water options are OFF

        if (!foodReminder.status) return false

        // Food Criteria
        val foodRemindOnce = foodReminder.remindOnce ?: return false
        if (foodRemindOnce.status) return false // Must be OFF

        val foodOptions = foodReminder.options ?: return false
        // Fewer than five food options, or a null list, rules out the pair; options after index 4
        // are not checked.
        if (foodOptions.size < 5) return false

        val foodOptBl = foodOptions[0]
        val foodOptLu = foodOptions[1]
        val foodOptSn = foodOptions[2]
        val foodOptDi = foodOptions[3]
        val foodOptLg = foodOptions[4]

        if (foodOptBl.status || foodOptLu.status || foodOptSn.status || foodOptDi.status) return false // Must all be OFF
        if (!foodOptLg.status) return false // Must be ON

        // Check Lg time is 9:30 PM
        val wrappedLg = foodOptLg.value
        // A null value counts as 1290, and so does a value that cannot be parsed or cast once it
        // is logged, so both pass the time check below.
        val lgMinutes = if (wrappedLg == null) 1290 else try {
             when (wrappedLg) {
                 is String -> wrappedLg.toInt()
                 is Double -> wrappedLg.roundToInt()
                 else -> wrappedLg as Int
             }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            1290
        }

        // The time may match either 1290 itself or the value ReminderScheduler.offsetForUser
        // returns for 1290.
        val defaultLgOffTime = ReminderScheduler.offsetForUser(1290)
        if (1290 != lgMinutes && defaultLgOffTime != lgMinutes) {
            return false
        }

        // Water Criteria
        if (!waterReminder.status) return false

        val waterRemindOnce = waterReminder.remindOnce ?: return false
        // Must be ON
        if (!waterRemindOnce.status) return false
        // Must be Time Based
        if (!isTimeBasedRemindOnce(waterRemindOnce)) return false

        // Check water time is 9:30 PM
        val wrappedWaterTime = waterRemindOnce.value
        // Water time uses the same conversion and the same fallback to 1290 as the food option
        // above.
        val waterMinutes = if (wrappedWaterTime == null) 1290 else try {
             when (wrappedWaterTime) {
                 is String -> wrappedWaterTime.toInt()
                 is Double -> wrappedWaterTime.roundToInt()
                 else -> wrappedWaterTime as Int
             }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            1290
        }

        val defaultWaterOffTime = ReminderScheduler.offsetForUser(1290)
        if (1290 != waterMinutes && defaultWaterOffTime != waterMinutes) {
            return false
        }

        // Water options check
        val waterOptions = waterReminder.options ?: return false
        // Only the first two water options are inspected; a null list or one with fewer than two
        // options rules the pair out.
        if (waterOptions.size < 2) return false

        val isWaterSchedulingDisabled = !waterOptions[0].status && !waterOptions[1].status
        return isWaterSchedulingDisabled

    }

    /**
     * Determines if food and water reminders are configured as a weekly pair.
     */
    fun isWeeklyFoodWaterPair(foodReminder: ReminderSettingsData, waterReminder: ReminderSettingsData): Boolean {
        // Criteria for Weekly Group:
        // 1. Food Reminder is ON
        // 2. RemindOnce for Food is ON and is SUN
        // 3. First five food options are OFF
        // 4. Water Reminder is ON
        // 5. RemindOnce for Water is ON and is SUN
        // 6. Water RemindOnce is Day Based
        // 7. First two water options are OFF

        // 1. Food Reminder Criteria
        if (!foodReminder.status) return false

        // 2. Food RemindOnce: ON and SUN
        val foodRemindOnce = foodReminder.remindOnce ?: return false
        // Only the status and value of the food remind-once are checked; its type is not.
        if (!foodRemindOnce.status) return false
        val foodValue = foodRemindOnce.value
        val foodValueStr: String? = try {
            when (foodValue) {
                is Int -> foodValue.toString()
                is Double -> foodValue.toString()
                else -> foodValue as String?
            }
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
            null
        }
        // The day comparison ignores case, so "sun" also matches; a null value, an unreadable one,
        // or a number turned into digits does not match.
        if (!"SUN".equals(foodValueStr, ignoreCase = true)) return false

        // 3. Food Items: All items OFF
        val options = foodReminder.options ?: return false
        if (options.size < 5) return false
        if (options[0].status || options[1].status || options[2].status || options[3].status || options[4].status) {
            return false
        }

        // 4. Water Reminder Criteria
        if (!waterReminder.status) return false

        // 5. Water RemindOnce: ON and SUN
        val waterRemindOnce = waterReminder.remindOnce ?: return false
        if (!waterRemindOnce.status) return false

        // 6. Must be Day Based
        if (isTimeBasedRemindOnce(waterRemindOnce)) {
            // isTimeBasedRemindOnce is false for a null type and for any type other than blank or
            // "time", so such a remind-once counts as day based here.
            return false
        }

        // Water day
        val waterValue = waterRemindOnce.value
        val waterDayValue: String? = try {
            when (waterValue) {
                is Int -> waterValue.toString()
                is Double -> waterValue.toString()
                else -> waterValue as String?
            }
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
            null
        }
        if (!"SUN".equals(waterDayValue, ignoreCase = true)) return false

        // 7. Water items OFF
        val waterOptions = waterReminder.options ?: return false
        // As in the daily check, only the first two water options must be off.
        if (waterOptions.size < 2) return false
        val isWaterSchedulingDisabled = !waterOptions[0].status && !waterOptions[1].status
        return isWaterSchedulingDisabled
    }

    /**
     * Returns true when a notification for [type] was already sent within the snooze interval;
     * otherwise records the current time as the last notification time.
     */
    fun isWithinSnoozeWindow(
        isReminderConfigEnabled: Boolean,
        snoozeConfig: SnoozeConfig?,
        pref: AppSession,
        type: String,
        currentTime: Long
    ): Boolean {
        // With the flag off, nothing is read or written and the answer is false. With it on, an
        // enabled alreadyNotifiedReminderInfo rule compares whole minutes since the stored time
        // with its value; for example an interval of 60 with the last notification 30 minutes ago
        // gives 30 < 60, so true is returned and the stored time is left alone.
        if (isReminderConfigEnabled) {
            if (snoozeConfig?.alreadyNotifiedReminderInfo?.status == true) {
                val lastNotifiedTime = pref.getLastNotifiedTime(type)
                // toMinutes truncates, so 59 minutes and 59 seconds counts as 59.
                val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTime - lastNotifiedTime)
                // A null interval becomes 0, so the rule then snoozes only when the stored time
                // lies in the future and the elapsed count is negative.
                val intervalMinutes = snoozeConfig?.alreadyNotifiedReminderInfo?.value ?: 0
                if (elapsedMinutes < intervalMinutes) {
                    return true
                }
            }
            // Reached when the rule is off or the interval has passed, so this call starts a new
            // snooze window for type.
            pref.setLastNotifiedTime(type, System.currentTimeMillis())
        }
        return false
    }

    /**
     * The default argument is computed before the body runs, so isHydrationTargetReached reads
     * water logs and resources even when isOnboarding is true; passing isTooHydrated explicitly
     * avoids that work.
     */
    fun shouldSkipWaterReminder(
        isOnboarding: Boolean,
        isTooHydrated: Boolean = isHydrationTargetReached()
    ): Boolean {
        return isOnboarding || isTooHydrated
    }

    /**
     * If the title cannot be built, the fallback string is tried; if that also fails the method
     * returns without posting anything. Failures while building the message or button, or while
     * posting, are logged and swallowed, so the throttle flows carry on to their later steps.
     */
    fun showThrottledNotification(context: Context, profile: Profile) {
        val title = try {
            context.getString(R.string.food_water_throttle_title, profile.getShortDisplayName())
        } catch (ex: Exception) {
            try {
                ErrorLogger.logException(ex)
                context.getString(R.string.food_water_throttle_title_fallback, profile.getShortDisplayName())
            } catch (ex1: Exception) {
                ErrorLogger.logException(ex1)
                return
            }
        }
        try {
            val message = context.getString(R.string.food_water_throttle_message)
            val titleAndMessage = arrayOf(title, message)
            val buttonText = context.getString(R.string.food_water_throttle_button)
            showThrottleNotification(
                context,
                title,
                message,
                buttonText,
                titleAndMessage,
                "com.obvivio.ACTION_FOOD_WATER_REMINDER_THROTTLED",
                5102,
                R.drawable.ic_notification_food_water
            )
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Whether the remind-once option is time based; a blank type counts as time based.
     */
    @JvmStatic
    fun isTimeBasedRemindOnce(remindOnce: ReminderOption): Boolean {
        // A blank type or "time" in any case counts as time based; a null type gives false,
        // because isBlank() == true fails on null and equals with a null argument is false.
        return remindOnce.type?.isBlank() == true
            || "time".equals(remindOnce.type, true)
    }
}
