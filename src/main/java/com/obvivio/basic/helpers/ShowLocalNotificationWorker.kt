/*
 * Shows daily local reminders that prompt a booking with each chosen expert, and manages the
 * unique periodic work that drives them. enqueueIfNotScheduled first asks WorkManager whether
 * unfinished work already exists under one unique name. If none does, it evaluates eligibility on
 * a computation thread and then either enqueues a daily request or cancels the work. Each doWork
 * run checks the same eligibility rule again and reads the booking config for each expert type.
 * For every chosen expert whose reminder is due and who has no future slot, it posts a grouped
 * notification and sends an analytics event. When eligibility or config fails at run time, the
 * worker cancels its own periodic work.
 */
package com.obvivio.basic.helpers

import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.budget2.BookingDatabaseHelper
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.Single
import app.base.rx.ErrorAwareObserver
import io.reactivex.schedulers.Schedulers
import app.notify.NotificationBundleHandler as VibrationPatterns
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Worker responsible for booking related local notifications.
 */
class ShowLocalNotificationWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * Always reports success, so WorkManager never retries a run; an exception thrown inside
     * sendBookingReminders is not caught here.
     */
    override fun doWork(): Result {
        sendBookingReminders()
        return Result.success()
    }

    private fun sendBookingReminders() {
        val expertsChosen = ExpertConnectUtils.getExpertsChosen()
        val count = expertsChosen.size

        val profile = ObvivioApp.getInstance().profile
        // The enable flag is passed as true, so only the expert count and profile state decide;
        // with no chosen experts this cancels the work.
        val shouldShowBookingReminder = shouldShowBookingReminder(true, count, profile)
        if (!shouldShowBookingReminder) {
            cancelBookingWork()
            return
        }

        val cfg = AppConfigPreference.getInstance().appConfigData2
        val config = cfg?.localNotificationConfig?.booking
        // A missing booking config cancels the periodic work instead of leaving it to try again on
        // a later run.
        if (config == null) {
            cancelBookingWork()
            return
        }

        for (entry in expertsChosen.entries) {
            // The map key is turned into a type code with -1 as default, and the config is looked
            // up by that code; a code with no entry yields null, which showBookingReminder skips.
            val expertType = ExpertConnectHelper.getExpertTypeCode(entry.key, -1)
            showBookingReminder(entry.value, config[expertType])
        }
    }

    private fun showBookingReminder(expert: Expert, bookingConfig: AppConfigData.BookingConfig?) {
        val allocatedAt = expert.allocatedAt
        // Experts with no allocation time, or whose type has no config, get no reminder.
        if (allocatedAt == null || bookingConfig == null) {
            return
        }

        val today = DateUtils2.getCalendar().time
        if (!isReminderDue(allocatedAt, today, bookingConfig.interval)) {
            return
        }

        // Blocks this worker thread until the slot lookup completes; an expert who already holds a
        // slot in the future is not reminded.
        val optionalValue = BookingDatabaseHelper.getInstance(context).getSlotForExpertAsync(expert.profile_id).blockingGet()
        if (optionalValue.isPresent && optionalValue.get()!!.isInFuture) {
            return
        }

        val intent = BookingActivity.createFirstConsultationIntent(context, expert.username, 99, false)
        // The request code and the notification id use the same offset from expertId, so each
        // expert gets a distinct pending intent and notification id.
        val pendingIntent = PendingIntent.getActivity(context, expert.expertId + 28929,
                intent,
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )

        val timestamp = System.currentTimeMillis()
        val nm = NotificationManagerCompat.from(context)
        val builder = NotificationCompat.Builder(context, "reminder_channel").apply {
            val title = bookingConfig.title
            val message = bookingConfig.message
            setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
                    .setWhen(timestamp)
                    .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                    .setAutoCancel(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setVibrate(VibrationPatterns.DEFAULT_VIBRATE_PATTERN)

            pendingIntent?.let {
                setContentIntent(it)
            }

            // Posting happens inside apply, passing the builder as this, so every setter above has
            // already run on it.
            NotificationUtils.showGroupedNotification(context,
                    nm,
                    expert.expertId + 28929,
                    "others",
                    this,
                    title)
        }

        // The event is sent only after a notification was posted for this expert.
        CleverTapUtils2.sendEventWithExtra("booking_reminder", "booking_reminder_sent", expert.expertType)
    }

    companion object {
        private const val BOOKING_LOCAL_NOTIFICATION_WORK = "booking_local_notification_work"

        fun shouldShowBookingReminder(
            bookingLocalNotificationEnable: Boolean, expertCount: Int, profile: Profile
        ): Boolean {
            val paused = profile.isPlanPaused
            val paidUser = profile.isPaidUser
            val otmOtc = profile.isOtmOtcUser
            // All five conditions must hold: at least one expert, the flag on, the plan not
            // paused, a paid user, and isOtmOtcUser false.
            return expertCount != 0 && bookingLocalNotificationEnable && !paused && paidUser && !otmOtc
        }

        fun isReminderDue(allocatedAt: String, now: Date, interval: Int): Boolean {
            // An interval below 2 never fires, since a value of 1 would otherwise match every run.
            if (interval < 2) return false

            // An allocation string that cannot be parsed makes the reminder not due rather than
            // failing.
            val allocatedDate = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(allocatedAt) ?: return false

            // Example: with a difference of 6 and interval 3, 6 % 3 == 0 so the reminder is due; a
            // difference of 7 is not; differences of 0 or 1 never fire.
            val diff = CalendarUtils.getDateDifference(allocatedDate.time, now.time).toInt()
            if (diff < 2) return false

            return diff % interval == 0
        }

        @JvmStatic
        fun enqueueIfNotScheduled() {
            // First check if work is already in scheduled state
            val workManager = ObvivioApp.getWorkManager()
            try {
                val workInfos = workManager?.getWorkInfosForUniqueWork(BOOKING_LOCAL_NOTIFICATION_WORK)?.get()
                // Picks any entry that is not yet finished (enqueued, running or blocked);
                // finished or cancelled work does not block rescheduling.
                val bookingWorkInfo = workInfos?.firstOrNull { !it.state.isFinished }

                if (bookingWorkInfo != null) {
                    IxtevoLogger.debug("ShowLocalNotificationWorker", "Booking local notification work is already scheduled! returning.")
                    return
                }
            } catch (e: Exception) {
                // A failed lookup is only reported; scheduling still goes ahead, and the KEEP
                // policy below keeps a second copy from replacing existing work.
                CrashReporter.logException(e)
            }

            // The eligibility check runs on the computation scheduler, and its result reaches
            // scheduleOrCancel through BookingNotificationObserver.
            Single.fromCallable {
                return@fromCallable isBookingNotificationEnabled()
            }
                    .subscribeOn(Schedulers.computation())
                    .subscribe(BookingNotificationObserver())
        }

        private fun isBookingNotificationEnabled(): Boolean {
            val expertCount = ExpertConnectUtils.getExpertsChosenCount()
            val profile = ObvivioApp.getInstance().profile
            return shouldShowBookingReminder(true, expertCount, profile)
        }

        private class BookingNotificationObserver : ErrorAwareObserver<Boolean>() {
            override fun onSuccess(sendBookingNotification: Boolean) {
                super.onSuccess(sendBookingNotification)
                scheduleOrCancel(sendBookingNotification)
            }
        }

        private fun scheduleOrCancel(canScheduleTask: Boolean) {
            if (canScheduleTask) {
                val constraints = Constraints.Builder()
                        .setRequiresBatteryNotLow(false)
                        .setRequiresCharging(false)
                        .setRequiresStorageNotLow(false)
                        .build()
                // Repeats once a day; the 5-minute flex lets each run happen within the last 5
                // minutes of its period.
                val request = PeriodicWorkRequest.Builder(ShowLocalNotificationWorker::class.java,
                        //Work once a day with flex of 5 minutes
                        1, TimeUnit.DAYS, 5, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .build()
                // KEEP leaves any existing unfinished work under this name in place and ignores
                // the new request.
                ObvivioApp.getWorkManager()?.enqueueUniquePeriodicWork(BOOKING_LOCAL_NOTIFICATION_WORK,
                        ExistingPeriodicWorkPolicy.KEEP,
                        request)

                IxtevoLogger.debug("ShowLocalNotificationWorker", "Scheduled local booking notification work.")
            } else {
                cancelBookingWork()
            }
        }

        private fun cancelBookingWork() {
            ObvivioApp.getWorkManager()?.cancelUniqueWork(BOOKING_LOCAL_NOTIFICATION_WORK)
            IxtevoLogger.debug("ShowLocalNotificationWorker", "Cancelled booking local notification work.")
        }

    }
}
