/*
 * Builds and posts the fasting reminder notifications on the "reminder_channel" channel, picking
 * one of two shapes by id. The sticky id runs in a background coroutine: it asks the fasting use
 * case for the timer end, skips posting when that is outside the fasting window, builds an ongoing
 * countdown notification on the main thread and schedules its cancellation at that end time. Any
 * other id builds a dismissible notification from the title, text and deeplink that
 * saveNotificationContent cached in FastingPreferences, falling back to string resources and the
 * dashboard link. Both shapes share contentIntent for small icon, vibration, sound and tap target.
 */
package com.obvivio.lordevel.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2
import intermittent.fasting.alarm.IFAlarmUtils
import com.obvivio.lordevel.data.IFNotificationContent
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFNotificationUseCase
import com.obvivio.lordevel.presentation.activities.IFStartEndActivity
import com.obvivio.sticky_notification.presentation.HmeSolroNexRedirectActivity
import app.featureflags2.FeatureFlagPreferences
import fasting.FastingPreferences
import fasting.IFSettingsModel
import com.obvivio.basic.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object IFNotificationUtils {

    private const val LOG_TAG = "IF-Reminder"
    /**
     * Selects the start-of-fast cached content in buildNotification and is also the request code
     * for that notification's PendingIntent, whichever id is being shown.
     */
    private const val START_FASTING_NOTIFICATION_ID = 500005
    /**
     * Must equal STICKY_NOTIFICATION_ID in IFReminderReceiver, which passes the received id
     * straight to showNotification; a mismatch would send the sticky reminder down the plain
     * notification path.
     */
    private const val STICKY_NOTIFICATION_ID = 500007

    /**
     * Returns null instead of throwing when decoding fails, so both builders simply omit the large
     * icon rather than losing the whole notification.
     */
    private fun loadLargeIcon(context: Context): Bitmap? {
        return try {
            BitmapFactory.decodeResource(context.resources, R.drawable.notificationLargeIcon)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Tapping the body opens the summary deeplink; "stop" opens IFStartEndActivity marked as
     * coming from the sticky notification, and "end" goes through the redirect activity with the
     * sticky id. The notification is ongoing, not auto-cancelled and alerts once, so it is removed
     * only by cancelNotification or the alarm scheduled in showNotification.
     */
    private fun NotificationCompat.Builder.buildSolroNex(
        context: Context,
        expiryTime: Long
    ): NotificationCompat.Builder {
        val dashboardIntent = UriUtils2
            .getAndroidIntentForUrl(context, "hmein://activity/ElsaLorSummary")
        val summaryPendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            0,
            dashboardIntent,
            true
        )
        val tabIntent = IFStartEndActivity.createIntent(context).apply {
            putExtra("is_sticky", true)
            putExtra("notification_id", STICKY_NOTIFICATION_ID)
        }

        val tabPendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            0,
            tabIntent,
        )

        val finishIntent = HmeSolroNexRedirectActivity.newIntent(
            context,
            STICKY_NOTIFICATION_ID,
            null,
            null
        )
        // Built directly with its own request code 7777 rather than through DeepLinkUtils like the
        // two intents above.
        val finishPendingIntent = PendingIntent.getActivity(
            context,
            7777,
            finishIntent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )

        val mBuilder = contentIntent(context, summaryPendingIntent)
            .setContentTitle(context.getString(R.string.stickyTitle))
            .setContentText(context.getString(R.string.stickyText))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setAutoCancel(false)
            .addAction(0, context.getString(R.string.stopFastLabel), tabPendingIntent)
            .addAction(0, context.getString(R.string.endFastLabel), finishPendingIntent)
            .setUsesChronometer(true)

        // The countdown flag is only set from API 24; below that the chronometer counts up from
        // the when time instead of down to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setChronometerCountDown(true).setShowWhen(true)
        }

        // With the countdown on, the chronometer shows the time left until expiryTime, e.g. an end
        // one hour away shows 60:00 and decreases.
        mBuilder.setWhen(expiryTime)

        val icon = loadLargeIcon(context)
        if (icon != null) {
            mBuilder.setLargeIcon(icon)
        }

        return mBuilder
    }

    /**
     * Any id other than START_FASTING_NOTIFICATION_ID, including unknown ids, reads the
     * end-of-fast content. A missing cache or field falls back per field, so a cached title with
     * no subText still shows the cached title with the default text.
     */
    private fun NotificationCompat.Builder.buildNotification(
        context: Context,
        notificationId: Int
    ): NotificationCompat.Builder {
        val faspref = FastingPreferences(context)
        val notificationContent = faspref.getNotificationCache()
        var startEndContent = if (notificationId == START_FASTING_NOTIFICATION_ID) {
            notificationContent?.startNotificationContent
        } else {
            notificationContent?.endNotificationContent
        }
        val title = startEndContent?.title
            ?: context.getString(R.string.defaultTitle)
        val contentText = startEndContent?.subText
            ?: context.getString(R.string.defaultText)
        val uri = startEndContent?.deeplink
        val data = uri ?: "hmein://activity/DashboardActivity"

        val intent = UriUtils2.getAndroidIntentForUrl(context, data)
        // If the URL cannot be turned into an intent, the failure is logged and the notification
        // is still posted, only without a tap action.
        val pendingIntent = if (intent != null) {
            intent.putExtra("is_if_notification", true)
            // Assignment replaces any flags the URL helper had set, leaving only SINGLE_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(
                context,
                START_FASTING_NOTIFICATION_ID,
                intent,
                true
            )
        } else {
            CrashReporter.logException(Exception("IFNotificationUtils getBuilder intent null"))
            null
        }

        val mBuilder = contentIntent(context, pendingIntent)
            .setContentTitle(title)
            .setContentText(contentText)
            .setOnlyAlertOnce(true)
            .setOngoing(false)
            .setAutoCancel(true)

        val icon = loadLargeIcon(context)
        if (icon != null) {
            mBuilder.setLargeIcon(icon)
        }

        return mBuilder
    }

    /**
     * Shared base for both builders; a null PendingIntent leaves the notification with no tap
     * action.
     */
    private fun NotificationCompat.Builder.contentIntent(
        context: Context,
        intent: PendingIntent? = null
    ): NotificationCompat.Builder {
        return setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setVibrate(NotificationUtils2.BASE_DEFAULT_VIBRATE_PATTERN)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(intent)
    }

    /**
     * Catches Throwable so a failed system-service lookup or cast is only reported, never thrown
     * to the receiver.
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Formats each cached message once with the selected reminder value, so display needs no
     * formatting. A null data argument leaves the existing cache untouched.
     */
    fun saveNotificationContent(
        context: Context,
        data: IFSettingsModel.RemindersInfo?,
        selectedStartReminderValue: String?,
        selectedEndReminderValue: String?,
        pref: FastingPreferences
    ) {
        data ?: return

        val startContent = try {
            val startMessage = data.startOfFast?.notificationMessage.orEmpty()
            // The message is a format pattern, e.g. "Starts in %s" with "30 min" gives "Starts in
            // 30 min"; a missing message becomes "" and formats to "".
            startMessage.format(selectedStartReminderValue.orEmpty())
        } catch (t: Throwable) {
            // A malformed pattern or mismatched argument lands here and caches the default start
            // text instead.
            CrashReporter.logException(t)
            context.getString(R.string.defaultText)
        }

        val endContent = try {
            val endMessage = data.endOfFast?.notificationMessage.orEmpty()
            endMessage.format(selectedEndReminderValue.orEmpty())
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            context.getString(R.string.endReminderDefaultText)
        }

        // Titles and deeplinks are stored as-is, possibly null; buildNotification resolves the
        // fallbacks when the notification is shown.
        pref.saveNotificationCache(
            IFNotificationContent(
                startNotificationContent = IFNotificationContent.NotificationContent(
                    title = data.startOfFast?.notificationTitle,
                    subText = startContent,
                    deeplink = data.startOfFast?.notificationDeeplink,
                ),
                endNotificationContent = IFNotificationContent.NotificationContent(
                    title = data.endOfFast?.notificationTitle,
                    subText = endContent,
                    deeplink = data.endOfFast?.notificationDeeplink
                )
            )
        )
    }

    /**
     * The sticky branch is asynchronous: this method returns before the notification is posted,
     * and errors inside the coroutine reach the CoroutineExceptionHandler, not this catch.
     */
    fun showNotification(context: Context, id: Int) {
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (id == STICKY_NOTIFICATION_ID) {
                CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, t ->
                    CrashReporter.logException(t)
                }) {
                    val ifNotifcationUseCase =
                        IFNotificationUseCase(
                            IFPlanLogsRepo(
                                IFDatabase.getInstance(context),
                                FeatureFlagPreferences.getInstance()
                            )
                        )

                    val currentTime = DateUtils2.getCalendar()
                    // Computed off the main thread because it reads the plan logs database through
                    // the repository.
                    val expiryTime = ifNotifcationUseCase.getTimerEndTime(currentTime)

                    // A negative end time means the current time is outside the fasting window
                    if (expiryTime <= -1L) {
                        IxtevoLogger.debugLog(
                            LOG_TAG,
                            "Skipping notification as its outside fasting window"
                        )
                        return@launch
                    }

                    // The builder is created and posted on the main thread; only the time lookup
                    // runs on Dispatchers.Default.
                    withContext(Dispatchers.Main.immediate) {
                        val mBuilder = NotificationCompat.Builder(
                            context,
                            "reminder_channel"
                        ).buildSolroNex(context, expiryTime)
                        notificationManager?.notify(id, mBuilder.build())
                    }

                    // Scheduled only after a successful post inside the fasting window, so the
                    // ongoing notification is cancelled at expiryTime.
                    IFAlarmUtils.scheduleStickyCancel(context, expiryTime, id)

                    IxtevoLogger.debugLog(
                        LOG_TAG,
                        "Showing notification as its inside fasting window, expiry time: $expiryTime"
                    )
                }
            } else {
                // Non-sticky ids are built and posted synchronously on the caller's thread.
                val mBuilder = NotificationCompat.Builder(
                    context,
                    "reminder_channel"
                ).buildNotification(context, id)
                notificationManager?.notify(id, mBuilder.build())
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }
}
