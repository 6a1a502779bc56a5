/*
 * Schedules and cancels reminder alarms for several reminder categories and builds the
 * notifications those reminders show. syncRemindersFromServer parses the reminder JSON held by
 * AppSession into a ReminderWrapper and stops if flags or user activity require it. For each
 * category whose status is on it calls that category's schedule method, and otherwise it cancels
 * that category's alarms. Each schedule method computes a Calendar and calls setAlarm, which
 * registers a broadcast to ReminderAlarmReceiver under a fixed request code that also serves as
 * the notification id. Static helpers shift stored times by a per-user offset, and instance
 * methods rely on the context kept by the shared instance.
 */
package reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ResourceIds;
import com.obvivio.basic.activities.ReminderNotificationRedirectActivity;
import com.obvivio.basic.reminder.data.model.ReminderOption;
import com.obvivio.basic.reminder.data.model.ReminderParamValueData;
import com.obvivio.basic.reminder.data.model.ReminderSchedules;
import com.obvivio.basic.reminder.data.model.ReminderSettingsData;
import com.obvivio.basic.reminder.data.model.ReminderSettingsData.ReminderTimeRange;
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData;
import com.obvivio.basic.reminder.data.model.ReminderWrapper;
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2;
import com.obvivio.basic.services.jobservices.ReminderAlarmReceiver;
import com.obvivio.basic.utils.AlarmUtilsKt;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.Profile;

import app.featureflags2.FeatureFlagPreferences;
import app.reminder.ReminderHelper;
import session.AppSession;
import json.GsonProvider;
import app.util5.ValueConvertersKt;

import java.util.Objects;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.TimeZone;
import com.obvivio.basic.R;

/**
 * Instance methods read strings and the AlarmManager through the context field, while the static
 * helpers use ObvivioApp.getInstance() or a context argument, so they work without an instance.
 */
public class ReminderScheduler {

    /**
     * Set once by the constructor; through getInstance it is the context of whichever caller
     * created the shared instance first.
     */
    Context context;
    /**
     * Created lazily by getInstance without locking and never replaced afterwards.
     */
    private static ReminderScheduler instance = null;
    /**
     * Supplies a fallback user id when the profile has none: (int) (1 + 1000 * nextFloat()) ranges
     * from 1 to 1000, because nextFloat returns values in [0, 1).
     */
    private static SecureRandom random = new SecureRandom();

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    /**
     * Wraps title and text into a ReminderTextAndEventData with a null third argument and
     * delegates to createActionNotification, so this overload gives the same two-action
     * notification.
     */
    public static NotificationCompat.Builder createReminderNotification(
            String title, String text, String actionTitle, String reminderAction, int largeIconRes, int actionIconRes,
            int notificationId, Intent intent, Bundle bundle) {
        return createActionNotification(
                new ReminderTextAndEventData(title, text, null)
                , actionTitle, reminderAction, largeIconRes, actionIconRes, notificationId, intent,
                bundle);
    }


    /**
     * Uses the device default time zone and the signed-in profile's id, so a non-negative id gives
     * the same seconds shift for one user on every call.
     */
    public static long withUserSecondOffset(long time) {
        TimeZone timeZone = TimeZone.getDefault();
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        return withSecondOffset(time, timeZone, userId);
    }

    /**
     * Keeps the date, hour and minute of time and replaces only the seconds field through
     * resolveSecond. A negative userId is swapped for a random id from 1 to 1000, so the result
     * can then differ per call. Example: 08:00:00 with userId 1234 gives second 1234 % 59 = 54, so
     * 08:00:54.
     */
    public static long withSecondOffset(long time, TimeZone timeZone, int userId) {
        if (userId < 0) {
            userId = (int) (1 + 1000 * random.nextFloat());
        }
        Calendar calendar = DateUtils2.getCalendar(timeZone);
        calendar.setTimeInMillis(time);
        int second = calendar.get(Calendar.SECOND);
        second = resolveSecond(second, userId);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTimeInMillis();
    }

    /**
     * Every reminder gets a seconds offset. If a scheduled reminder has no seconds set, then a
     * seconds value below 59 is derived from the user id
     * @param scheduledSecond scheduled seconds, if it's not 0 that seconds value is given back
     * @param userId userId of the currently logged in user
     * @return seconds to be set
     */
    public static int resolveSecond(int scheduledSecond, int userId) {
        // now check if seconds is 0
        return ((scheduledSecond == 0) ? (userId % 59 /* random buffer */) : scheduledSecond);
    }

    /**
     * Looks up the broadcast PendingIntent for ReminderAlarmReceiver under this request code with
     * a no-create flag, so nothing is registered by the lookup. cancelAlarm treats a non-null
     * result as a pending alarm.
     */
    public static boolean isAlarmScheduled(Context context, int notificationId) {

        Intent alarmIntent = new Intent();
        alarmIntent.setClass(context, ReminderAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, alarmIntent,
                DeepLinkUtils.getImmutableNoCreatePendingIntentFlag());


        return pendingIntent != null;

    }

    /**
     * Same no-create lookup as isAlarmScheduled, built with the extras that setAlarm writes.
     * setAlarm uses the result to skip re-registering an alarm that is still pending.
     */
    private static boolean hasPendingAlarmWithExtras(Context context, int notificationId, String message, long interval) {

        Intent alarmIntent = new Intent();
        alarmIntent.putExtra("message", message);
        alarmIntent.putExtra("notification_id", notificationId);
        alarmIntent.putExtra("interval", interval);
        alarmIntent.setClass(context, ReminderAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, alarmIntent,
                DeepLinkUtils.getImmutableNoCreatePendingIntentFlag());


        return pendingIntent != null;

    }

    /**
     * True only when the remind-once option is on and set to 420 minutes (07:00). A value that
     * does not parse gives null and never matches.
     */
    private static boolean isMorningDefaultSlot(ReminderOption reminderOption) {
        Integer morningMinsToCheck = 7 * 60; // 7 AM
        Integer time = ValueConvertersKt.toIntOrNull(reminderOption.getValue());
        return Objects.equals(time, morningMinsToCheck) && reminderOption.getStatus();
    }

    /**
     * Matches food options where only slots 0 and 4 are on, at 420 and 1410 minutes (07:00 and
     * 23:30). Indexes 0 to 4 are read directly, so the array must hold at least five non-null
     * options.
     */
    private static boolean isDefaultWakeSchedule(ReminderOption values[]) {
        return !values[1].getStatus() && !values[2].getStatus() && !values[3].getStatus()
                && values[0].getStatus()
                && Objects.equals(ValueConvertersKt.toIntOrNull(values[0].getValue()), 7 * 60) // 7 AM
                && values[4].getStatus()
                && Objects.equals(ValueConvertersKt.toIntOrNull(values[4].getValue()), 23 * 60 + 30); // 11:30 PM
    }

    /**
     * Matches a water setup whose option value is 3 and whose window runs from 420 to 1410
     * minutes. reminderTimeRange must be non-null because its getters are called directly.
     */
    private static boolean matchesCustomSlot(ReminderOption reminderOption, ReminderTimeRange reminderTimeRange) {
        Integer testValue = 3;
        return ValueConvertersKt.toIntOrNull(reminderOption.getValue()) != null && Objects.equals(ValueConvertersKt.toIntOrNull(reminderOption.getValue()), testValue)
                && Objects.equals(ValueConvertersKt.toIntOrNull(reminderTimeRange.getStartTime()), 7 * 60) // 7 AM
                && Objects.equals(ValueConvertersKt.toIntOrNull(reminderTimeRange.getEndTime()), 23 * 60 + 30); // 11:30 PM
    }

    /**
     * Like isDefaultWakeSchedule, but slot times are compared with 07:00 and 23:30 after
     * randomOffset, a per-user shift of -15 to +14 minutes. Example: userId 1234 gives 1234 % 30 =
     * 4, so slot 0 must hold 409 and slot 4 must hold 1399. With the random fallback id, each
     * randomOffset call draws a new id, so the two comparisons can use different shifts.
     */
    private static boolean isShiftedDefaultSchedule(ReminderOption values[]) {
        return !values[1].getStatus() && !values[2].getStatus() && !values[3].getStatus()
                && values[0].getStatus()
                && Objects.equals(ValueConvertersKt.toIntOrNull(values[0].getValue()), randomOffset(7 * 60)) // 7 AM
                && values[4].getStatus()
                && Objects.equals(ValueConvertersKt.toIntOrNull(values[4].getValue()), randomOffset(23 * 60 + 30)); // 11:30 PM
    }

    /**
     * Matches option value 3 with window ends equal to randomOffset of 575 and 1295. An option
     * value that does not parse defaults to 3 and so passes the first test, and missing ends
     * default to 570 and 1290 before the comparison. Example: userId 1234 (shift -15 + 4) needs
     * start 564 and end 1284.
     */
    private static boolean matchesShiftedSlot(ReminderOption reminderOption, ReminderTimeRange reminderTimeRange) {
        int testValue = 3;
        int minute = 60;
        return reminderOption.getValue() != null
                && reminderTimeRange != null && Integer.valueOf(ValueConvertersKt.toIntOrDefault(reminderOption.getValue(), testValue)).equals(testValue)
                && ValueConvertersKt.toIntOrDefault(reminderTimeRange.getStartTime(), (9 * minute) + 30) == randomOffset((9 * minute) + 35)
                && ValueConvertersKt.toIntOrDefault(reminderTimeRange.getEndTime(), (21 * minute) + 30) == randomOffset((21 * minute) + 35);
    }

    /**
     * Rewrites the five food slot times in place and returns the same object. Each slot becomes
     * offsetForUser of its stored minutes, or of its default (570, 690, 810, 1080, 1290) when the
     * value does not parse. A null settings, a null option or fewer than five options throws
     * inside the try and yields null after logging. Example: slot 0 at 570 with userId 1234
     * becomes 570 - 29 + 54 = 595.
     */
    @Nullable
    public static ReminderSettingsData applyUserOffsets(ReminderSettingsData settings) {
        try {
            ReminderOption values[] = settings.getOptions();
            values[0].setValue(offsetForUser(ValueConvertersKt.toIntOrDefault(values[0].getValue(), /* 9:30 */ 9 * 60 + 30)));
            values[1].setValue(offsetForUser(ValueConvertersKt.toIntOrDefault(values[1].getValue(), /* 11:30 */ 11 * 60 + 30)));
            values[2].setValue(offsetForUser(ValueConvertersKt.toIntOrDefault(values[2].getValue(), /* 13:30 */ 13 * 60 + 30)));
            values[3].setValue(offsetForUser(ValueConvertersKt.toIntOrDefault(values[3].getValue(), /* 18:00 */ 18 * 60)));
            values[4].setValue(offsetForUser(ValueConvertersKt.toIntOrDefault(values[4].getValue(), /* 21:30 */ 21 * 60 + 30)));
            settings.setOptions(values);
            return settings;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Shifts a minute of the day by the current profile's id through computeOffset. Only -1 counts
     * as no id; a random id from 1 to 1000 is then drawn, so repeated calls can return different
     * times.
     */
    public static int offsetForUser(int originalTime) {
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        if (userId == -1) {
            userId = (int) (1 + 1000 * random.nextFloat());
        }

        return computeOffset(originalTime, userId);

    }

    /**
     * Returns time - 29 + userId % 59, a shift of -29 to +29 minutes for non-negative ids, which
     * spreads users over about an hour around the base time. Example: 1290 (21:30) with userId
     * 1234 gives 1290 - 29 + 54 = 1315 (21:55). The result is not wrapped, so a time near midnight
     * can fall outside 0 to 1439.
     */
    public static int computeOffset(int time, int userId) {
        int buffer = 30;
        int bufferWindow = 2 * buffer;
        return time - (buffer - 1) + (userId % (bufferWindow - 1));
    }

    /**
     * Returns originalTime - 15 + userId % 30, a shift of -15 to +14 minutes. It is called only by
     * the two matchers that recognise schedules stored with this shift. Example: 420 with userId
     * 1234 gives 409.
     */
    private static int randomOffset(int originalTime) {
        int buffer = 15;
        int bufferWindow = 2 * buffer;
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        if (userId == -1) {
            userId = (int) (1 + 1000 * random.nextFloat());
        }
        return originalTime - buffer + userId % bufferWindow;
    }

    /**
     * Moves both ends of the water window in place: each end (570 and 1290 when unparsable) gets 5
     * added, is shifted by offsetForUser and is stored back as a string. Returns null when there
     * is no range, and also when anything throws, for example on null settings. Example: start 570
     * with userId 1234 gives 575 - 29 + 54 = 600.
     */
    @Nullable
    public static ReminderSettingsData applyOffsetsToTimes(ReminderSettingsData settings) {
        try {
            ReminderTimeRange timeRange = settings.getTimeBetween();
            if (timeRange == null) {
                return null;
            }
            timeRange.setStartTime(String.valueOf(offsetForUser(ValueConvertersKt.toIntOrDefault(timeRange.getStartTime(), 9 * 60 + 30) + 5)));
            timeRange.setEndTime(String.valueOf(offsetForUser(ValueConvertersKt.toIntOrDefault(timeRange.getEndTime(), 21 * 60 + 30) + 5)));
            settings.setTimeBetween(timeRange);
            return settings;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Fills the meal_reminder_text format with the slot name, moves the time to tomorrow if it has
     * already passed today, and passes a one-day interval (86,400,000 ms) under requestCode.
     */
    private void scheduleMinuteReminder(boolean shouldReset, int totalMinute, int headerReminderId, int requestCode) {
        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute);
        String message = context.getString(R.string.meal_reminder_text, context.getString(headerReminderId));
        setAlarm(message, nextFutureTime(calendar), 86400000L, requestCode, shouldReset);
    }

    /**
     * Resolves the message from a string resource and forwards all other arguments to setAlarm
     * unchanged.
     */
    private void scheduleWithResource(int message, Calendar calendar, long interval, int requestCode, boolean shouldReset) {
        setAlarm(context.getString(message), calendar, interval, requestCode, shouldReset);
    }

    /**
     * Mutates and returns the same calendar: a time at or before now moves one day ahead. The
     * result is in the future only if the input lay within the past day. Example: 07:00 today,
     * checked at 09:00, becomes 07:00 tomorrow.
     */
    public static Calendar nextFutureTime(Calendar calendar) {
        Calendar now = DateUtils2.getCalendar();
        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar;
    }

    /**
     * Loads the stored config, or stores the defaults and stops when none comes back. Otherwise it
     * applies user offsets and saves, then lets disableWhenInactive switch everything off when the
     * flag and activity checks require it.
     */
    private void refreshStoredReminders() {
        ReminderWrapper wrapper = ReminderUtils.getOrCreateReminderConfig(context);
        if (wrapper == null) {
            ReminderUtils.storeDefaultReminder(context);
            return;
        }
        migrateStoredReminder(wrapper);
        disableWhenInactive(wrapper);
    }

    /**
     * Returns the next firing inside the daily window from startCal to endCal for a fixed
     * interval, mutating startCal. Before the window opens startCal is returned as it is. When one
     * more interval would pass endCal, the next day's start is returned. Otherwise startCal steps
     * by millis until it reaches currentTime, which keeps it below currentTime + millis and so
     * inside the window. millis must be positive for the loop to end. Example: window 09:30 to
     * 21:30 with a 4 h interval at 12:00 gives 13:30.
     */
    public static Calendar nextIntervalTime(long currentTime, Calendar startCal, Calendar endCal, int millis) {
        if (currentTime >= startCal.getTimeInMillis()) {
            long interval = millis;
            if (currentTime + interval > endCal.getTimeInMillis()) {
                startCal.add(Calendar.DAY_OF_MONTH, 1);
                return startCal;
            }
            do {
                startCal.setTimeInMillis(startCal.getTimeInMillis() + interval);
            } while (startCal.getTimeInMillis() < currentTime);
        }
        return startCal;
    }

    /**
     * Cancels the alarm under this request code and then removes its notification, because the
     * same number serves as notification id. When no PendingIntent is found the method returns
     * first, so a notification that is already shown stays.
     */
    public static void cancelAlarm(final int notificationId) {
        final String TAG = "debug-active";
        AppLogger.debugInternal(TAG, "cancelAlarm: " + notificationId, null, false);

        Context context = ObvivioApp.getInstance();
        if (!isAlarmScheduled(context, notificationId)) {
            AppLogger.debugInternal(TAG, "cancelAlarm: Alarm not active= " + notificationId, null, false);
            return;
        }
        AppLogger.debugInternal(TAG, "cancelAlarm: Cancelling ..." + notificationId, null, false);

        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.putExtra("notification_id", notificationId);
        intent.setClass(context, ReminderAlarmReceiver.class);

        // Fetching with the same request code and receiver returns the registered PendingIntent
        // that AlarmManager.cancel must match. Cancelling the PendingIntent itself then makes
        // later no-create lookups in isAlarmScheduled return null.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, notificationId, intent, DeepLinkUtils.getImmutablePendingIntentFlag());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (pendingIntent != null) {
            pendingIntent.cancel();
        }

        // Also, remove this notification if it was shown as this is no
        // longer valid
        removeNotification(context, notificationId);
    }

    /**
     * Shows the notification at maximum priority through NotificationUtils.showGroupedNotification
     * on reminder_channel. It then sends a reminder-sent event for the category derived from
     * notificationId and a local-source analytics event. output[0] is the text, passed through
     * HtmlUtils, and output[1] is only logged. Any exception is reported and logged as a
     * ReminderShowException event instead of propagating.
     */
    public static void showNotification(Context context, NotificationCompat.Builder builder, String[] output, int notificationId) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        try {
            NotificationUtils.showGroupedNotification(context, notificationManager, notificationId, "reminder_channel", builder, HtmlUtils.fromHtml(output[0]));

            ReminderUtils.sendReminderSentEvent(ReminderHelper.getReminderCategory(notificationId), output[0]);
            AnalyticsUtils.sendNotificationSourceAnalytics("local");
            AppLogger.debug("Reminder", "Shown notification : " + notificationId + " " + output[0] + "," + output[1]);
        } catch (Exception e) {
            CrashReporter.logException(e);

            EventLogger.logEventWithParam("ReminderShowException", "status", e.getMessage());
        }
    }

    /**
     * 1000 is the food remind-once alarm and 1001 to 1005 are the five food slots set in
     * scheduleDailyReminders.
     */
    public static void cancelDailyAlarms() {
        cancelAlarm(1000);
        cancelAlarm(1001);
        cancelAlarm(1002);
        cancelAlarm(1003);
        cancelAlarm(1004);
        cancelAlarm(1005);
    }


    /**
     * 5301 is the health weekly remind-once alarm and 5300 the health day-of-month alarm.
     */
    public static void cancelWeeklyAlarms() {
        cancelAlarm(5301);
        cancelAlarm(5300);
    }

    /**
     * 5000 is the water remind-once alarm, 5001 the times-a-day alarm and 5002 the every-x-hours
     * alarm.
     */
    public static void cancelIntervalAlarms() {
        cancelAlarm(5000);
        cancelAlarm(5001);
        cancelAlarm(5002);
    }

    /**
     * 4001 is the weight weekly alarm and 4002 the weight day-of-month alarm.
     */
    public static void cancelDayOfMonthAlarms() {
        cancelAlarm(4001);
        cancelAlarm(4002);
    }

    /**
     * 2000 is the workout alarm set by scheduleSpecialReminder.
     */
    public static void cancelSpecialAlarm() {
        cancelAlarm(2000);
    }

    /**
     * Moves calendar one month ahead when its day has already passed this month, or when it is
     * today but at an earlier time. Only day numbers are compared, so calendar is expected to sit
     * in the current month. Example: on the 20th, a target of the 5th moves to the 5th of next
     * month, while the 25th stays in this month.
     */
    public static void advanceToNextMonth(Calendar calendar) {
        int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar now = DateUtils2.getCalendar();
        int todayDay = now.get(Calendar.DAY_OF_MONTH);
        if (targetDay < todayDay
                || (targetDay == todayDay && calendar.getTimeInMillis() < now.getTimeInMillis())) {
            calendar.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Adds one week when the time is now or earlier, so a weekday set earlier in the current week
     * moves to that weekday next week. Example: on a Wednesday, Monday 09:30 becomes next Monday.
     */
    public static void advanceToNextWeek(Calendar calendar) {
        Calendar now = DateUtils2.getCalendar();
        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
    }

    /**
     * Switches off the status of each category settings object that exists and always saves the
     * wrapper. It triggers an app settings sync only when at least one category was on beforehand.
     * Both resolveHealthSchedule and getHealthSchedule results are switched off.
     */
    private void disableAllReminders(ReminderWrapper wrapper) {
        ReminderSchedules schedule = wrapper.getReminder();
        if (schedule == null)
            return;

        boolean disabledSomething = false;

        ReminderSettingsData foodSettings = schedule.getFoodSchedule();
        if (foodSettings != null) {
            // The food value starts the flag and each later category ORs into it, so the flag ends
            // true if any category was on.
            disabledSomething = foodSettings.getStatus();
            foodSettings.setStatusFlag(false);
        }
        ReminderSettingsData workoutSettings = schedule.getWorkoutSchedule();
        if (workoutSettings != null) {
            disabledSomething = disabledSomething || workoutSettings.getStatus();
            workoutSettings.setStatusFlag(false);
        }
        ReminderSettingsData walkSettings = schedule.getWalkSchedule();
        if (walkSettings != null) {
            disabledSomething = disabledSomething || walkSettings.getStatus();
            walkSettings.setStatusFlag(false);
        }
        ReminderSettingsData weightSettings = schedule.getWeightSchedule();
        if (weightSettings != null) {
            disabledSomething = disabledSomething || weightSettings.getStatus();
            weightSettings.setStatusFlag(false);
        }

        ReminderSettingsData healthSettings = schedule.resolveHealthSchedule();
        if (healthSettings != null) {
            disabledSomething = disabledSomething || healthSettings.getStatus();
            healthSettings.setStatusFlag(false);
        }

        ReminderSettingsData waterSettings = schedule.getWaterSchedule();
        if (waterSettings != null) {
            disabledSomething = disabledSomething || waterSettings.getStatus();
            waterSettings.setStatusFlag(false);
        }

        ReminderSettingsData mHealthSettings = schedule.getHealthSchedule();
        if (mHealthSettings != null) {
            disabledSomething = disabledSomething || mHealthSettings.getStatus();
            mHealthSettings.setStatusFlag(false);
        }

        wrapper.setReminder(schedule);
        ReminderUtils.saveReminderConfig(wrapper);
        if (disabledSomething) {
            ReminderUtils.syncAppSettings(BaseApplication.getContext());
        }
        AppLogger.debug("debug-reminders", "disableAllReminders done");
    }

    /**
     * Removes the notification with this id, and its summary when NotificationUtils2 decides that
     * is needed. Failures are logged, not thrown.
     */
    public static void removeNotification(Context context, int id) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(notificationManager, id);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Builds a calendar from convertTotalMinuteToCalendar at baseTimeMin, shifted by offsetForUser
     * when useOffset is set, with seconds and milliseconds cleared. Callers then set the weekday
     * or day of month. Example: useOffset with 570 and userId 1234 yields 09:55:00.000.
     */
    public static Calendar buildBaseCalendar(boolean useOffset, int baseTimeMin) {
        int offsetTime = useOffset ? offsetForUser(baseTimeMin) : baseTimeMin;
        Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(offsetTime);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Detects food and water schedules stored with older defaults and rewrites them in place. Food
     * gets remind-once off, slots 0 and 4 on and slot times shifted per user. A water setup of
     * three times between 07:00 and 23:30 gets its window shifted. Returns the mutated schedules
     * when anything matched, and null otherwise, including for null input.
     */
    @Nullable
    public static ReminderSchedules migrateMorningDefaults(@Nullable ReminderSchedules reminder) {
        if (reminder == null) {
            return null;
        }
        boolean rescheduleNeeded = false;

        ReminderSettingsData settingsData = reminder.getFoodSchedule();
        if (settingsData != null) {
            ReminderOption reminderOption = settingsData.getRemindOnce();
            ReminderOption values[] = settingsData.getOptions();
            if (reminderOption != null && values != null
                    && (isMorningDefaultSlot(reminderOption) || isDefaultWakeSchedule(values))) {
                rescheduleNeeded = true;

                reminderOption.setStatus(false);
                settingsData.setRemindOnce(reminderOption);

                values[0].setStatus(true);
                values[4].setStatus(true);
                settingsData.setOptions(values);
                // applyUserOffsets keeps each slot's stored minutes and shifts them, so 07:00 in
                // slot 0 and 23:30 in slot 4 become per-user times.
                settingsData = applyUserOffsets(settingsData);
                reminder.setFoodSchedule(settingsData);
            }
        }

        settingsData = reminder.getWaterSchedule();
        if (settingsData != null && settingsData.getOptions() != null
                && matchesCustomSlot(settingsData.getOptions()[0], settingsData.getTimeBetween())) {
            rescheduleNeeded = true;
            settingsData = applyOffsetsToTimes(settingsData);
            reminder.setWaterSchedule(settingsData);
        }
        return rescheduleNeeded ? reminder : null;
    }

    /**
     * Same rewrite as migrateMorningDefaults, but it recognises food and water schedules whose
     * times carry a randomOffset shift and reapplies offsets with offsetForUser and
     * applyOffsetsToTimes. Returns the mutated schedules or null.
     */
    @Nullable
    public static ReminderSchedules migrateShiftedDefaults(@Nullable ReminderSchedules reminder) {
        if (reminder == null) {
            return null;
        }
        boolean rescheduleNeeded = false;
        ReminderSettingsData settingsData = reminder.getFoodSchedule();
        if (settingsData != null) {
            ReminderOption reminderOption = settingsData.getRemindOnce();
            ReminderOption values[] = settingsData.getOptions();
            if (reminderOption != null && values != null
                    && isShiftedDefaultSchedule(values)) {
                rescheduleNeeded = true;

                reminderOption.setStatus(false);
                settingsData.setRemindOnce(reminderOption);

                values[0].setStatus(true);
                values[4].setStatus(true);
                settingsData.setOptions(values);
                settingsData = applyUserOffsets(settingsData);
                reminder.setFoodSchedule(settingsData);
            }
        }

        settingsData = reminder.getWaterSchedule();
        if (settingsData != null && settingsData.getOptions() != null
                && matchesShiftedSlot(settingsData.getOptions()[0], settingsData.getTimeBetween())) {
            rescheduleNeeded = true;
            settingsData = applyOffsetsToTimes(settingsData);
            reminder.setWaterSchedule(settingsData);
        }
        return rescheduleNeeded ? reminder : null;
    }


    /**
     * Returns the shared instance; the context argument is used only when the instance is first
     * created.
     */
    public static ReminderScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderScheduler(context);
        }
        return instance;
    }

    /**
     * Re-schedules every reminder alarm from the stored reminder config, e.g. after it was changed.
     */
    public static void refreshReminderAlarms() {
        // Passes the application instance as context, so if this call creates the shared instance,
        // it keeps that context.
        getInstance(ObvivioApp.getInstance()).refreshAllAlarms();
    }

    /**
     * Sets the next alarm of one daily meal reminder (request codes 1000 to 1005) after it was
     * shown: its alarm is cancelled, then the daily reminders are scheduled again from the stored
     * config, which sets only the alarms that are not pending, that is this one.
     */
    public static void rescheduleReminder(Context context, int requestCode) {
        // With no saved config nothing is cancelled or scheduled.
        ReminderWrapper wrapper = ReminderUtils.getSavedReminder();
        if (wrapper == null) {
            return;
        }
        // Cancelling first clears the pending entry, so setAlarm's pending check lets this code
        // register again while the other slots, still pending, stay untouched because resetAll is
        // false. cancelAlarm also removes any notification posted under this id.
        cancelAlarm(requestCode);
        getInstance(context).scheduleDailyReminders(wrapper, false, true);
    }

    /**
     * Convert a positive number of times per day into a minute interval between alarms.
     * @param timesPerDay how many times the alarm fires each day, must be greater than zero
     * @param startIntervalMins earliest allowed reminder time, in minutes from midnight
     * @param endIntervalMins latest allowed reminder time, in minutes from midnight
     * @return the interval duration in minutes
     */
    public static int computeIntervalMinutes(int timesPerDay, int startIntervalMins, int endIntervalMins) {
        // Integer division drops the remainder. Example: 3 times in 570 to 1290 gives 720 / 3 =
        // 240 minutes, and 7 times gives 102 minutes, covering 714.
        return (endIntervalMins - startIntervalMins) / timesPerDay;
    }

    /**
     * Builds a notification whose tap opens ReminderNotificationRedirectActivity with the action,
     * id, title and event data as extras. Its PendingIntent takes a request code from
     * BaseUiUtils.generateId; under FLAG_UPDATE_CURRENT, reusing a request code would overwrite
     * the extras held by an earlier notification's intent. The large icon is added only when the
     * resource decodes.
     */
    public static NotificationCompat.Builder createRedirectNotification(
            ReminderTextAndEventData reminderTextAndEventData,
            String reminderAction,
            int largeIconRes,
            int notificationId) {

        Context context = ObvivioApp.getInstance();

        ReminderParamValueData reminderEventData = reminderTextAndEventData
                .getReminderParamValueData();

        Intent intent = new Intent(context, ReminderNotificationRedirectActivity.class);


        intent.putExtra("reminder_action", reminderAction);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("header", reminderTextAndEventData.getTitle());
        intent.putExtra("reminder_event_data", reminderEventData);

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                BaseUiUtils.generateId(), intent,
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        NotificationCompat.Builder builder = buildBaseNotification
                (reminderTextAndEventData.getTitle(), reminderTextAndEventData.getMessage(), context)
                .setContentIntent(pendingIntent);

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        return builder;
    }


    /**
     * Intent for ReminderOptionsActivityV2 tagged with the source notification;
     * createActionNotification adds the notification id and uses it for the settings action.
     */
    public static Intent createDashboardIntent(Context context) {
        return ReminderOptionsActivityV2.Companion.createIntent(context, "notification");
    }

    /**
     * Shared base of both notification builders. It sets reminder_channel, the small icon and
     * accent colour, an HTML-rendered title and text, expandable big text with a fixed summary
     * line, auto-cancel on tap, and the reminder sound.
     */
    private static NotificationCompat.Builder buildBaseNotification(String title, String message, Context context) {

        Uri reminderSound = AppUtils.getReminderNotificationSoundUri();
        // The system UI package plays the sound and needs read access to the sound URI, so it is
        // granted here on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.grantUriPermission("com.android.systemui", reminderSound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        int smallIcon = NotificationUtils2.getNotificationSmallIcon(context);

        return new NotificationCompat.Builder(context, "reminder_channel")
                .setSmallIcon(smallIcon)
                .setColor(ContextCompat.getColor(context, ResourceIds.resIds))
                .setContentTitle(HtmlUtils.fromHtml(title))
                .setAutoCancel(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle()
                                .setSummaryText(context.getString(R.string.reminder_summary))
                                .bigText(message))
                .setContentText(HtmlUtils.fromHtml(message))
                .setSound(reminderSound);
    }


    /**
     * Builds the reminder notification with two actions: the first opens
     * ReminderNotificationRedirectActivity with the reminder action and event data, and the second
     * opens the reminder settings screen. A tap on the body uses the PendingIntent that
     * DeepLinkUtils builds from baseDashboardIntent, with notificationId as its request code.
     */
    public static NotificationCompat.Builder createActionNotification(
            ReminderTextAndEventData reminderTextAndEventData,
            String actionTitle,
            String reminderAction,
            int largeIconRes, int actionIconRes, int notificationId,
            Intent baseDashboardIntent, Bundle bundle) {
        Context context = ObvivioApp.getInstance();

        ReminderParamValueData reminderEventData = reminderTextAndEventData.getReminderParamValueData();

        Intent intent = new Intent(context, ReminderNotificationRedirectActivity.class);
        intent.putExtra("reminder_action", reminderAction);
        intent.putExtra("header", reminderTextAndEventData.getTitle());
        // Bundle extras go in before header, notification_id and reminder_event_data are written
        // again, so the bundle cannot override those three keys. reminder_action was written
        // earlier, so the bundle can replace it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("header", reminderTextAndEventData.getTitle());
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("reminder_event_data", reminderEventData);

        PendingIntent action1Intent = PendingIntent.getActivity(context,
                BaseUiUtils.generateId(), intent,
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());

        PendingIntent action2Intent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, notificationId, baseDashboardIntent);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // The settings action takes a request code from BaseUiUtils.generateId, not
        // notificationId, and carries the notification id as an extra.
        Intent actionPendingIntent = createDashboardIntent(context);
        actionPendingIntent.putExtra("notification_id", notificationId);
        PendingIntent action2PendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, BaseUiUtils.generateId(), actionPendingIntent);

        NotificationCompat.Builder builder = buildBaseNotification(reminderTextAndEventData.getTitle(), reminderTextAndEventData.getMessage(), context)
                .setContentIntent(action2Intent)
                .addAction(actionIconRes, actionTitle, action1Intent)
                .addAction(NotificationUtils2.getNotificationSmallIcon(context), context.getString(R.string.reminder_settings_action), action2PendingIntent);

        if (bitmap != null)
            builder.setLargeIcon(bitmap);

        return builder;
    }

    /**
     * A null schedule or food setting cancels all food alarms. An active remind-once replaces the
     * slot alarms, and 1001 to 1005 are cancelled first.
     */
    public void scheduleDailyReminders(ReminderWrapper wrapper, boolean resetAll, boolean applyOffset) {
        ReminderSchedules schedules = wrapper.getReminder();
        if (schedules == null) {
            cancelDailyAlarms();
            return;
        }

        ReminderSettingsData food = schedules.getFoodSchedule();
        if (food == null) {
            cancelDailyAlarms();
            return;
        }

        // Fallback time for remind-once and the dinner slot, and the base time of the weekday
        // remind-once.
        final int DEFAULT_TIME = 21 * 60 + 30; //9:30 PM

        // "Remind once" food reminder
        ReminderOption remindOnce = food.getRemindOnce();
        // Every slot alarm from 1001 to 1005 is cleared before alarm 1000 is set, so only one of
        // the two modes is pending at a time.
        if (remindOnce != null && remindOnce.getStatus() && remindOnce.getValue() != null) {
            cancelAlarm(1001);
            cancelAlarm(1002);
            cancelAlarm(1003);
            cancelAlarm(1004);
            cancelAlarm(1005);
            // A time-based value holds minutes of the day, with 21:30 when it does not parse.
            // Example: 1200 fires at 20:00 today, or tomorrow if that time has passed, with a
            // one-day interval.
            if (ReminderThrottleManager.isTimeBasedRemindOnce(remindOnce)) {
                int time = ValueConvertersKt.toIntOrDefault(remindOnce.getValue(), DEFAULT_TIME);
                Calendar calendar = nextFutureTime(DateUtils2.convertTotalMinuteToCalendar(time));
                setAlarm(context.getString(R.string.food_reminder_text), calendar, 86400000L, 1000, resetAll);
                return;
            }
            // Otherwise the value names a weekday. The alarm is set for that day at 21:30,
            // user-shifted when applyOffset is true, and a week ahead if that moment has passed.
            // It still passes a one-day interval.
            int weekday = ReminderUtils.getWeekdayNumber(ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
            Calendar calendar = buildBaseCalendar(applyOffset, DEFAULT_TIME);
            calendar.set(Calendar.DAY_OF_WEEK, weekday);
            advanceToNextWeek(calendar);
            setAlarm(context.getString(R.string.food_reminder_text), calendar, 86400000L, 1000, resetAll);
            return;
        }
        // Remind-once is off on this path, so its alarm 1000 gives way to the slot alarms.
        cancelAlarm(1000);

        ReminderOption values[] = food.getOptions();
        // Slots 0 to 4 are read by index, so fewer than five options cancel every food alarm.
        if (values == null || values.length < 5) {
            cancelDailyAlarms();
            return;
        }

        // Breakfast (slot 0)
        if (values[0] != null && values[0].getStatus() && values[0].getValue() != null) {
            // Each slot either gets its alarm or has it cancelled, so switching a slot off clears
            // any pending one. Stored values are minutes of the day; one that does not parse falls
            // back to the slot default, here 570 (09:30).
            scheduleMinuteReminder(resetAll, ValueConvertersKt.toIntOrDefault(values[0].getValue(), 9 * 60 + 30), R.string.breakfast, 1001);
        } else {
            cancelAlarm(1001);
        }

        // Lunch (slot 1)
        if (values[1] != null && values[1].getStatus() && values[1].getValue() != null) {
            scheduleMinuteReminder(resetAll, ValueConvertersKt.toIntOrDefault(values[1].getValue(), 11 * 60 + 30), R.string.lunch, 1002);
        } else {
            cancelAlarm(1002);
        }

        // Evening snack (slot 2)
        if (values[2] != null && values[2].getStatus() && values[2].getValue() != null) {
            scheduleMinuteReminder(resetAll, ValueConvertersKt.toIntOrDefault(values[2].getValue(), 13 * 60 + 30), R.string.evening_snack, 1003);
        } else {
            cancelAlarm(1003);
        }

        // Snack (slot 3)
        if (values[3] != null && values[3].getStatus() && values[3].getValue() != null) {
            scheduleMinuteReminder(resetAll, ValueConvertersKt.toIntOrDefault(values[3].getValue(), 18 * 60), R.string.snack, 1004);
        } else {
            cancelAlarm(1004);
        }

        // Dinner (slot 4)
        if (values[4] != null && values[4].getStatus() && values[4].getValue() != null) {
            // Dinner falls back to DEFAULT_TIME, 1290.
            scheduleMinuteReminder(resetAll, ValueConvertersKt.toIntOrDefault(values[4].getValue(), DEFAULT_TIME), R.string.dinner, 1005);
        } else {
            cancelAlarm(1005);
        }
    }

    /**
     * Handles the health settings chosen by resolveHealthSchedule: a weekly remind-once alarm 5301
     * and a day-of-month alarm 5300, both at 09:30 and user-shifted when applyOffset is set. A
     * missing wrapper, schedule, health settings or remind-once option cancels both.
     */
    public void scheduleWeeklyReminders(ReminderWrapper wrapper, boolean resetAll, boolean applyOffset) {
        if (wrapper == null) {
            cancelWeeklyAlarms();
            return;
        }

        if (wrapper.getReminder() == null) {
            cancelWeeklyAlarms();
            return;
        }

        ReminderSettingsData health = wrapper.getReminder().resolveHealthSchedule();
        if (health == null || health.getRemindOnce() == null) {
            cancelWeeklyAlarms();
            return;
        }

        // Weekly "remind once" (5301)
        ReminderOption remindOnce = health.getRemindOnce();
        if (remindOnce.getStatus()) {
            // The remind-once value names a weekday; the alarm fires that weekday at 09:30 and
            // carries a seven-day interval of 604,800,000 ms.
            int weekday = ReminderUtils.getWeekdayNumber(ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
            Calendar calendar = buildBaseCalendar(applyOffset, 9 * 60 + 30);
            calendar.set(Calendar.DAY_OF_WEEK, weekday);
            advanceToNextWeek(calendar);
            scheduleWithResource(R.string.health_reminder_text, calendar, 604800000L, 5301, resetAll);
        } else {
            cancelAlarm(5301);
        }

        if(health.getOptions() == null)
            return;

        // Monthly (5300)
        ReminderOption dayOfWeek = health.getOptions()[0];
        if (dayOfWeek != null && dayOfWeek.getStatus()) {
            // Day of month comes from option 0, or 25 when the value does not parse.
            int dayNumber = ValueConvertersKt.toIntOrDefault(dayOfWeek.getValue(), 25);
            Calendar calendar = buildBaseCalendar(applyOffset, 9 * 60 + 30);
            calendar.set(Calendar.DAY_OF_MONTH, dayNumber);
            advanceToNextMonth(calendar);
            // The interval follows the month the alarm lands in after advanceToNextMonth: a 30-day
            // month gives 30 * 86,400,000 = 2,592,000,000 ms, and a 31-day month gives
            // 2,678,400,000 ms.
            long frequency = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 86400000L;
            scheduleWithResource(R.string.health_reminder_text, calendar, frequency, 5300, resetAll);
        } else {
            cancelAlarm(5300);
        }
    }

    /**
     * Walk reminder 3000. A remind-once that is off or whose value does not parse as an integer
     * cancels it. Otherwise the alarm fires at those minutes today, or tomorrow if they have
     * passed, with a one-day interval.
     */
    public void scheduleNightReminder(ReminderWrapper wrapper, boolean resetAll) {
        if (wrapper.getReminder() == null) {
            cancelNightAlarm();
            return;
        }

        ReminderSettingsData schedule = wrapper.getReminder().getWalkSchedule();
        if (schedule == null || schedule.getRemindOnce() == null || !schedule.getRemindOnce().getStatus() || ValueConvertersKt.toIntOrNull(schedule.getRemindOnce().getValue()) == null) {
            cancelNightAlarm();
            return;
        }

        Calendar calendar = nextFutureTime(DateUtils2.convertTotalMinuteToCalendar(ValueConvertersKt.toIntOrDefault(schedule.getRemindOnce().getValue(), 19 * 60)));
        scheduleWithResource(R.string.walk_reminder_text, calendar, 86400000L, 3000, resetAll);
    }

    /**
     * Water reminders. Remind-once alarm 5000 comes first; otherwise option 0 (times a day, 5001)
     * or option 1 (every x hours, 5002) spreads alarms over the stored window, and option 0 wins
     * when both are on.
     */
    public void scheduleIntervalReminders(ReminderWrapper wrapper, boolean resetAll, boolean useOffset) {
        ReminderSchedules schedule = wrapper.getReminder();
        if (schedule == null) {
            cancelIntervalAlarms();
            return;
        }

        ReminderSettingsData water = schedule.getWaterSchedule();
        if (water == null) {
            cancelIntervalAlarms();
            return;
        }

        int day = 24 * 60;

        // "Remind once" water (5000)
        ReminderOption remindOnce = water.getRemindOnce();
        // A time-based remind-once fires daily at its minutes (21:30 when unparsable). A weekday
        // value fires on that weekday at 21:30, user-shifted when useOffset is set. Both paths
        // return before the interval options are read.
        if (remindOnce != null && remindOnce.getStatus() && remindOnce.getValue() != null) {
            if (ReminderThrottleManager.isTimeBasedRemindOnce(remindOnce)) {
                int time = ValueConvertersKt.toIntOrDefault(remindOnce.getValue(), 21 * 60 + 30);
                Calendar calendar = nextFutureTime(DateUtils2.convertTotalMinuteToCalendar(time));
                scheduleWithResource(R.string.water_reminder_text, calendar, 86400000L, 5000, resetAll);
                return;
            }
            int weekdayNumber = ReminderUtils.getWeekdayNumber(ValueConvertersKt.toStringOrNull(remindOnce.getValue()));
            Calendar calendar = buildBaseCalendar(useOffset, 21 * 60 + 30);
            calendar.set(Calendar.DAY_OF_WEEK, weekdayNumber);
            advanceToNextWeek(calendar);
            scheduleWithResource(R.string.water_reminder_text, calendar, 86400000L, 5000, resetAll);
            return;
        }
        cancelAlarm(5000);

        ReminderOption values[] = water.getOptions();
        // Options 0 and 1 are read by index, so fewer than two options cancel every water alarm.
        if (values == null || values.length < 2) {
            cancelIntervalAlarms();
            return;
        }

        ReminderTimeRange timeRange = water.getTimeBetween();
        int startTimeForInterval = 9 * 60 + 30 * 60 / 60; // 9:30 AM in minutes (570)
        int endTimeForInterval = 21 * 60 + 30; // 9:30 PM in minutes (1290)
        // Window ends come from timeBetween when present and parsable, and otherwise stay 09:30 to
        // 21:30.
        if (timeRange != null && timeRange.getStartTime() != null) {
            startTimeForInterval = ValueConvertersKt.toIntOrDefault(timeRange.getStartTime(), startTimeForInterval);
        }
        if (timeRange != null && timeRange.getEndTime() != null) {
            endTimeForInterval = ValueConvertersKt.toIntOrDefault(timeRange.getEndTime(), endTimeForInterval);
        }

        Calendar startCal = DateUtils2.convertTotalMinuteToCalendar(startTimeForInterval);
        Calendar endCal = DateUtils2.convertTotalMinuteToCalendar(endTimeForInterval);

        // "x times a day" option (option 0)
        if (values[0] != null && values[0].getStatus() && values[0].getValue() != null) {
            // Times a day defaults to 3 when unparsable. The window is split evenly and the first
            // alarm is the next step inside today's window. Example: 3 times in 570 to 1290 gives
            // 240 minutes, or 14,400,000 ms, and at 12:00 the first alarm is 13:30.
            int timesOfTheDay = ValueConvertersKt.toIntOrDefault(values[0].getValue(), 3);
            int interval = computeIntervalMinutes(timesOfTheDay, startTimeForInterval, endTimeForInterval);

            // Fits in an int: even a 1440-minute interval is only 86,400,000 ms.
            int computedInterval = interval * 60000;

            Calendar calendar = nextIntervalTime(System.currentTimeMillis(), startCal, endCal, computedInterval);

            scheduleWithResource(R.string.water_times_reminder_text, calendar, computedInterval, 5001, resetAll);
            return;
        }
        cancelAlarm(5001);

        // "Every x hour" option (option 1)
        if (values[1] != null && values[1].getStatus() && values[1].getValue() != null) {
            // Option 1's minutes (60 when unparsable) are turned into an hour and minute of a
            // calendar. The interval is whole hours, or the minutes alone when the hour is 0.
            // Example: 0 h 45 gives 2,700,000 ms, 2 h gives 7,200,000 ms, 1 h 30 gives 3,600,000
            // ms because the minutes are dropped, and 0 h 0 gives 24 hours.
            Calendar calendar = DateUtils2.convertTotalMinuteToCalendar(ValueConvertersKt.toIntOrDefault(values[1].getValue(), day / 24));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutesInclusive = calendar.get(Calendar.MINUTE);
            int computedInterval;
            if (hour == 0 && minutesInclusive > 0) {
                computedInterval = minutesInclusive * 60000;
            } else {
                computedInterval = hour == 0 ? 24 : hour;
                computedInterval *= 3600000;
            }

            // The first alarm is the next step inside today's window, or tomorrow's start if one
            // more step would pass the window end.
            Calendar calendar1 = nextIntervalTime(System.currentTimeMillis(), startCal, endCal, computedInterval);

            scheduleWithResource(R.string.water_interval_reminder_text, calendar1, computedInterval, 5002, resetAll);
        } else {
            cancelAlarm(5002);
        }
    }

    /**
     * Weight reminders: a weekly remind-once alarm 4001 on the named weekday and a day-of-month
     * alarm 4002, both at 09:30 and user-shifted when applyOffset is set.
     */
    public void scheduleMonthlyReminders(ReminderWrapper wrapper, boolean resetAll, boolean applyOffset) {
        if (wrapper.getReminder() == null) {
            cancelNightAlarm();
            return;
        }
        ReminderSettingsData weightSchedule = wrapper.getReminder().getWeightSchedule();

        if (weightSchedule == null) {
            cancelNightAlarm();
            return;
        }

        // Weekly on specific day (4001) - remind once on a specific weekday
        if (weightSchedule.getRemindOnce() != null && weightSchedule.getRemindOnce().getStatus()) {
            ReminderOption weightRemindOnce = weightSchedule.getRemindOnce();
            int weekdayNumber = ReminderUtils.getWeekdayNumber(ValueConvertersKt.toStringOrNull(weightRemindOnce.getValue()));
            Calendar calendar = buildBaseCalendar(applyOffset, 9 * 60 + 30);
            calendar.set(Calendar.DAY_OF_WEEK, weekdayNumber);
            advanceToNextWeek(calendar);
            scheduleWithResource(R.string.weight_weekly_reminder_text, calendar, 604800000L, 4001, resetAll);
        } else {
            cancelAlarm(4001);
        }

        // Specific day in month (4002)
        ReminderOption option[] = weightSchedule.getOptions();
        if (option != null && option[0].getStatus()) {
            String value = ValueConvertersKt.toStringOrNull(option[0].getValue());
            // An empty value falls back to day 25. A non-numeric value makes parseInt throw, and
            // syncRemindersFromServer catches and logs that.
            int dayNumber = Integer.parseInt(ObvivioUtils.isEmpty(value) ? "25" : value);
            Calendar calendar = buildBaseCalendar(applyOffset, 9 * 60 + 30);
            calendar.set(Calendar.DAY_OF_MONTH, dayNumber);
            advanceToNextMonth(calendar);
            long frequency = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 86400000L;
            scheduleWithResource(R.string.weight_monthly_reminder_text, calendar, frequency, 4002, resetAll);
        } else {
            cancelAlarm(4002);
        }
    }

    /**
     * Workout reminder 2000. A remind-once that is off or not an integer cancels it; otherwise it
     * fires at those minutes, moved to tomorrow if already past, with a one-day interval.
     */
    public void scheduleSpecialReminder(ReminderWrapper wrapper, boolean resetAll) {
        if (wrapper.getReminder() == null) {
            cancelSpecialAlarm();
            return;
        }

        ReminderSettingsData workoutSettings = wrapper.getReminder().getWorkoutSchedule();
        if (workoutSettings == null || workoutSettings.getRemindOnce() == null || !workoutSettings.getRemindOnce().getStatus() || ValueConvertersKt.toIntOrNull(workoutSettings.getRemindOnce().getValue()) == null) {
            cancelSpecialAlarm();
            return;
        }

        Calendar calendar = nextFutureTime(DateUtils2.convertTotalMinuteToCalendar(ValueConvertersKt.toIntOrDefault(workoutSettings.getRemindOnce().getValue(), 9 * 60 + 30)));
        scheduleWithResource(R.string.workout_reminder_text, calendar, 86400000L, 2000, resetAll);
    }

    /**
     * Registers a broadcast to ReminderAlarmReceiver carrying message, request code and interval,
     * at the calendar time with seconds and milliseconds cleared, which mutates calendar.
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent under this request code, so the new
     * extras replace the old ones. ReminderUtils.isExactAlarmRequired decides per request code
     * whether the alarm is exact. Registration exceptions are logged, and nothing happens when no
     * AlarmManager is returned.
     */
    public void setAlarm(String message, Calendar calendar, long interval, int requestCode, boolean shouldReset) {
        // Only (re)schedule when no matching alarm is pending, unless a reset is forced
        if (!hasPendingAlarmWithExtras(context, requestCode, message, interval) || shouldReset) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(context, ReminderAlarmReceiver.class);
                intent.putExtra("message", message);
                intent.putExtra("notification_id", requestCode);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                try {
                    intent.putExtra("interval", interval);
                    intent.setClass(context, ReminderAlarmReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                            DeepLinkUtils.getImmutableCancelCurrentPendingIntentFlag());
                    AppLogger.debug("debug-active", "setAlarmManager: id: " + requestCode);
                    AlarmUtilsKt.setAlarm(alarmManager, calendar.getTimeInMillis(), pendingIntent, ReminderUtils.isExactAlarmRequired(requestCode));
                } catch (Exception e) {
                    AppLogger.debug("Reminder", "Alarm manager exception: " + e.getMessage());
                    CrashReporter.logException(e);
                }
            }
        }
    }

    /**
     * Normalises the stored config first, then reschedules each category from the session JSON
     * with reset and offset both true, so alarms set on this pass are registered anew even when
     * pending.
     */
    public void refreshAllAlarms() {
        refreshStoredReminders();
        syncRemindersFromServer(true, true);
    }

    /**
     * Cancels each request code this class sets, plus 827479, and removes their notifications
     * wherever an alarm was pending.
     */
    public void cancelAllAlarms() {
        cancelDailyAlarms();
        cancelDayOfMonthAlarms();
        cancelNightAlarm();
        cancelSpecialAlarm();
        cancelIntervalAlarms();
        cancelWeeklyAlarms();
        cancelAlarm(827479);
    }

    /**
     * 3000 is the walk reminder alarm.
     */
    public void cancelNightAlarm() {
        cancelAlarm(3000);
    }

    /**
     * Returns false and changes nothing when the reminders flag is on and the user is active or
     * auto setup is on. In every other case it switches off and saves all stored categories,
     * cancels all alarms and returns true. Example: flag on, inactive user and auto setup off give
     * true.
     */
    public boolean disableWhenInactive(ReminderWrapper wrapper) {
        boolean isUserActive = AppSession.getInstance().isUserActive();
        FeatureFlagPreferences ffPreferences = FeatureFlagPreferences.getInstance();
        boolean isReminderFlagEnabled = ffPreferences.getReminders();
        boolean autoReminderFlag = ffPreferences.getAutoSetupReminders();

        if (isReminderFlagEnabled && (isUserActive || autoReminderFlag)) {
            return false;
        }

        disableAllReminders(wrapper);
        cancelAllAlarms();
        return true;
    }

    /**
     * Applies user offsets to the stored food slot times and water window, then saves the wrapper;
     * with no schedules stored, the defaults are stored instead. A null result from either helper,
     * as for a missing schedule, keeps the existing settings.
     */
    public void migrateStoredReminder(@NonNull ReminderWrapper wrapper) {
        ReminderSchedules reminderSchedules = wrapper.getReminder();
        if (reminderSchedules == null) {
            ReminderUtils.storeDefaultReminder(context);
            return;
        }

        ReminderSettingsData foodData = applyUserOffsets(reminderSchedules.getFoodSchedule());
        if (foodData != null) {
            reminderSchedules.setFoodSchedule(foodData);
        }

        ReminderSettingsData waterData = applyOffsetsToTimes(reminderSchedules.getWaterSchedule());
        if (waterData != null) {
            reminderSchedules.setWaterSchedule(waterData);
        }

        wrapper.setReminder(reminderSchedules);
        ReminderUtils.saveReminderConfig(wrapper);
    }

    /**
     * Reschedules or cancels each category from the reminder JSON that AppSession holds.
     * Everything is cancelled when the profile is missing, not signed in or not registered, or
     * when the reminders flag is off, and with no JSON refreshAllAlarms runs instead. reset forces
     * re-registration of pending alarms, and offset shifts the weekday and day-of-month base
     * times.
     */
    public void syncRemindersFromServer(boolean reset, boolean offset) {
        boolean isReminderFlagEnabled = FeatureFlagPreferences.getInstance().getReminders();
        Profile profile = ObvivioApp.getInstance().getProfile();
        if (profile == null || !profile.isSignedIn() || !profile.isRegistrationDone() || !isReminderFlagEnabled) {
            cancelAllAlarms();
            return;
        }

        String reminderStr = AppSession.getInstance().getReminderJson();
        if (reminderStr == null) {
            refreshAllAlarms();
            return;
        }
        try {
            ReminderWrapper wrapper = GsonProvider.getGson().fromJson(reminderStr, ReminderWrapper.class);
            // When disableWhenInactive returns true it has already cancelled all alarms.
            if (wrapper == null || disableWhenInactive(wrapper)) {
                return;
            }

            ReminderSchedules schedules = wrapper.getReminder();
            if (schedules == null) {
                return;
            }

            // Each category is scheduled only while its status is on; otherwise its alarms are
            // cancelled, so a category switched off loses its pending alarms on the next sync.
            if (schedules.getFoodSchedule() != null && schedules.getFoodSchedule().getStatus()) {
                scheduleDailyReminders(wrapper, reset, offset);
            } else {
                cancelDailyAlarms();
            }

            if (schedules.getWorkoutSchedule() != null && schedules.getWorkoutSchedule().getStatus()) {
                scheduleSpecialReminder(wrapper, reset);
            } else {
                cancelSpecialAlarm();
            }

            if (schedules.getWalkSchedule() != null && schedules.getWalkSchedule().getStatus()) {
                scheduleNightReminder(wrapper, reset);
            } else {
                cancelNightAlarm();
            }

            if (schedules.getWeightSchedule() != null && schedules.getWeightSchedule().getStatus()) {
                scheduleMonthlyReminders(wrapper, reset, offset);
            } else {
                cancelDayOfMonthAlarms();
            }

            if (schedules.resolveHealthSchedule() != null && schedules.resolveHealthSchedule().getStatus()) {
                scheduleWeeklyReminders(wrapper, reset, offset);
            } else {
                cancelWeeklyAlarms();
            }

            if (schedules.getWaterSchedule() != null && schedules.getWaterSchedule().getStatus()) {
                scheduleIntervalReminders(wrapper, reset, offset);
            } else {
                cancelIntervalAlarms();
            }
        } catch (IncompatibleClassChangeError | Exception e) {
            // Parse failures and anything thrown by a scheduling step land here, and categories
            // not yet handled keep their current alarms.
            CrashReporter.logException(e);
        }
    }

}
