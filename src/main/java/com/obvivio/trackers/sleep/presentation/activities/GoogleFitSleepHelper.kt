/*
 * Reads Google Fit sleep sessions for a set number of past days and hands them to a
 * SleepSyncCallback. fetchSleepData checks three things before any read: that the stored Google
 * Fit username matches the last signed-in account, that the account holds sleep-segment read
 * access, and that activity recognition is granted. A failed check starts sign-in or a permission
 * request instead of a read. A passing check runs readSleepSessions through an Rx Completable off
 * the calling thread, where it blocks on the Fit task and reports success, failure or a needed
 * resolution to the listener. The isRequesting flag is shared between the calling thread and the
 * read to stop a second read while one runs, and release clears the listener and disposes the
 * subscription.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.FitnessStatusCodes
import com.google.android.gms.fitness.SessionsClient
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.tasks.Tasks
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.trackers.sleep.domain.SleepStages
import app.sleep.data.SleepSession
import app.sleep.tracker.SleepSyncCallback
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.Completable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Reads sleep sessions from Google Fit for the signed-in account and reports them to the listener.
 */
class GoogleFitSleepHelper {
    /**
     * Receives every outcome of a read; each call goes through a null check, so once release sets
     * this to null the results of an in-flight read are dropped.
     */
    private var listener: SleepSyncCallback? = null
    /**
     * Captured in doOnSubscribe so release can dispose the running read.
     */
    private var disposable: Disposable? = null
    /**
     * True from scheduling a read until readSleepSessions finishes or fails; while it is true,
     * readWithAccount reports onSuccess instead of starting a second read.
     */
    private var isRequesting = false

    constructor() {
        this.listener = null
    }

    constructor(listener: SleepSyncCallback?) {
        this.listener = listener
    }

    /**
     * Builds a new FitnessOptions on each access; the same sleep-segment read access is both
     * requested at sign-in and checked by hasPermissions.
     */
    private val fitnessOptions: FitnessOptions
        get() = FitnessOptions.builder()
            .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
            .build()

    /**
     * Opens the Google sign-in screen asking for email, the activity-read scope and sleep-segment
     * access; the result comes back to the activity's onActivityResult with request code 2222,
     * which this class does not handle itself. A non-null userName is set as the account name for
     * the sign-in.
     */
    fun startSignIn(activity: Activity, userName: String?) {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Fitness.SCOPE_ACTIVITY_READ)
            .addExtension(fitnessOptions)
        userName?.let { signInOptions.setAccountName(it) }
        val client = GoogleSignIn.getClient(activity, signInOptions.build())
        activity.startActivityForResult(client.signInIntent, 2222)
    }

    /**
     * fetchSize is the number of days back from now to read, and timeOut is the wait for the Fit
     * task in minutes. A missing last account, a missing stored username, or a username that
     * differs from the account email each lead to sign-in with the stored name instead of a read.
     */
    fun fetchSleepData(activity: Activity, fetchSize: Int, timeOut: Long) {
        val gFitUserName = GoogleFitPrefs.getInstance().getUsername()
        val lastAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastAccount == null || gFitUserName == null || gFitUserName != lastAccount.email) {
            startSignIn(activity, gFitUserName)
        } else {
            readWithAccount(activity, lastAccount, fetchSize, timeOut)
        }
    }

    private fun readWithAccount(
        activity: Activity,
        lastAccount: GoogleSignInAccount,
        fetchSize: Int,
        timeout: Long
    ) {
        // Missing Fit access starts sign-in without an account name. If activity recognition is
        // missing, checkActivityPermission requests it and this returns with no listener callback,
        // so a new fetchSleepData call is needed after the grant.
        if (!GoogleSignIn.hasPermissions(lastAccount, fitnessOptions)) {
            startSignIn(activity, null)
        } else if (checkActivityPermission(activity)) {
            // A read already in flight is reported as onSuccess here; its data arrives later
            // through the running read's own callbacks.
            if (isRequesting) {
                listener?.onSuccess()
            } else {
                isRequesting = true
                val sessionsClient =
                    Fitness.getSessionsClient(activity, lastAccount)
                subscribeToSessions(sessionsClient, fetchSize, timeout)
            }
        }
    }

    private fun subscribeToSessions(
        sessionsClient: SessionsClient,
        fetchSize: Int,
        timeout: Long
    ) {
        // fromAction runs readSleepSessions on the IoScheduler thread, so the blocking
        // Tasks.await, which must not run on the main thread, waits there. Listener calls made
        // inside readSleepSessions also happen on that thread; observeOn only moves the completion
        // and error signals to the main scheduler.
        Completable.fromAction { readSleepSessions(fetchSize, sessionsClient, timeout) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe { disposable = it }
            .doOnError { e -> onReadError(e) }
            .subscribe()
    }

    /**
     * Handles errors that reach the Rx chain and clears the flag so the next fetch can start a
     * read.
     */
    private fun onReadError(e: Throwable) {
        isRequesting = false
        CrashReporter.logException(e)
        listener?.onError(e)
        IxtevoLogger.debug(TAG, "failure: " + e.message)
    }

    private fun readSleepSessions(fetchSize: Int, sessionsClient: SessionsClient, timeout: Long) {
        try {
            val msg = "Request sleep data, days: $fetchSize, timeout: $timeout"
            IxtevoLogger.debug(TAG, msg)
            CrashReporter.logException(Exception(msg))
            // Already set on the calling thread in readWithAccount before the read is scheduled,
            // so a concurrent call from readWithAccount sees it and skips starting another read.
            isRequesting = true
            // Sent before the request is built, so it marks that a read has started, not that data
            // has arrived.
            listener?.onComplete()

            val isServerQueryEnabled = GoogleFitPrefs.getInstance().isServerQueriesEnabled()
            val calendar = DateUtils2.getCalendar()
            val endTime = calendar.timeInMillis
            // fetchSize 7 gives a window of the last seven days ending now, and Calendar.add rolls
            // over month and year ends. A fetchSize of 0 makes startTime equal to endTime.
            calendar.add(Calendar.DAY_OF_MONTH, -fetchSize)
            val startTime = calendar.timeInMillis

            // Reads sleep sessions written by any app, with their sleep segments, over the window;
            // server queries are added only when the preference allows them.
            val readRequest = SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .includeSleepSessions()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .let { if (isServerQueryEnabled) it.enableServerQueries() else it }
                .build()

            // Waits up to timeout minutes; a longer wait throws TimeoutException, which the catch
            // below passes to onError.
            val response = Tasks.await(
                sessionsClient.readSession(readRequest),
                timeout,
                TimeUnit.MINUTES
            )

            val status = response.status
            // The window bounds go with the sessions, so an empty list still tells the listener
            // which range was read.
            if (status.isSuccess) {
                val sleepSessions = convertSessions(response.sessions)
                listener?.onSleepLogsLoaded(
                    sleepSessions,
                    startTime,
                    endTime
                )
                IxtevoLogger.debug(TAG, "success")
            } else {
                listener?.onError(Exception("Sleep session read exception : ${status.statusMessage}"))
                IxtevoLogger.debug(TAG, "failure: ${status.statusMessage}")
                // The event state packs four status values as
                // "code:hasResolution:isCanceled:isInterrupted".
                EventLogger.logEventWithState(
                    "gfit_sleep_error",
                    "${status.statusCode}:${status.hasResolution()}:${status.isCanceled}:${status.isInterrupted}",
                    status.statusMessage
                )
                // For missing OAuth permissions the status is passed to the listener as well,
                // after onError, so it can start the resolution.
                if (status.statusCode == FitnessStatusCodes.NEEDS_OAUTH_PERMISSIONS) {
                    listener?.onResolutionRequired(status)
                }
            }

            isRequesting = false
            IxtevoLogger.debug(TAG, "Done")
        } catch (e: Exception) {
            listener?.onError(e)
            isRequesting = false
            CrashReporter.logException(e)
        } catch (e: Throwable) {
            listener?.onError(Exception("Sleep session read exception : ${e.message}"))
            isRequesting = false
            CrashReporter.logException(e)
        }
    }

    /**
     * A null session list gives an empty result. Each Fit session becomes a SleepSession with its
     * identifier and its start and end times; stages come from SleepStages.from(null) and the
     * remaining fields are null, so the segment data read by the request is not carried over.
     */
    private fun convertSessions(sleepSessions: List<Session>?): List<SleepSession> {
        val listOfSleepSessions = mutableListOf<SleepSession>()
        sleepSessions?.let { sessions ->
            for (session in sessions) {
                val sessionStr = session.identifier
                val startTime = Date(session.getStartTime(TimeUnit.MILLISECONDS))
                val endTime = Date(session.getEndTime(TimeUnit.MILLISECONDS))

                val sleepSession = SleepSession(
                    sessionStr,
                    startTime,
                    endTime,
                    SleepStages.from(null),
                    null,
                    null,
                    null,
                    null,
                    null
                )
                listOfSleepSessions.add(sleepSession)

                val activity = session.activity
                IxtevoLogger.debug(
                    TAG,
                    "Sleep Sessions: Id=$sessionStr, start=$startTime, end=$endTime, $activity"
                )
            }
        }
        return listOfSleepSessions
    }

    /**
     * Disposes only a subscription that is not already disposed, and the flag reset lets a later
     * fetch start a new read.
     */
    fun release() {
        listener = null
        isRequesting = false
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Below Android 10 (API 29, Q) ACTIVITY_RECOGNITION is not a runtime permission, so it counts
     * as granted. On newer versions a missing grant triggers a request with request code 9 and
     * returns false; the answer arrives in the activity's onRequestPermissionsResult.
     */
    fun checkActivityPermission(activity: Activity): Boolean {
        val isActivityPermissionActive =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        if (!isActivityPermissionActive) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                9
            )
            return false
        }
        return true
    }

    companion object {
        private const val TAG = "googleFitHelper"
    }
}
