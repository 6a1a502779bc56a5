/*
 * Periodically starts the app's background syncs (food, workout and weight logs, the uninstall
 * ping, weight goals and reminders) when the user is signed in and online. enqueueSyncLogsWork
 * gets WorkManager and does nothing more if unfinished work already exists under its unique name.
 * Otherwise it enqueues a 24-hour periodic request with a random flex and network, battery and
 * storage constraints. Each doWork run starts every sync and returns success, or returns retry so
 * WorkManager backs off exponentially.
 */
package com.obvivio.basic.helpers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.services.UninstallPingJobIntentService
import com.obvivio.basic.services.WeightGoalPopupHandler
import com.obvivio.basic.services.WeightLogSyncIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import app.sync2.FoodLogSyncController
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class SyncLogsWorker(
    private val context: Context, workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        IxtevoLogger.debug(TAG, "doWork is called for Sync log work.")
        val profile = ObvivioApp.getInstance().profile
        val isNetworkAvailable = BaseUtils.isNetworkAvailable()
        // Signed-out or offline runs return retry, which under the backoff set at enqueue time
        // waits 2 minutes first and then exponentially longer.
        if (profile.isSignedIn && isNetworkAvailable) {
            // No result from these calls is checked before success is returned.
            FoodLogSyncController.getInstance().request(false)
            UninstallPingJobIntentService.sendPing(context, false)
            WorkoutLogSyncIntentService.syncNow(context, false)
            WeightGoalPopupHandler(context, context.contentResolver).fetchWeightGoals()
            ReminderUtils.refreshReminders(context, false, false)
            WeightLogSyncIntentService.requestSync(context)
            return Result.success()
        }

        return Result.retry()
    }

    companion object {
        private const val TAG = "SyncLogsWorker"
        private const val SYNC_LOG_WORKER = "sync_log_worker"

        @JvmStatic
        fun enqueueSyncLogsWork() {
            // If WorkManager cannot be obtained, the exception is reported and scheduling is
            // abandoned.
            val workManager = try {
                ObvivioApp.getWorkManager()
            } catch (exception: Exception) {
                CrashReporter.logException(exception)
                EventLogger.logEventWithParam("SyncLogWorkerError", "status", exception.message)
                return
            }

            try {
                val workInfo = workManager?.getWorkInfosForUniqueWork(SYNC_LOG_WORKER)?.get()
                // Any entry that is not finished counts as scheduled; cancelled or completed work
                // allows a new enqueue.
                val isStarted = workInfo?.any { !it.state.isFinished } ?: false
                if (isStarted) {
                    IxtevoLogger.debug(TAG, "Work is already scheduled returning..")
                    return
                }
            } catch (exception: java.lang.Exception) {
                // A failed lookup is only logged, and the code falls through to enqueue; the KEEP
                // policy still prevents replacing existing work.
                CrashReporter.logException(exception)
            }

            try {
                // The upper bound of nextLong is exclusive, so the flex is 1 to 22 hours; a flex
                // of 5, for example, lets the run happen in the last 5 hours of each 24-hour
                // period, so different installs run at different times.
                val randomFlex = Random.nextLong(1, 23)
                val flexTime = if (randomFlex < 1) 1 else randomFlex
                val constraints =
                    Constraints.Builder().setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                val work = PeriodicWorkRequest.Builder(
                    SyncLogsWorker::class.java, 24, TimeUnit.HOURS, flexTime, TimeUnit.HOURS
                ).setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.MINUTES).build()
                ObvivioApp.getWorkManager()?.enqueueUniquePeriodicWork(
                    SYNC_LOG_WORKER, ExistingPeriodicWorkPolicy.KEEP, work
                )

                IxtevoLogger.debug(TAG, "Sync log work is scheduled.")

            } catch (exception: java.lang.Exception) {
                // Any failure while building or enqueueing is reported both to the crash reporter
                // and as an analytics event.
                CrashReporter.logException(exception)
                EventLogger.logEventWithParam("SyncLogWorkerError", "status", exception.message)
            }
        }
    }
}
