/*
 * Reads sleep sessions from Google Fit for the signed-in account and reports results, failures and
 * progress to a GoogleFitSyncCallback. requestSleepData is the entry point: if the stored username
 * does not match the last signed-in account, it launches sign-in. Otherwise requestSleepSessions
 * checks fitness and activity-recognition permissions and refuses overlapping reads, then
 * requestSessionsAsync runs readSleepSessions inside a Completable. readSleepSessions asks for the
 * last fetchSize days, waits up to timeOut minutes, and converts the sessions for the listener.
 * The volatile fetching flag is shared between the calling thread and the read, and reset drops
 * the listener and disposes the subscription.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.tasks.Tasks
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.BaseGoogleFitPreference
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.trackers.sleep.domain.SleepStages
import io.reactivex.Completable
import sleepsync.GoogleFitSyncCallback
import sleepdata.SleepLogSessionData
import j7.d_2
import j7.e_2
import j7.l_2
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The listener is nullable and mutable so reset can detach it; every callback uses ?., so calls
 * made after reset notify no one.
 */
class SleepGoogleFitHelper(private var listener: GoogleFitSyncCallback? = null) {
    /**
     * Written by the background read and read on the caller's thread, hence Volatile; the check in
     * requestSleepSessions is what refuses a second read while one is running.
     */
    @Volatile
    private var fetching: Boolean = false
    /**
     * Captured in doOnSubscribe so that reset can dispose the running subscription.
     */
    private var disposable: s41.b_2? = null

    /**
     * The permission check and the sign-in options both use this, so sign-in asks for the same
     * data type the permission check expects.
     */
    private fun buildFitnessOptions(): e_2 {
        return e_2.c()
            .a(DataType.i, 0)
            .b()
    }

    @Suppress("SameParameterValue")
    private fun requestSleepSessions(
        activity: Activity,
        account: GoogleSignInAccount,
        fetchSize: Int,
        timeOut: Long
    ) {
        // Without fitness permissions the sign-in flow restarts with no username, and nothing is
        // fetched on this call.
        val hasRequiredFitnessPermissions =
            GoogleSignIn.hasPermissions(account, buildFitnessOptions())
        // checkActivityRecognitionPermission may itself start a permission request and return
        // false, in which case this call does nothing more and the caller must request again after
        // the grant.
        if (!hasRequiredFitnessPermissions) {
            startGoogleSignIn(activity, null)
        } else if (checkActivityRecognitionPermission(activity)) {
            // Make sure it's not already fetching
            if (fetching) {
                listener?.onAlreadyFetching()
                return
            }
            // Set before the async work starts, so a second call arriving at once is refused at
            // the check above.
            fetching = true
            val client = d_2.c(activity, account)
            requestSessionsAsync(client, fetchSize, timeOut)
        }
    }

    /**
     * A null list gives an empty result; each session keeps its identifier and its start and end
     * as Dates, and the stage and all other fields are left empty.
     */
    private fun toSleepSessions(sleepSessions: List<Session>?): List<SleepLogSessionData> {
        var transformedSessions = emptyList<SleepLogSessionData>()
        sleepSessions?.forEach { sleepSession ->
            val id = sleepSession.identifier
            val startDate =
                java.util.Date(sleepSession.getStartTime(java.util.concurrent.TimeUnit.MILLISECONDS))
            val endDate = java.util.Date(sleepSession.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS))

            // Each += builds a new list holding the earlier items plus this one, so Fit's order is
            // kept.
            transformedSessions += SleepLogSessionData(
                id,
                startDate,
                endDate,
                SleepStages.fromValue(null),
                null,
                null,
                null,
                null,
                null
            )
            // The value is only logged, not stored in the result.
            val appId = sleepSession.l()
            Logger.d("googleFitHelper", "Sleep Sessions: Id=$id, start=$startDate, end=$endDate, $appId")
        }
        return transformedSessions
    }

    private fun requestSessionsAsync(client: l_2, fetchSize: Int, timeOut: Long) {
        // readSleepSessions catches every Throwable itself, so the failure lambda below is reached
        // only if something thrown from inside its catch blocks, such as a listener callback,
        // escapes.
        Completable.fromAction { readSleepSessions(fetchSize, client, timeOut) }
            .C(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .doOnSubscribe { this.disposable = it }
            .o { e: Throwable ->
                fetching = false
                ErrorLogger.logException(e)
                listener?.onFetchFailed(e)
                Logger.d("googleFitHelper", "failure: ${e.message}")
            }
            .z()
    }

    /**
     * Blocks while waiting on Fit; listener callbacks from here run on the thread executing the
     * action, not necessarily the main thread.
     */
    private fun readSleepSessions(fetchSize: Int, client: l_2, timeOut: Long) {
        try {
            // fetchSize days, stop looking after timeOut minutes
            val msg = "Request sleep data, days: $fetchSize, timeout: $timeOut"
            Logger.d("googleFitHelper", msg)
            ErrorLogger.logException(Exception(msg))
            // Already set on the calling thread before subscription, so a second call arriving
            // before this runs is caught by the fetching check.
            fetching = true
            listener?.onFetchStarted()
            val environmentUseServer = BaseGoogleFitPreference.instanceLazy.isServerQueriesEnabled

            // Window ends now and starts fetchSize days earlier; for example, fetchSize 7 at 10:00
            // on the 15th gives a start of 10:00 on the 8th, and Calendar.add carries across month
            // ends.
            val startDate = CalendarProvider.getCalendar()
            val endDateMillis = startDate.timeInMillis
            startDate.add(Calendar.DAY_OF_MONTH, -1 * fetchSize)
            val startDateMillis = startDate.timeInMillis

            // The two requests differ only by the extra b() call before build().
            val request = if (environmentUseServer) {
                SessionReadRequest.Builder()
                    .e()
                    .c()
                    .read(DataType.i)
                    .setTimeInterval(startDateMillis, endDateMillis, TimeUnit.MILLISECONDS)
                    .b()
                    .build()
            } else {
                SessionReadRequest.Builder()
                    .e()
                    .c()
                    .read(DataType.i)
                    .setTimeInterval(startDateMillis, endDateMillis, TimeUnit.MILLISECONDS)
                    .build()
            }

            val blockingTask = client.c(request)
            // Wait for blocking tasks. Throw an exception if this is taking more than TIME_OUT minutes
            val sleepResponse =
                Tasks.await(blockingTask, timeOut, TimeUnit.MINUTES)

            val status = sleepResponse.d()
            if (status.isSuccess) {
                val sleepSessionsRaw = sleepResponse.c()
                val sleepSessionData = toSleepSessions(sleepSessionsRaw)
                // The window bounds are passed along so the listener knows which range the
                // sessions cover, even when the list is empty.
                listener?.onSleepSessionsFetched(sleepSessionData, startDateMillis, endDateMillis)
                Logger.d("googleFitHelper", "success")
            } else {
                val statusCode = status.statusCode
                val exception = Exception("Sleep session read exception : ${status.statusMessage}")
                listener?.onFetchFailed(exception)
                Logger.d("googleFitHelper", "failure: ${status.statusMessage}")
                // The event label joins the status code and flags with colons so failures can be
                // grouped by code.
                Analytics.sendEvent(
                    "gfit_sleep_error",
                    "${status.statusCode}:${status.o()}:${status.isCanceled()}:${status.q()}",
                    status.statusMessage
                )
                // Status code 5000 additionally hands the raw status to onFitStatusError, after
                // onFetchFailed has already fired.
                if (statusCode == 5000) {
                    listener?.onFitStatusError(status)
                }
            }

            // Cleared only after the listener callbacks return, so a callback that starts a new
            // request is refused.
            fetching = false
            Logger.d("googleFitHelper", "Done")
        } catch (e: Exception) {
            listener?.onFetchFailed(e)
            fetching = false
            ErrorLogger.logException(e)
        } catch (e: Throwable) {
            listener?.onFetchFailed(Exception("Sleep session read exception : ${e.message}"))
            fetching = false
            ErrorLogger.logException(e)
        }
    }

    /**
     * Returns true below Android Q or when the permission is already granted; otherwise it
     * requests it with code 9 and returns false, and the answer arrives in the activity's
     * permission result callback.
     */
    fun checkActivityRecognitionPermission(activity: Activity): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                activity,
                android.Manifest.permission.ACTIVITY_RECOGNITION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(android.Manifest.permission.ACTIVITY_RECOGNITION), 9)
            return false
        } else {
            // pre-Q(10) can be assumed to have access to Activity-Recognition
            return true
        }
    }

    /**
     * After this, any callback from a read still in progress goes nowhere because the listener is
     * null.
     */
    fun reset() {
        listener = null
        fetching = false
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    /**
     * The result comes back to the activity's onActivityResult with request code 2222; when a
     * stored userName exists it is passed to the options builder.
     */
    fun startGoogleSignIn(activity: Activity, userName: String?) {
        val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
            .g(d_2.o)
            .a(buildFitnessOptions())
            .requestEmail()
        userName?.let { optionsBuilder.h(it) }
        val gsio = optionsBuilder.build()

        val client = GoogleSignIn.getClient(activity, gsio)
        val intent = client.signInIntent
        activity.startActivityForResult(intent, 2222)
    }

    fun requestSleepData(activity: Activity, fetchSize: Int, timeOut: Long) {
        // Read only when the stored user is the signed-in account, otherwise move to sign-in
        val userName = BaseGoogleFitPreference.instanceLazy.username
        val currentGoogleSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        // A missing stored username forces sign-in even when an account is signed in.
        if (currentGoogleSignedInAccount == null || userName == null || userName != currentGoogleSignedInAccount.n()) {
            startGoogleSignIn(activity, userName)
        } else {
            requestSleepSessions(activity, currentGoogleSignedInAccount, fetchSize, timeOut)
        }
    }

}
