/*
 * Handles reminder alarms, plus boot, package-replaced, clock and time-zone broadcasts, by moving
 * the work to a background thread under goAsync. After checking sign-in, app lock and the feature
 * flag, it loads medicines through an Rx single. System events resync all alarms, while a reminder
 * alarm is matched to its time bucket, may show a notification, and reschedules the buckets. The
 * pending result is finished at most once, by the background task's finally block or, after the
 * hand-off to the Rx chain, by its doFinally.
 */
package com.obvivio.trackers.medicine.presentation.helper

import app.tracking2.AnalyticsLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import applock.AppStatusHolder
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.trackers.medicine.data.model.Medicine
import app.featureflags2.FeatureFlagPreferences
import org.koin.core.context.GlobalContext
import medicine.reminder.MedicineNotificationHelper
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineRepository
import medicine.reminder.MedicineScheduler
import schedulers.IoScheduler
import viewutils.TaskRunner

class MedicineReminderReceiver : BroadcastReceiver() {
    /**
     * Set on the main thread and cleared by whichever thread finishes first; volatile and the lock
     * keep that hand-off visible across threads.
     */
    @Volatile
    private var pendingResult: PendingResult? = null

    /**
     * Tells the background finally block that doFinally in the Rx chain now owns finishing the
     * broadcast.
     */
    @Volatile
    private var resultHandedOff = false

    override fun onReceive(context: Context, intent: Intent) {
        // The work moves off the main thread because it reads preferences and the repository;
        // goAsync keeps the broadcast alive until that work has finished.
        pendingResult = goAsync()
        TaskRunner.runInBackground {
            try {
                handleIntent(context, intent)
            } finally {
                if (!resultHandedOff) finishPendingResult()
            }
        }
    }

    private fun finishPendingResult() {
        // Swaps the result out under the lock so a second caller gets null and finish runs at most
        // once.
        synchronized(this) {
            val result = pendingResult
            pendingResult = null
            result
        }?.finish()
    }

    private fun handleIntent(context: Context, intent: Intent) {
        // Signed-out users get no reminder work; each early return still reaches the finally block
        // that finishes the broadcast.
        if (!BaseApplication.AppComponentHolder.getInstance().getProfile()
                .isSignedIn()
        ) {
            return
        }

        val appStatusHolder = AppStatusHolder.getInstance(context)
        val appStatus = appStatusHolder.lockStatus
        // A locked app suppresses reminders; a null status counts as unlocked.
        if (appStatus != null && appStatus.isLocked) return

        val action = intent.action
        // -1 marks a missing id; only ids of 0 or more are processed as reminders below.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)

        if (!FeatureFlagPreferences.getInstance().medicineReminder) {
            // With the feature off, this alarm and all scheduled alarms are cancelled.
            MedicineReminderScheduler.cancelBucketAlarm(notificationId)
            MedicineReminderScheduler.cancelAllAlarms()
            return
        }

        // VerifyError is an Error, not an Exception, so it needs its own catch; either failure is
        // logged and the broadcast is finished by the finally block.
        val medicineRepository = try {
            GlobalContext.get().get<MedicineRepository>()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return
        } catch (e: VerifyError) {
            CrashReporter.logException(e)
            return
        }

        // Set before subscribing, so the finally block skips finishing even if the single has not
        // yet completed; doFinally finishes the broadcast instead.
        resultHandedOff = true
        MedicineNotificationHelper.fetchMedicines(medicineRepository)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .doFinally { finishPendingResult() }
            .subscribe(object : SingleObserverAdapter<List<Medicine>>() {
                override fun onSuccess(medicines: List<Medicine>) {
                    super.onSuccess(medicines)
                    // Boot, package replacement and clock or time-zone changes all lead to
                    // rebuilding every alarm from the loaded medicines.
                    if (BOOT_COMPLETED.equals(action, ignoreCase = true) ||
                        TIME_ZONE_CHANGED.equals(action, ignoreCase = true) ||
                        MY_PACKAGE_REPLACED.equals(action, ignoreCase = true) ||
                        TIME_SET.equals(action, ignoreCase = true)
                    ) {
                        AppLogger.debug(TAG, "Boot, Time Change received")
                        MedicineReminderScheduler.syncAlarms(medicines)
                    } else if (ACTION_MEDICINE_REMINDER.equals(action, ignoreCase = true) && notificationId >= 0) {
                        processNotification(context, notificationId, medicines)
                    }
                }
            })
    }

    /**
     * Does nothing when MedicineScheduler reports a reminder as scheduled. Otherwise it rebuilds
     * time buckets from the current medicines, groups them by time and looks up this alarm's
     * group. No group cancels the alarm; a bucket not for today cancels it and reschedules every
     * group; a bucket for today shows the notification if active now, then reschedules.
     */
    fun processNotification(context: Context, notificationId: Int, medicines: List<Medicine>) {
        if (MedicineScheduler.isReminderScheduled()) {
            return
        }

        val buckets = MedicineReminderScheduler.buildTimeBuckets(medicines)
        val activeGroupedBuckets =
            MedicineReminderScheduler.groupBucketsByTime(buckets)

        AppLogger.debug(TAG, "notificationId: $notificationId")
        // The notification id is the key of its group of buckets; a key with no group gives null.
        val notificationBucket = activeGroupedBuckets[notificationId]?.firstOrNull()

        AppLogger.debug(TAG, "notificationId: $notificationId - timeBucket: ${notificationBucket?.endMinutes}")

        if (notificationBucket == null) {
            MedicineReminderScheduler.cancelBucketAlarm(notificationId)
            return
        } else if (!MedicineNotificationHelper.isTimeBucketForToday(notificationBucket)) {
            MedicineReminderScheduler.cancelBucketAlarm(notificationId)
            // The stale alarm is dropped and every group is scheduled again from the fresh
            // buckets.
            MedicineReminderScheduler.scheduleAlarmsForBuckets(activeGroupedBuckets)
            return
        } else {
            if (MedicineNotificationHelper.isTimeBucketActiveNow(notificationBucket)) {
                AnalyticsLogger.trackReminder(isOpened = false)

                // Only the notification is posted on the main thread; the rest of this method runs
                // on the Rx io thread.
                TaskRunner.runOnMain {
                    MedicineNotificationHelper.showReminderNotification(
                        context
                    )
                }
            }
        }

        // Reached for today's bucket whether or not it was active, so the following alarms are set
        // again.
        MedicineReminderScheduler.scheduleAlarmsForBuckets(activeGroupedBuckets)
    }

    companion object {
        private const val TAG = "MedicineReminderReceiver"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        /**
         * Custom action for reminder alarms; like the system actions it is compared
         * case-insensitively.
         */
        private const val ACTION_MEDICINE_REMINDER = "com.obvivio.ACTION_MEDICINE_REMINDER"
        private const val BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
        private const val TIME_ZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED"
        private const val MY_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED"
        private const val TIME_SET = "android.intent.action.TIME_SET"
    }
}
