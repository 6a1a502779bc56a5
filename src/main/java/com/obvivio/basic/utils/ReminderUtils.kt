/*
 * Keeps reminder settings in step with what the user chooses and with user inactivity. It fills in
 * default hand-sanitize and walk reminders when they are missing and builds card models for them.
 * It applies remind-once edits to a setting and returns event data that holds only the fields that
 * changed. Its throttle path writes a reduced food and water reminder object, marks
 * ReminderPreference as throttled, cancels scheduled and shown reminders, and posts one throttle
 * notification. Two checks test whether a food schedule and a water schedule match one fixed daily
 * or weekly pattern.
 */
package com.obvivio.basic.utils

import android.content.Context
import com.obvivio.base.utils.CalendarUtils2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderNotificationObject
import com.obvivio.basic.reminder.data.model.ReminderSchedule
import com.obvivio.basic.reminder.data.model.ReminderSettingEventData
import com.obvivio.basic.reminder.data.model.ReminderTime
import com.obvivio.basic.reminder.data.model.ReminderUIModel
import com.obvivio.basic.reminder.data.model.RemindOnceSetting
import com.obvivio.basic.reminder.data.persistance.ReminderPreference
import com.obvivio.basic.reminder.helper.ReminderHelper

object ReminderUtilsKt {

    /**
     * Writes the default only when a stored reminder object exists and has no hand-sanitize entry.
     * If the object can't be read, or the entry is already there, nothing happens, so repeated
     * calls never overwrite the user's setting.
     */
    @JvmStatic
    fun checkAndAddHandSanitizeReminder(context: Context) {
        ReminderUtils.getReminderNotificationObject(context)
            ?.takeIf { it.getReminders()?.getHandSanitizeReminder() == null }?.let {
                ReminderUtils.setDefaultHandSanitizeReminder(context)
            }
    }

    /**
     * The alarm-clock flag is stored on the ReminderPreference singleton before refreshReminders
     * runs, and setReminderAlarm(true) is called only after the refresh.
     */
    @JvmStatic
    fun checkAndUpdateReminderOnAlarmClock(context: Context, onAlarmClock: Boolean) {
        ReminderPreference.getInstance().run {
            setReminderOnAlarmClock(onAlarmClock)
            ReminderHelper(context).refreshReminders()
            setReminderAlarm(true)
        }
    }

    // Notification ids used by the throttle notifications
    private fun dismissAllThrottleNotification(context: Context) {
        // 5102 is also the request code that showFoodAndWaterThrottleNotification posts with, so
        // an earlier throttle notice is cleared before a new one appears.
        ReminderHelper.dismissNotification(context, 5102)
        ReminderHelper.dismissNotification(context, 5100)
        ReminderHelper.dismissNotification(context, 5101)
    }

    /**
     * Applies the user's hand-sanitize choices to remindOnce in place and returns event data that
     * carries only what changed, plus the "remind_once" setting type.
     */
    @JvmStatic
    fun getHandSanitizeReminderSettingEventData(
        context: Context,
        remindOnce: RemindOnceSetting,
        remindOnceSet: Boolean,
        hours: Int,
        minutes: Int
    ): ReminderSettingEventData {
        val reminderEventData = ReminderSettingEventData()

        // Only a change in enabled state is recorded. For example, stored false with remindOnceSet
        // true records 1, while true and true leaves the field unset.
        if (remindOnce.isEnabled() != remindOnceSet) {
            reminderEventData.setEnabled(if (remindOnceSet) 1 else 0)
        }

        // remindOnce is changed here, after the old enabled state was compared and before the old
        // value is read. Both comparisons must run before their setters.
        remindOnce.setEnabled(remindOnceSet)
        val oldRemindOnceTime = remindOnce.getValue()
        val newRemindOnceTime = CalendarUtils2.getTotalMinutes(hours, minutes)
        val newRemindOnceConstraint = context.getString(R.string.remind_once_track_at)

        // The value is recorded only when the new minutes string differs from the stored one,
        // ignoring case.
        if (!oldRemindOnceTime.equals(
                newRemindOnceTime,
                ignoreCase = true
            )
        ) {
            reminderEventData.setValue(newRemindOnceTime)
        }

        // Hand-sanitize is always stored as time-based, with fixed key and view type, unlike the
        // meal and water variant below.
        remindOnce.setValue(newRemindOnceTime)
        remindOnce.setType("time")
        remindOnce.setKey("remind_once")
        remindOnce.setDisplayText(newRemindOnceConstraint)
        remindOnce.setViewType("rb")
        reminderEventData.setSettingType("remind_once")
        return reminderEventData
    }

    @JvmStatic
    fun getMealAndWaterReminderSettingEventData(
        context: Context,
        remindOnce: RemindOnceSetting,
        remindOnceSet: Boolean,
        timeBased: Boolean,
        hours: Int,
        minutes: Int,
        week: Int
    ): ReminderSettingEventData {
        val reminderEventData = ReminderSettingEventData()

        if (remindOnce.isEnabled() != remindOnceSet) {
            reminderEventData.setEnabled(if (remindOnceSet) 1 else 0)
        }

        remindOnce.setEnabled(remindOnceSet)
        val oldRemindOnceTime = remindOnce.getValue()
        // timeBased chooses all three fields together. True gives total minutes, type "time" and
        // the "track at" text. False gives ReminderUtils.getWeekValue(week), type "weekday" and
        // the "every" text.
        val newRemindOnceTime =
            if (timeBased) CalendarUtils2.getTotalMinutes(hours, minutes) else ReminderUtils.getWeekValue(week)
        val newRemindOnceType = if (timeBased) "time" else "weekday"
        val newRemindOnceConstraint = if (timeBased) {
            context.getString(R.string.remind_once_track_at)
        } else {
            context.getString(R.string.remind_once_every)
        }

        if (!oldRemindOnceTime.equals(
                newRemindOnceTime,
                ignoreCase = true
            )
        ) {
            reminderEventData.setValue(newRemindOnceTime)
        }

        remindOnce.setValue(newRemindOnceTime)
        remindOnce.setType(newRemindOnceType)
        remindOnce.setKey("remind_once")
        remindOnce.setDisplayText(newRemindOnceConstraint)
        remindOnce.setViewType("rb")
        reminderEventData.setSettingType("remind_once")
        return reminderEventData
    }

    /**
     * True for a blank type or "time" in any case. A null type gives false, because
     * null?.isBlank() is not true and equals(null) is false.
     */
    @JvmStatic
    fun isTimeBasedMealAndWaterReminderOption(remindOnce: ReminderTime) =
        (remindOnce.getType()?.isBlank() == true || "time".equals(remindOnce.getType(), true))

    /**
     * Disables the object's reminders, saves it through saveJsonAndSetAlarm, then sets the
     * throttled flag. A null object still reaches saveJsonAndSetAlarm.
     */
    private fun setReminderAsThrottled(
        context: Context,
        reminderPreference: ReminderPreference,
        reminderNotificationObject: ReminderNotificationObject?
    ) {
        reminderNotificationObject?.getReminders()?.setReminderEnabled(false)
        ReminderUtils.saveJsonAndSetAlarm(context, reminderNotificationObject, true, true)
        reminderPreference.setReminderThrottled(true)
    }

    private fun showFoodAndWaterThrottleNotification(context: Context, profile: Profile) {
        // If formatting the throttle title fails, the greeting string is used instead. If that
        // also fails, both errors are logged and no notification is shown.
        val title = try {
            context.getString(R.string.reminder_throttle_title_food_water, profile.getShortDisplayName())
        } catch (e: Exception) {
            try {
                ErrorLogger.logException(e)
                context.getString(R.string.hi_text, profile.getShortDisplayName())
            } catch (e1: Exception) {
                ErrorLogger.logException(e1)
                return
            }
        }

        // Failures while building or showing are logged and swallowed, so the throttle flow that
        // called this carries on.
        try {
            val message = context.getString(R.string.reminder_throttle_food_water)

            showThrottleNotification(
                context,
                title,
                message,
                context.getString(R.string.got_it),
                arrayOf(title, message),
                "com.obvivio.ACTION_FOOD_WATER_REMINDER_THROTTLED",
                5102,
                R.drawable.ic_reminder_throttle
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }

    /**
     * The same requestCode is used to build and to show the notification. summaryArray carries the
     * title and message for the shown notification.
     */
    private fun showThrottleNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        contentInfo: String,
        summaryArray: Array<String>,
        action: String,
        requestCode: Int,
        largeIcon: Int
    ) {
        val mediaUri = ReminderHelper.getReminderSoundUri(context)
        val builder = ReminderHelper.buildNotification(
            contentTitle,
            contentText,
            contentInfo,
            action,
            largeIcon,
            0,
            requestCode,
            mediaUri,
            null
        )
        ReminderHelper.showNotification(context, builder, summaryArray, requestCode)
    }

    /**
     * Order matters. The reduced object is saved and flagged first, then pending and shown
     * reminders are cancelled, then one fresh throttle notice replaces any old ones, then settings
     * are saved and analytics is sent.
     */
    @JvmStatic
    fun throttleReminderToOneFoodAndOneWaterADay(reminderPreference: ReminderPreference) {
        val obviVioApp = ObvivioApp.getInstance()
        val profile = obviVioApp.getProfile()

        val reminderObj = ReminderUtils.getOneFoodAndOneWaterADayReminderObject(obviVioApp)
        setReminderAsThrottled(obviVioApp, reminderPreference, reminderObj)

        ReminderHelper.cancelScheduledReminders()
        ReminderHelper.cancelShownReminders()

        dismissAllThrottleNotification(obviVioApp)
        showFoodAndWaterThrottleNotification(obviVioApp, profile)
        AppUtils.saveAppSettingsData(reminderObj)

        AnalyticsUtils.sendEventWithExtra(
            "reminder",
            "throttle",
            "7_day_inactive"
        )
    }

    /**
     * Follows the same steps as the daily variant, but with the weekly reminder object and the
     * "14_day_inactive" label.
     */
    @JvmStatic
    fun throttleReminderToOneFoodAndOneWaterAWeek(reminderPreference: ReminderPreference) {
        val obviVioApp = ObvivioApp.getInstance()
        val profile = obviVioApp.getProfile()

        val reminderObj = ReminderUtils.getOneFoodAndOneWaterAWeekReminderObject(obviVioApp)
        setReminderAsThrottled(obviVioApp, reminderPreference, reminderObj)

        ReminderHelper.cancelScheduledReminders()
        ReminderHelper.cancelShownReminders()

        dismissAllThrottleNotification(obviVioApp)
        showFoodAndWaterThrottleNotification(obviVioApp, profile)
        AppUtils.saveAppSettingsData(reminderObj)

        AnalyticsUtils.sendEventWithExtra(
            "reminder",
            "throttle",
            "14_day_inactive"
        )
    }

    /**
     * Returns null only when the entry is missing and the object can't be re-read after the
     * default is written.
     */
    fun getHandSanitizeReminderUI(
        context: Context,
        reminderNotificationObj: ReminderNotificationObject
    ): ReminderUIModel? {
        var copyReminderNotificationObj = reminderNotificationObj
        val handSanitizeReminder = copyReminderNotificationObj.getReminders()?.getHandSanitizeReminder()
        if (handSanitizeReminder == null) {
            ReminderUtils.setDefaultHandSanitizeReminder(context)
            // The stored object is read again so that the description is built from the newly
            // written default.
            copyReminderNotificationObj = ReminderUtils.getReminderNotificationObject(context) ?: return null
        }
        return ReminderUIModel().apply {
            setEnabled(handSanitizeReminder?.isEnabled() ?: false)
            setKey("hand_sanitize_reminder")
            setTitleRes(R.string.sanitize_hand)
            setDescription(ReminderViewsUtils.getHandSanitizeDescription(context, copyReminderNotificationObj))
            setIconRes(R.drawable.ic_hand_sanitize)
        }
    }

    /**
     * Works like the hand-sanitize card: it writes the default walk reminder when missing and
     * re-reads the stored object, or returns null.
     */
    fun getWalkReminderUI(
        context: Context,
        reminderNotificationObj: ReminderNotificationObject
    ): ReminderUIModel? {
        var copyReminderNotificationObj = reminderNotificationObj
        val walkReminder = copyReminderNotificationObj.getReminders()?.getWalkReminder()
        if (walkReminder == null) {
            ReminderUtils.setDefaultWalkReminder(context)
            copyReminderNotificationObj = ReminderUtils.getReminderNotificationObject(context) ?: return null
        }
        return ReminderUIModel().apply {
            setEnabled(walkReminder?.isEnabled() ?: false)
            setKey("walk_reminder")
            setTitleRes(R.string.start_walking)
            setDescription(ReminderViewsUtils.getWalkDescription(context, copyReminderNotificationObj))
            setIconRes(R.drawable.ic_walk_track_icon)
        }
    }

    /**
     * Returns true only for one exact shape. For food: enabled, remind-once present but disabled,
     * only index 4 of at least five times enabled, and value 1290 or its adjusted form. For water:
     * enabled, remind-once enabled at 1260 or its adjusted form, and its first two times disabled.
     */
    fun isOneFoodOneWaterADayReminder(
        foodReminder: ReminderSchedule,
        waterReminder: ReminderSchedule
    ): Boolean {
        if (!foodReminder.isEnabled()) {
            return false
        }
        val foodReminderTimeObj = foodReminder.getRemindOnce() ?: return false
        if (foodReminderTimeObj.isEnabled()) {
            return false
        }
        val foodTimes = foodReminder.getReminderTimes()
        // The size check guards the fixed index reads below. A list with four entries returns
        // false.
        if (foodTimes == null || foodTimes.size < 5) {
            return false
        }

        val foodLunchTime = foodTimes[0]
        val foodDinnerTime = foodTimes[1]
        val foodHealthySnackTime = foodTimes[2]
        val foodUnhealthySnackTime = foodTimes[3]
        val foodBreakfastTime = foodTimes[4]
        if (foodLunchTime.isEnabled() ||
            foodDinnerTime.isEnabled() ||
            foodHealthySnackTime.isEnabled() ||
            foodUnhealthySnackTime.isEnabled() ||
            !foodBreakfastTime.isEnabled()
        ) {
            return false
        }
        // A null or non-numeric value returns false rather than throwing.
        val foodBreakfastMinutes = foodBreakfastTime.getValue()?.toIntOrNull() ?: return false

        val adjustedFoodMinutes = ReminderHelper.getAdjustedMinutes(1290)
        // For example, a stored value of 1290 passes. Any other value passes only if it equals
        // getAdjustedMinutes(1290).
        if (1290 != foodBreakfastMinutes && adjustedFoodMinutes != foodBreakfastMinutes) {
            return false
        }

        if (!waterReminder.isEnabled()) {
            return false
        }
        val waterReminderTimeObj = waterReminder.getRemindOnce() ?: return false
        if (!waterReminderTimeObj.isEnabled()) {
            return false
        }
        val waterMinutes = waterReminderTimeObj.getValue()?.toIntOrNull() ?: return false

        val adjustedWaterMinutes =
            ReminderHelper.getAdjustedMinutes(1260)
        // The water value is tested against 1260 the same way, raw or adjusted.
        if (1260 != waterMinutes && adjustedWaterMinutes != waterMinutes) {
            return false
        }

        val waterTimes = waterReminder.getReminderTimes()
        if (waterTimes == null || waterTimes.size < 2) {
            return false
        }
        val waterBreakfastTime = waterTimes[0]
        val waterDinnerTime = waterTimes[1]
        return !waterBreakfastTime.isEnabled() && !waterDinnerTime.isEnabled()
    }

    /**
     * The weekly shape has food remind-once enabled on "THU" with all five times disabled, and
     * water remind-once enabled on "TUE" with its first two times disabled. Day names match in any
     * case.
     */
    fun isOneFoodOneWaterAWeekReminder(
        foodReminder: ReminderSchedule,
        waterReminder: ReminderSchedule
    ): Boolean {
        if (!foodReminder.isEnabled()) {
            return false
        }

        val foodFoodTimeObj = foodReminder.getRemindOnce() ?: return false
        if (!foodFoodTimeObj.isEnabled()) {
            return false
        }

        // A null value fails this case-insensitive equals and returns false.
        if (!"THU".equals(foodFoodTimeObj.getValue(), true)) {
            return false
        }

        val foodTimes = foodReminder.getReminderTimes()
        if (foodTimes == null || foodTimes.size < 5) {
            return false
        }

        val foodLunchTime = foodTimes[0]
        val foodDinnerTime = foodTimes[1]
        val foodHealthySnackTime = foodTimes[2]
        val foodUnhealthySnackTime = foodTimes[3]
        val foodBreakfastTime = foodTimes[4]
        // Unlike the daily check, index 4 must be disabled here as well.
        if (foodLunchTime.isEnabled() ||
            foodDinnerTime.isEnabled() ||
            foodHealthySnackTime.isEnabled() ||
            foodUnhealthySnackTime.isEnabled() ||
            foodBreakfastTime.isEnabled()
        ) {
            return false
        }

        if (!waterReminder.isEnabled()) {
            return false
        }
        val waterReminderTimeObj = waterReminder.getRemindOnce() ?: return false
        if (!waterReminderTimeObj.isEnabled()) {
            return false
        }
        if (!"TUE".equals(waterReminderTimeObj.getValue(), true)) {
            return false
        }

        val waterTimes = waterReminder.getReminderTimes()
        if (waterTimes == null || waterTimes.size < 2) {
            return false
        }
        val waterBreakfastTime = waterTimes[0]
        val waterDinnerTime = waterTimes[1]
        return (!waterBreakfastTime.isEnabled() && !waterDinnerTime.isEnabled())
    }
}
