/*
 * Receives reminder alarms, and the system broadcasts after which alarms must be set again, and
 * turns a due reminder into a notification. onReceive first drops everything while reminders are
 * off by feature flag, reminder v2 is disabled in HmePref, or the app is locked. Boot, time,
 * timezone and package events, and a granted exact-alarm permission, lead ReminderAlarmScheduler
 * to reschedule its cached alarms. Any other intent must carry a notification id and a parcelled
 * Reminder. A reminder whose id the scheduler still reports as used is shown and then scheduled
 * for its next cycle. Text placeholders are filled and the notification is built on an io thread.
 */
package com.obvivio.basic.reminder_v2

import android.app.AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_BOOT_COMPLETED
import android.content.Intent.ACTION_MY_PACKAGE_REPLACED
import android.content.Intent.ACTION_PACKAGE_CHANGED
import android.content.Intent.ACTION_TIMEZONE_CHANGED
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.featureflags2.FeatureFlagPreferences
import app.base.rx.ErrorAwareObserver
import app.notify.NotificationBundleHandler
import applock.AppStatusHolder
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.GenericRedirectActivity
import com.obvivio.basic.helpers.KeyMappingContextualizer
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.utils.ReminderScheduleUtils
import com.obvivio.basic.reminder_v2.models.Reminder
import com.obvivio.basic.utils.NotificationUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ReminderV2AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        IxtevoLogger.d("reminder_v2", "onReceiveTriggered for V2 alarm receiver")
        if (!FeatureFlagPreferences.instance.reminders) {
            return
        }
        val action = intent.action
        IxtevoLogger.d("reminder_v2", "v2 alarm receiver action: " + intent.action)

        if (!HmePref.getInstance().isReminderV2Enabled) return

        val appStatusHolder = AppStatusHolder.getInstance(context)
        val appLockStatus = appStatusHolder.appLockStatus
        // A null lock status counts as unlocked; only a reported lock stops handling here, so
        // nothing is rescheduled or shown while locked.
        if (appLockStatus != null && appLockStatus.isLocked) {
            return
        }

        // Handle exact alarm permission change
        if (ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(action, true)) {
            // The change is logged and reported either way, but alarms are rescheduled only when
            // exact alarms are allowed; a revoked permission leaves them untouched.
            val canSchedule = ExactAlarmUtils.canScheduleExactAlarmsFor(context)
            EventLogger.logEventWithState("AlarmReminderPermisison", Build.VERSION.SDK_INT.toString(), canSchedule.toString())
            CrashReporter.recordException(Exception("Alarm & Reminders permission changed: $canSchedule"), true)
            if (canSchedule) {
                val alarmScheduler = ReminderAlarmScheduler(context)
                alarmScheduler.rescheduleCachedAlarms()
            }
            return
        }

        if (ACTION_BOOT_COMPLETED.equals(action, true) ||
                ACTION_TIMEZONE_CHANGED.equals(action, true) ||
                "android.intent.action.TIME_SET".equals(action, true) || // value of Intent.ACTION_TIME_CHANGED
                ACTION_PACKAGE_CHANGED.equals(action, true) ||
                ACTION_MY_PACKAGE_REPLACED.equals(action, true)) {
            // Re-schedule all cached alarms
            IxtevoLogger.d("reminder_v2", "resetting alarms")
            val alarmScheduler = ReminderAlarmScheduler(context)
            alarmScheduler.rescheduleCachedAlarms()
            return
        }

        // If the alarm is set, get notification id and fetch reminder from bundle.
        val notificationId = intent.getIntExtra("notification_id", -1)
        // -1 is the default for a missing extra, so an intent without a notification id is
        // ignored.
        if (notificationId == -1) return

        IxtevoLogger.d("reminder_v2", "showing notification for id: " + notificationId)
        val reminder: Reminder?
        try {
            val bundle = intent.getBundleExtra("reminder_bundle") ?: return
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the untyped, deprecated call.
            reminder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("reminder_v2", Reminder::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable("reminder_v2")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return
        }
        if (reminder == null) return

        // Check if the current notification id mapped to given reminder id exists or has been changed anytime.
        // If the current notification id has not been changed and still exists. Show the notification.
        val reminderScheduler = ReminderAlarmScheduler(context)
        // Rescheduling sits inside this check, so an alarm whose id is no longer recorded neither
        // notifies nor starts another cycle.
        if (reminderScheduler.isNotificationIdUsed(notificationId)) {
            showNotificationWithTexts(context, reminder, notificationId)

            // Schedule the next reminder cycle for recurrence
            reminderScheduler.scheduleReminder(reminder)
        }
    }

    private fun showNotificationWithTexts(context: Context, reminder: Reminder, notificationId: Int) {
        // When reminders are suppressed the notification is skipped, although onReceive still
        // schedules the next cycle afterwards.
        if (ReminderScheduleUtils.shouldSuppressReminders()) {
            return
        }
        val texts = reminder.notificationTexts ?: return
        // A null or empty text list ends here; otherwise one entry is picked at random each time
        // the alarm fires.
        val reminderText = texts.randomOrNull() ?: return

        // Placeholder replacement, icon loading and building the notification all run off the main
        // thread.
        Single.fromCallable {
            // The pair holds title first and subtext second; each part falls back to its own
            // default when its replacement throws IllegalStateException.
            buildNotificationText(reminderText.text, reminderText.defaultText) to
                    buildNotificationText(reminderText.subtext, reminderText.defaultSubtext)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : ErrorAwareObserver<Pair<String, String>>() {
                override fun onSuccess(values: Pair<String, String>) {
                    super.onSuccess(values)
                    showNotification(context, reminder, notificationId, values.first, values.second)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Any other error from the callable falls back to both unprocessed defaults.
                    showNotification(context, reminder, notificationId, reminderText.defaultText, reminderText.defaultSubtext)
                }
            })
    }

    private fun showNotification(context: Context, reminder: Reminder, notificationId: Int, title: String, message: String): Unit {
        // Passing notificationId as the request code keeps this notification's content intent
        // apart from those of other notification ids under the update-current flag.
        val deepLinkIntent = GenericRedirectActivity.createIntent(context, reminder.deeplink)
        val pendingIntent = PendingIntent.getActivity(context, notificationId,
            deepLinkIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )

        val timeStamp = System.currentTimeMillis()
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationBuilder = NotificationCompat
            .Builder(context, "reminder_channel")
            .setContentTitle(HtmlUtils.fromHtml(title))
            .setContentText(HtmlUtils.fromHtml(message))
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setStyle(
                NotificationCompat.BigTextStyle().setSummaryText(context.getString(R.string.reminder_notification_summary))
                    .bigText(HtmlUtils.fromHtml(message))
            )
            .setWhen(timeStamp)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setAutoCancel(true)

        // Each action gets a fresh request code from generateId and carries the notification_id
        // extra alongside its own url.
        for (action in reminder.actions) {
            val pendingIntent1 = PendingIntent.getActivity(
                context, ViewUtils2.generateId(),
                GenericRedirectActivity.createIntent(context, action.url)
                    .putExtra("notification_id", notificationId), DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
            )
            notificationBuilder.addAction(NotificationUtils2.getNotificationSmallIcon(context), action.text, pendingIntent1)
        }

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN)
        pendingIntent?.let(notificationBuilder::setContentIntent)

        val largeIcon = loadNotificationIcon(context, reminder)
        largeIcon?.let(notificationBuilder::setLargeIcon)

        NotificationUtils.showGroupedNotification(
            context, notificationManagerCompat,
            notificationId, "others",
            notificationBuilder, title
        )

        CleverTapUtils2.sendEventWithMap(
            "reminder_sent_v1", MapBuilder.create(2)
                .put("type", reminder.recurrenceType)
                .put("header", title)
                .put("sender_type", "ria")
                .build()
        )
    }

    private fun loadNotificationIcon(context: Context, reminder: Reminder): Bitmap? {
        val iconRes = reminder.iconRes
        val iconUrl = reminder.iconUrl

        // A non-blank iconRes wins over iconUrl; when both are null or blank no large icon is set.
        if (!iconRes.isNullOrBlank()) {
            return ImageLoader2.getBitmap(context, ViewUtils2.getDrawable(context, reminder.iconRes), 100)
        }

        if (!iconUrl.isNullOrBlank()) {
            return ImageLoader2.getOriginalSizeBitmap(reminder.iconUrl)
        }

        return null
    }

    @WorkerThread
    private fun buildNotificationText(originalText: String, defaultText: String): String {
        return try {
            var str = originalText
            // Only the literal &#<reminder_time> placeholder is replaced here, with the current
            // time formatted as AM/PM; the text then passes through
            // KeyMappingContextualizer.replaceMatches.
            if (str.contains("&#<reminder_time>")) {
                str = str.replace("&#<reminder_time>", DateUtils2.getTimeFormattedStringAMPM(DateUtils2.getCalendar())!!)
            }

            KeyMappingContextualizer.replaceMatches(str)
        } catch (rae: IllegalStateException) {
            CrashReporter.logError(rae)
            defaultText
        }
    }

}
