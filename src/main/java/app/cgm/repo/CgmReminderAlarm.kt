/*
 * Schedules, cancels and posts five daily CGM scan reminders: wake-up, three meals and sleep. Each
 * reminder is one integer id, used as the broadcast PendingIntent request code, the notification
 * id and the content intent request code. Each id maps one-to-one to an action string carried by
 * the receiver intent. checkAndSetAlarms computes the five trigger times from preferences and
 * registers them, or cancels everything when the sensor is inactive or expired. When an alarm
 * fires, handleReceivedAction maps the action back to its id, applies the recent-scan skips,
 * clears earlier reminders and posts the new one.
 */
package app.cgm.repo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import app.prefs.AppPreferences
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateTimeUtils
import com.obvivio.base.utils.BaseNotificationUtils as NotificationUtils
import com.obvivio.base.utils.DeepLinkUtils as PendingIntentFlagsUtil
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.basic.receiver.CGMReminderAlarmReceiver
import com.obvivio.basic.utils.setAlarm
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import reminders.ReminderScheduler








object CgmReminderAlarm {

    /**
     * Each action must stay paired with the same id in both actionForId and idForAction; otherwise
     * a fired alarm maps to UNKNOWN_NOTIFICATION_ID and is dropped.
     */
    private const val ACTION_WAKEUP = "com.obvivio.ACTION_CGM_WAKEUP_SCAN_REMINDER"
    private const val ACTION_BREAKFAST = "com.obvivio.ACTION_CGM_BREAKFAST_SCAN_REMINDER"
    private const val ACTION_LUNCH = "com.obvivio.ACTION_CGM_LUNCH_SCAN_REMINDER"
    private const val ACTION_DINNER = "com.obvivio.ACTION_DINNER_CGM_SCAN_REMINDER"
    private const val ACTION_SLEEP = "com.obvivio.ACTION_CGM_SLEEP_SCAN_REMINDER"

    /**
     * These ids double as PendingIntent request codes, so if one changes, cancelAlarm can no
     * longer match alarms registered under the old code.
     */
    private const val NOTIFICATION_ID_CGM_WAKEUP_SCAN = 7700
    private const val NOTIFICATION_ID_CGM_BREAKFAST_SCAN = 7701
    private const val NOTIFICATION_ID_CGM_LUNCH_SCAN = 7702
    private const val NOTIFICATION_ID_CGM_DINNER_SCAN = 7703
    private const val NOTIFICATION_ID_CGM_SLEEP_SCAN = 7704

    /**
     * Sentinel returned by idForAction for an unrecognised action; it never names a real
     * notification.
     */
    private const val UNKNOWN_NOTIFICATION_ID = -1

    /**
     * Alarms are allowed only when CgmUtils reports the sensor both active and not expired; only
     * the inactive case is logged here.
     */
    private fun canSetAlarm(cgmPreference: AppPreferences): Boolean {
        if (!CgmUtils.isSensorActive(cgmPreference)) {
            IxtevoLogger.debug("debug-cgm-reminder", "canSetGCMAlarm: sensor not active")
            return false
        }
        return !CgmUtils.isSensorExpired(cgmPreference)
    }

    /**
     * Cancels all five alarms and then clears any posted reminder notifications, so nothing stale
     * remains once the sensor stops qualifying.
     */
    @JvmStatic
    fun cancelAlarms(context: Context) {
        IxtevoLogger.debug("debug-cgm-reminder", "cancelAlarm")
        cancelAlarm(context, NOTIFICATION_ID_CGM_WAKEUP_SCAN)
        cancelAlarm(context, NOTIFICATION_ID_CGM_BREAKFAST_SCAN)
        cancelAlarm(context, NOTIFICATION_ID_CGM_LUNCH_SCAN)
        cancelAlarm(context, NOTIFICATION_ID_CGM_DINNER_SCAN)
        cancelAlarm(context, NOTIFICATION_ID_CGM_SLEEP_SCAN)
        cancelNotifications(context)
    }

    /**
     * Cancelling works by rebuilding the same PendingIntent (same request code, receiver and
     * action) so AlarmManager matches the registered alarm; the PendingIntent itself is then
     * cancelled too. Failures are logged, not thrown, so one failing slot does not stop the
     * others.
     */
    private fun cancelAlarm(context: Context, id: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            val pendingIntent = buildPendingIntent(context, id)
            am.cancel(pendingIntent)
            pendingIntent.cancel()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    @JvmStatic
    fun cancelNotifications(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        dismissNotifications(manager)
    }

    /**
     * All five cancels share one try, so an exception on one skips the remaining cancels and is
     * only logged.
     */
    private fun dismissNotifications(manager: NotificationManagerCompat) {
        try {
            manager.cancel(NOTIFICATION_ID_CGM_WAKEUP_SCAN)
            manager.cancel(NOTIFICATION_ID_CGM_BREAKFAST_SCAN)
            manager.cancel(NOTIFICATION_ID_CGM_LUNCH_SCAN)
            manager.cancel(NOTIFICATION_ID_CGM_DINNER_SCAN)
            manager.cancel(NOTIFICATION_ID_CGM_SLEEP_SCAN)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Entry point for scheduling; context defaults to the application instance. When canSetAlarm
     * fails it cancels instead, so calling it after the sensor ends also clears every reminder.
     */
    @JvmStatic
    fun checkAndSetAlarms(context: Context = ObvivioApp.getInstance(), cgmPreference: AppPreferences, forced: Boolean) {
        if (!canSetAlarm(cgmPreference)) {
            IxtevoLogger.debug("debug-cgm-reminder", "checkAndSetAlarm: cant set alarm")
            cancelAlarms(context)
            return
        }
        IxtevoLogger.debug("debug-cgm-reminder", "checkAndSetAlarm: forced = $forced")
        val wakeupTime = calendarForTime(cgmPreference.wakeUpTime, false)
        // + 1 hour, fires 60 mins after meal time
        val breakfastTime = calendarForTime(cgmPreference.breakfastTime, true)
        // + 1 hour, fires 60 mins after meal time
        val lunchTime = calendarForTime(cgmPreference.lunchTime, true)
        // + 1 hour, fires 60 mins after meal time
        val dinnerTime = calendarForTime(cgmPreference.dinnerTime, true)
        val sleepTime = calendarForTime(cgmPreference.sleepTime, false)
        // The five calls are independent: scheduleAlarmAt catches its own errors, so a failure in
        // one slot still lets the later slots be registered.
        scheduleAlarm(context, forced, NOTIFICATION_ID_CGM_WAKEUP_SCAN, wakeupTime)
        scheduleAlarm(context, forced, NOTIFICATION_ID_CGM_BREAKFAST_SCAN, breakfastTime)
        scheduleAlarm(context, forced, NOTIFICATION_ID_CGM_LUNCH_SCAN, lunchTime)
        scheduleAlarm(context, forced, NOTIFICATION_ID_CGM_DINNER_SCAN, dinnerTime)
        scheduleAlarm(context, forced, NOTIFICATION_ID_CGM_SLEEP_SCAN, sleepTime)
    }

    private fun scheduleAlarm(context: Context, forced: Boolean, id: Int, time: Calendar) {
        scheduleAlarmAt(id, time.timeInMillis)
    }

    /**
     * Inverse of idForAction; an unknown id yields an empty action.
     */
    private fun actionForId(id: Int): String {
        return when (id) {
            NOTIFICATION_ID_CGM_WAKEUP_SCAN -> ACTION_WAKEUP
            NOTIFICATION_ID_CGM_BREAKFAST_SCAN -> ACTION_BREAKFAST
            NOTIFICATION_ID_CGM_LUNCH_SCAN -> ACTION_LUNCH
            NOTIFICATION_ID_CGM_DINNER_SCAN -> ACTION_DINNER
            NOTIFICATION_ID_CGM_SLEEP_SCAN -> ACTION_SLEEP
            else -> ""
        }
    }

    private fun buildReceiverIntent(context: Context, id: Int): Intent {
        return Intent(context, CGMReminderAlarmReceiver::class.java).apply {
            action = actionForId(id)
            setClass(context, CGMReminderAlarmReceiver::class.java)
        }
    }

    /**
     * The request code is the reminder id, so each slot gets its own PendingIntent, and the same
     * call from cancelAlarm retrieves the one that scheduleAlarmAt registered; both use the
     * application context.
     */
    private fun buildPendingIntent(context: Context, id: Int): PendingIntent {
        val intent = buildReceiverIntent(context, id)
        return PendingIntent.getBroadcast(
            context.applicationContext, id, intent,
            PendingIntentFlagsUtil.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Tapping opens CgmMainActivity with extra source=reminder, and the title inserts the
     * profile's short display name or an empty string when it is null. The notification is
     * cancelled on tap and posted on channel reminder_channel, which must exist for it to show on
     * Android 8 and later.
     */
    private fun buildNotification(context: Context, id: Int): NotificationCompat.Builder {
        val content = Intent(context, CgmMainActivity::class.java).apply {
            putExtra("source", "reminder")
        }
        val pendingIntent = buildContentPendingIntent(context, content, id)
        val userName = BaseApplication.AppComponentHolder.getInstance().getProfile().shortDisplayName ?: ""
        val title = context.getString(R.string.cgm_scan_reminder_title, userName)
        val message = messageFor(context, id)
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setSmallIcon(R.drawable.ic_notification_small)
            .setVibrate(NotificationUtils.BASE_DEFAULT_VIBRATE_PATTERN)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(message)
            .setOnlyAlertOnce(true)
            .setOngoing(false)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // The large icon is optional; a null bitmap leaves the builder without one.
        val largeIcon = loadLargeIcon(context)
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        return builder
    }

    /**
     * decodeResource can return null, and any exception is logged and also turned into null.
     */
    private fun loadLargeIcon(context: Context): Bitmap? {
        return try {
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_large)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    private fun idForAction(action: String): Int {
        return when (action) {
            ACTION_WAKEUP -> NOTIFICATION_ID_CGM_WAKEUP_SCAN
            ACTION_BREAKFAST -> NOTIFICATION_ID_CGM_BREAKFAST_SCAN
            ACTION_LUNCH -> NOTIFICATION_ID_CGM_LUNCH_SCAN
            ACTION_DINNER -> NOTIFICATION_ID_CGM_DINNER_SCAN
            ACTION_SLEEP -> NOTIFICATION_ID_CGM_SLEEP_SCAN
            else -> UNKNOWN_NOTIFICATION_ID
        }
    }

    /**
     * Wraps the activity intent in a TaskStackBuilder back stack. Using the notification id as
     * request code keeps each reminder's tap intent separate. The result may be null.
     */
    private fun buildContentPendingIntent(context: Context, content: Intent, notificationId: Int): PendingIntent? {
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(content)
        return stackBuilder.getPendingIntent(
            notificationId,
            PendingIntentFlagsUtil.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Seconds and milliseconds are zeroed so the alarm lands exactly on the minute. Meal reminders
     * move one hour later; for example, a breakfast time converting to 08:00 becomes 09:00. The
     * calendar returned by ReminderScheduler.nextFutureTime is then used as the trigger time.
     */
    private fun calendarForTime(totalMinutes: Int, isMealReminder: Boolean): Calendar {
        var calendar = DateTimeUtils.convertTotalMinuteToCalendar(totalMinutes)
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        if (isMealReminder) {
            calendar.timeInMillis += TimeUnit.HOURS.toMillis(1)
        }
        calendar = ReminderScheduler.nextFutureTime(calendar)
        return calendar
    }

    /**
     * Always uses the application instance rather than a caller's context, and logs instead of
     * throwing on any failure.
     */
    private fun scheduleAlarmAt(id: Int, timeInMillis: Long) {
        try {
            IxtevoLogger.debug("debug-cgm-reminder", "setAlarmForCGMService: $id, $timeInMillis")
            val context: Context = ObvivioApp.getInstance()
            val pendingIntent = buildPendingIntent(context, id)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            setAlarm(am, timeInMillis, pendingIntent)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The three meal ids share one template filled with the localized meal name; any other id
     * falls back to the generic scan reminder text.
     */
    fun messageFor(context: Context, notificationId: Int): String {
        return when (notificationId) {
            NOTIFICATION_ID_CGM_WAKEUP_SCAN -> context.getString(R.string.cgm_wakeup_scan_reminder)
            NOTIFICATION_ID_CGM_BREAKFAST_SCAN -> context.getString(R.string.cgm_meal_scan_reminder, context.getString(R.string.breakfast))
            NOTIFICATION_ID_CGM_LUNCH_SCAN -> context.getString(R.string.cgm_meal_scan_reminder, context.getString(R.string.lunch))
            NOTIFICATION_ID_CGM_DINNER_SCAN -> context.getString(R.string.cgm_meal_scan_reminder, context.getString(R.string.dinner))
            NOTIFICATION_ID_CGM_SLEEP_SCAN -> context.getString(R.string.cgm_sleep_scan_reminder)
            else -> context.getString(R.string.cgm_scan_reminder)
        }
    }

    /**
     * Checks run in order: first the unknown action, then a wake-up-only skip when
     * isRecentScan3Hours is true, then a skip for every reminder when isRecentScan30Min is true.
     * Each outcome, including a successful post, is recorded through CrashReporter.logException
     * with a new Exception and is not thrown.
     */
    fun handleReceivedAction(context: Context, cgmPreference: AppPreferences, action: String) {
        val notificationId = idForAction(action)
        if (notificationId == UNKNOWN_NOTIFICATION_ID) {
            CrashReporter.logException(Exception("CGMReminderAlarmReceiver: received UNKNOWN_NOTIFICATION_ID"))
            return
        }
        if (notificationId == NOTIFICATION_ID_CGM_WAKEUP_SCAN && CgmUtils.isRecentScan3Hours(cgmPreference)) {
            CrashReporter.logException(Exception("CGMReminderAlarmReceiver: received & 3hr skip for NOTIFICATION_ID_CGM_WAKEUP_SCAN"))
            return
        }
        if (CgmUtils.isRecentScan30Min(cgmPreference)) {
            CrashReporter.logException(Exception("CGMReminderAlarmReceiver: received & 30m skip"))
            return
        }
        val manager = NotificationManagerCompat.from(context)
        // All five reminder notifications are cleared first, so at most one CGM reminder from this
        // object is visible at a time.
        dismissNotifications(manager)
        val notification = buildNotification(context, notificationId)
        manager.notify(notificationId, notification.build())
        CrashReporter.logException(Exception("CGMReminderAlarmReceiver: $notificationId notified"))
    }
}
