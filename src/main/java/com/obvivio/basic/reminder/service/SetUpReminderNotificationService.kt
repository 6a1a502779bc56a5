/*
 * Posts a one-off notification that prompts the user to set up reminders, from a background job.
 * enqueue schedules the job with a bare intent. doWork checks the reminders feature flag and, only
 * when it is on, calls showReminderNotification. That method builds the title and message from
 * profile key-map data and points both a tap and the single action button at
 * ReminderOptionsActivityV2. It posts the notification on "reminder_channel" and then sends a
 * "rem_sent" event with the same title. Any exception on this path is logged, and doWork returns
 * normally instead of failing the job.
 */
package com.obvivio.basic.reminder.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.HmeSafeJobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.KeyMappingContextualizer
import com.obvivio.basic.helpers.WakeLockJobIntentService
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.getProfileKeyMapData
import app.featureflags2.FeatureFlagPreferences
import app.notify.NotificationBundleHandler

class SetUpReminderNotificationService : WakeLockJobIntentService() {

    companion object {
        /**
         * The intent has no extras, so doWork has nothing to read from it and behaves the same for
         * every enqueue.
         */
        fun enqueue(context: Context) {
            val jobIntent = Intent(context, SetUpReminderNotificationService::class.java)
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                SetUpReminderNotificationService::class.java,
                113345,
                jobIntent
            )
        }
    }

    private fun showReminderNotification(context: Context) {
        // Title and message both pass through the same replaceKeys call, so the "header" extra,
        // the visible title and the analytics "header" all carry the same resolved text.
        val keyMapContextualizer = KeyMappingContextualizer(getProfileKeyMapData())
        val title = keyMapContextualizer.replaceKeys(context.getString(R.string.setupReminderTitle))
        val message = keyMapContextualizer.replaceKeys(context.getString(R.string.setupReminderMessage))

        val smallIcon = NotificationUtils2.getNotificationSmallIcon(context)

        val intent = Intent(context, ReminderOptionsActivityV2::class.java)
        val source = "ob_notification"
        intent.putExtra("source", source)
        intent.putExtra("header", title)
        // The request code is fixed at 0, so every posting resolves to the same PendingIntent slot
        // for this activity intent rather than creating a new one each time.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )

        val oneTap =
            context.getString(R.string.setupReminderAction)
        // The body tap and the action button share one PendingIntent, so both open the same screen
        // with the same extras, and auto-cancel removes the notification once it is tapped.
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(smallIcon)
            .setWhen(System.currentTimeMillis())
            .setColor(ContextCompat.getColor(context, R.color.notificationColor))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN)
            .setContentIntent(pendingIntent)
            .addAction(smallIcon, oneTap, pendingIntent)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
                    .setSummaryText(
                        context.getString(R.string.notificationSummary)
                    )
            )

        NotificationUtils.showGroupedNotification(
            context, NotificationManagerCompat.from(context), 827479, "reminder_channel", builder,
            title
        )
        // The initial capacity of 2 matches the two properties put below.
        val eventProps = HashMap<String, Any>(2)
        eventProps["activity_type"] = "onboarding"
        eventProps["header"] = title
        CleverTapUtils2.sendEventWithMap(
            "rem_sent",
            eventProps
        )
    }

    override fun doWork(intent: Intent) {
        try {
            // The return inside let exits doWork itself, so a disabled flag means no notification
            // and no "rem_sent" event.
            FeatureFlagPreferences.instance.reminders.let { isReminderEnabled ->
                if (!isReminderEnabled) return
                showReminderNotification(this)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
