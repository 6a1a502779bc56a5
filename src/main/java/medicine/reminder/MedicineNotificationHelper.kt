/*
 * Builds and posts the medicine reminder notification, and decides whether a reminder time bucket
 * applies today. The notification opens the medicine tracker on top of a dashboard base intent and
 * is posted under the fixed id 6000, so each new reminder replaces the one still showing. The
 * bucket checks combine a weekday-label test with a date-range test. The *On and *At variants take
 * an explicit date or calendar, while the public variants pass the current calendar.
 */
package medicine.reminder

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import app.medicine.model.ReminderTimeBucket
import resources.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.BaseNotificationUtils as NotificationUtils
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

@StabilityInferred(parameters = 1)
object MedicineNotificationHelper {

    private fun buildReminderNotification(context: Context): NotificationCompat.Builder {
        val medicineTrackerIntent =
            MedicineTrackerV2Activity.getStartIntent(context, "medicine_reminder_notification").apply {
                putExtra("is_medicine_notification", true)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        // Request code 6000 matches the notification id. The PendingIntent is rebuilt on every
        // call with the same request code.
        val pendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            6000,
            medicineTrackerIntent,
            true
        )

        val userName =
            BaseApplication.getAppComponent().getProfile().getShortDisplayName().orEmpty()
        // orEmpty means a profile with no short name still yields a title, just without the name.
        val notTitle = context.getString(R.string.hey_user_parameterized, userName)
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setSmallIcon(NotificationUtils.getNotificationSmallIcon(context))
            .setVibrate(NotificationUtils.BASE_DEFAULT_VIBRATE_PATTERN)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
            .setContentTitle(notTitle)
            .setContentText(context.getString(R.string.medicine_reminder_title))
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    context.getString(R.string.medicine_reminder_title) + "\n" +
                            context.getString(R.string.medicine_reminder_tap_log)
                )
            )
            .setOnlyAlertOnce(false)
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_REMINDER)

        // When decoding fails, the exception is reported and the notification is posted without a
        // large icon.
        loadNotificationLargeIcon(context)?.let(builder::setLargeIcon)

        return builder
    }

    private fun loadNotificationLargeIcon(context: Context): Bitmap? {
        return try {
            BitmapFactory.decodeResource(context.resources, R.drawable.medicine_notification)
        } catch (throwable: Exception) {
            CrashReporter.logException(throwable)
            null
        }
    }

    @WorkerThread
    fun fetchMedicines(medicineRepo: MedicineRepository): Single<List<Medicine>> {
        return medicineRepo.getAllMedicines()
    }

    fun isTimeBucketForToday(timeBucket: ReminderTimeBucket): Boolean {
        return isTimeBucketActiveOn(timeBucket, DateUtils.getCalendar().time)
    }

    @VisibleForTesting
    fun isTimeBucketActiveOn(timeBucket: ReminderTimeBucket, todayDate: Date): Boolean {
        // A bucket without a start date is never active.
        val scheduleStart = timeBucket.startTime ?: return false
        val scheduleEnd = timeBucket.endTime
        if (scheduleEnd != null) {
            // With an end date, the check uses "yyyy-MM-dd" dates, so the test works on whole days
            // rather than on clock time.
            return DateUtils.isDateBetweenTwoDates(scheduleStart, scheduleEnd, todayDate, "yyyy-MM-dd")
        }
        // this will be true for medicine's with empty schedule end date
        return scheduleStart.before(todayDate) || DateUtils.isToday(scheduleStart)
    }

    /**
     * Checks if we have to show notification for this bucket.
     * @param timeBucket: scheduled times for every medicine clubbed with startMinute (so with just one startMinute,
     * multiple bucket for multiple medicine might be there)
     * @return true if bucket has today's label with currently active date range
     */
    fun isTimeBucketActiveNow(timeBucket: ReminderTimeBucket): Boolean {
        return isTimeBucketActiveAt(timeBucket, DateUtils.getCalendar())
    }

    @VisibleForTesting
    fun isTimeBucketActiveAt(timeBucket: ReminderTimeBucket, calendar: Calendar): Boolean {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is converted to a label code,
        // and the bucket is active only when that code is among its labels and the date range also
        // holds.
        val w = calendar.get(Calendar.DAY_OF_WEEK)
        val code = MedicineScheduler.instance.calendarDayToCode(w)
        return code in timeBucket.labels && isTimeBucketActiveOn(timeBucket, calendar.time)
    }

    fun showReminderNotification(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = buildReminderNotification(context).build()
        // Because the id is fixed, a second reminder overwrites the first instead of stacking
        // alongside it.
        nm.notify(6000, notification)
    }
}
