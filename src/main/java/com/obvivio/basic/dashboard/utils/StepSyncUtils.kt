/*
 * Starts a step and activity sync for one day from whichever tracker the user has connected, which
 * is read from LocalUtils.instance on every call. syncStepsForDate covers only Fitbit: it moves a
 * backend force-sync request onto a background thread and sends any error to the crash reporter
 * instead of throwing. checkAndSyncSteps is a suspend entry point that returns when no tracker is
 * connected. If the session helper reports that no first sync has happened, it starts a general
 * sync. Otherwise it passes the day to the sync helper or workout log job that matches the tracker
 * type.
 */
package com.obvivio.basic.dashboard.utils

import android.content.Context
import android.os.Build
import android.os.Looper
import android.widget.Toast
import viewutils.TaskRunner
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.rest.User
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.healthconnect.domain.HealthConnectActivitySyncHelper
import obvivio.workoutsync.SessionSyncHelper
import healthconnect.data.HealthConnectRepository
import com.obvivio.basic.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Locale

object StepSyncUtils {

    /**
     * The lambda reads this same Calendar instance later on the background thread, so the caller
     * should not change it after passing it in.
     */
    @JvmStatic
    fun syncStepsForDate(date: Calendar) {
        // Fitbit sync for the given date runs on a background thread
        TaskRunner.runInBackground { syncFitBitForDate(date) }
    }

    /**
     * Does nothing unless Fitbit is the connected tracker; any Throwable from the blocking
     * execute() call is logged rather than passed on.
     */
    private fun syncFitBitForDate(calendar: Calendar) {
        try {
            val userLocalUtils = LocalUtils.instance
            if (userLocalUtils.isAnyActivityTrackerConnected() && userLocalUtils.getConnectedActivityTracker() == ActivityTracker.FITBIT.value) {
                // Locale.ENGLISH keeps the date string sent to the backend the same whatever the
                // device language is.
                val dateStr = DateUtils2.getDateString(calendar, Locale.ENGLISH)
                User.forceSyncFitBitFromBackend(dateStr).execute()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The Fitbit branch calls execute() synchronously on the caller's dispatcher, so the caller's
     * thread is blocked until the request finishes.
     */
    suspend fun checkAndSyncSteps(context: Context, dateCalendar: Calendar, healthConnectRepo: HealthConnectRepository) {
        val localUtils = LocalUtils.instance
        if (!localUtils.isAnyActivityTrackerConnected()) return

        // Until the first sync is done, the requested date is ignored and the general background
        // sync runs instead.
        if (!SessionSyncHelper.getInstance().isFirstTimeSynced) {
            WorkoutLogSyncIntentService.runSyncInBackground(context)
            return
        }

        val tracker = localUtils.getConnectedActivityTracker()
        // A stored value of -1 skips every branch, so nothing is synced.
        if (tracker != -1) {
            when (ActivityTracker.getActivityTrackerForValue(tracker)) {
                ActivityTracker.GOOGLE_FIT -> {
                    val date = dateCalendar.time
                    GoogleFitSyncHelper.syncDay(context, date, true)
                }
                ActivityTracker.HEALTH_CONNECT -> {
                    // Health Connect needs API 26 (O) or later; older devices only get a short
                    // toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        HealthConnectActivitySyncHelper.checkAndSyncForDate(healthConnectRepo, true, dateCalendar.time, true, false)
                    else {
                        // Toasts must be shown from the main thread, so only this part switches
                        // dispatchers.
                        withContext(Dispatchers.Main) {
                            val errorMessage = context.getString(R.string.health_connect_not_supported)
                            try {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                                if (Looper.myLooper() != Looper.getMainLooper())
                                    IxtevoLogger.debug("debug-toast","Toast on non UI Thread")
                            } catch (e: Exception) {
                                CrashReporter.recordException(e, true)
                            }
                        }
                    }
                }
                ActivityTracker.FITBIT -> {
                    try {
                        // A failed Fitbit request is only logged, and the workout log job below is
                        // still enqueued.
                        User.forceSyncFitBitFromBackend(DateUtils2.getDateString(dateCalendar, Locale.ENGLISH)).execute()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                    WorkoutLogSyncJobIntentService.enqueue(context, true)
                }
                // These trackers have no per-day call here, so the date is not used and only the
                // job is enqueued.
                ActivityTracker.GARMIN, ActivityTracker.S_HEALTH -> {
                    WorkoutLogSyncJobIntentService.enqueue(context, true)
                }
                ActivityTracker.NULL -> {
                    //Do Nothing
                }
            }
        }
    }

}
