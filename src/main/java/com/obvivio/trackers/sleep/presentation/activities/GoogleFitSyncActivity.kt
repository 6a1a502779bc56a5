/*
 * Base activity for screens that sync sleep sessions with Google Fit. It creates a
 * GoogleFitSleepHelper bound to itself and passes it the stored username to start sign-in, or the
 * stored goal and timeout values to fetch sleep data. The outcome comes back through the
 * SleepSyncCallback methods. A failure carrying a ResolvableApiException, directly or as its
 * cause, launches a resolution flow under RC_GFIT_ON_FAILURE. A successful result from that flow
 * stores the signed-in account's email and, if the activity permission is held, calls the
 * subclass's refreshSleepData; a granted activity recognition permission under RC_PERMISSION also
 * calls it.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.obvivio.basic.R
import app.sleep.data.SleepSession
import app.sleep.tracker.SleepSyncCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger

/**
 * Request code used by onResolutionRequired and by both resolution paths in onError;
 * onActivityResult acts only on results carrying it.
 */
private const val RC_GFIT_ON_FAILURE = 2222
/**
 * Request code matched in onRequestPermissionsResult; results for any other code never trigger a
 * refresh.
 */
private const val RC_PERMISSION = 9

abstract class GoogleFitSyncActivity<B : ViewBinding> : BindingActivity<B>(),
    SleepSyncCallback {
    /**
     * Created on first access to controller rather than at construction, and then reused for the
     * activity's lifetime.
     */
    private val sessionControllerLazy = lazy { GoogleFitSleepHelper(this) }
    private val settingsLazy = lazy { GoogleFitPrefs.getInstance() }

    private val controller: GoogleFitSleepHelper
        get() = sessionControllerLazy.value

    private val prefs: GoogleFitPrefs
        get() = settingsLazy.value

    /**
     * Read from prefs on every access, not cached; syncSleepSessions passes it to the helper as
     * the goal argument.
     */
    val sleepGoalHours: Int
        get() = prefs.getSleepDays()

    /**
     * Subclasses reload their sleep data here; it is called after a successful resolution result
     * or a permission result, in both cases only when the activity recognition permission is held.
     */
    abstract fun refreshSleepData()

    /**
     * Only logs the session count and the time range; the sessions themselves are not kept by this
     * class.
     */
    override fun onSleepLogsLoaded(
        sleepLogSessionData: List<SleepSession>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ) {
        IxtevoLogger.debug(
            "debug-sleep-gfit",
            "onGoogleFitSyncSuccess: size=${sleepLogSessionData.size}, $sessionStartDate to $sessionEndDate"
        )
    }

    /**
     * Starts sign-in with the username that onActivityResult saved after an earlier successful
     * resolution.
     */
    fun requestFitPermissions() {
        controller.startSignIn(this, GoogleFitPrefs.getInstance().getUsername())
    }

    fun syncSleepSessions() {
        val goalHours = sleepGoalHours
        // The timeout is read as a number and widened to Long for the helper call.
        val sleepTimeout = prefs.getSleepTimeout()
        controller.fetchSleepData(
            this,
            goalHours,
            sleepTimeout.toLong()
        )
    }

    override fun onDestroy() {
        // The helper is released before the superclass teardown runs.
        controller.release()
        super.onDestroy()
    }

    override fun onComplete() {
        IxtevoLogger.debug("debug-sleep-gfit", "onGoogleFitSyncStarted")
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun onResolutionRequired(status: Status) {
        IxtevoLogger.debug("debug-sleep-gfit", "startResolutionForResult: Starting resolution")
        // The result of this flow comes back in onActivityResult under RC_GFIT_ON_FAILURE.
        status.startResolutionForResult(this, RC_GFIT_ON_FAILURE)
    }

    override fun onError(e: Throwable) {
        IxtevoLogger.debug("debug-sleep-gfit", "onGoogleFitSyncFailure: ${e.message}")
        // Checks the throwable itself first, then only its direct cause; a resolvable exception
        // nested deeper, or any other error, is only logged.
        if (e is ResolvableApiException) {
            IxtevoLogger.debug(
                "debug-sleep-gfit",
                "onGoogleFitSyncFailure: Resolvable Exception, starting resolution"
            )
            e.startResolutionForResult(this, RC_GFIT_ON_FAILURE)
        } else if (e.cause is ResolvableApiException) {
            IxtevoLogger.debug(
                "debug-sleep-gfit",
                "onGoogleFitSyncFailure: Resolvable Exception, starting resolution"
            )
            val resolvableException = e.cause as ResolvableApiException
            resolvableException.startResolutionForResult(this, RC_GFIT_ON_FAILURE)
        }
    }

    override fun onSuccess() {
        // A failure to show the toast is reported instead of thrown, so the log and analytics
        // event below still run.
        val message = getString(R.string.gfit_sync_skipped)
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Logs when this callback runs off the main thread; the toast has already been
            // attempted by then.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
        IxtevoLogger.debug("debug-sleep-gfit", "onGoogleFitSyncSkipped")
        EventLogger.logEvent("gfit_sleep_sync_skipped")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Proceeds only for a successful result from the resolution request; everything else is
        // ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != RC_GFIT_ON_FAILURE) {
            return
        }

        val gsa = try {
            // getResult throws ApiException when the sign-in task failed; that and any other
            // exception are logged and the method returns without saving anything.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                .getResult(ApiException::class.java) ?: return
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return
        }

        // Save the signed-in account's identifier as the Google Fit username
        GoogleFitPrefs.getInstance()
            .setUsername(gsa.email)
            .applyChanges()

        // Refreshes only when the activity permission is already held.
        if (controller.checkActivityPermission(
                this
            )
        ) {
            refreshSleepData()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The permission is re-read from the system rather than taken from grantResults, so an
        // already granted permission also triggers a refresh.
        if (requestCode == RC_PERMISSION &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            refreshSleepData()
        }
    }
}
