/*
 * Base activity for sleep screens that links Google Fit sync through SleepGoogleFitHelper and
 * leaves onGoogleFitAuthorized to subclasses. A permission request ends in one of two places:
 * onActivityResult with code 2222, or onRequestPermissionsResult with code 9. Either one can call
 * onGoogleFitAuthorized. startGoogleFitSync reads the sleep-days and timeout preferences, maps
 * them, and hands them to the helper, which reports back through the sync callbacks. Resolvable
 * failures start a resolution with the same code 2222, so their outcome also passes through
 * onActivityResult. onDestroy resets the helper.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import callback.GoogleFitSyncCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.BaseGoogleFitPreference
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import mapper.FitDataTypeMapper
import mapper.FitSyncTypeMapper
import model.SleepLogSessionData
import com.obvivio.basic.R

internal abstract class SleepGfitBaseActivity<B : ViewBinding> : BaseBindingActivity<B>(), GoogleFitSyncCallback {

    private val googleFitPreference: BaseGoogleFitPreference by lazy {
        BaseGoogleFitPreference.getInstanceLazy()
    }

    /**
     * Created on first use with this activity as its argument; onDestroy resets it.
     */
    private val sleepGoogleFitHelper: SleepGoogleFitHelper by lazy {
        SleepGoogleFitHelper(this)
    }

    abstract fun onGoogleFitAuthorized()

    /**
     * Maps the stored sleep-days preference to the data type value that startSync expects.
     */
    fun getFitDataType(): Int {
        val selectedSleepDays = googleFitPreference.getSleepDays()
        val dataType = FitDataTypeMapper.map(selectedSleepDays)
        return dataType
    }

    fun requestGoogleFitPermissions() {
        sleepGoogleFitHelper
            .requestPermissions(this, BaseGoogleFitPreference.getInstanceLazy().getUsername())
    }

    fun startGoogleFitSync() {
        val fitDataType = getFitDataType()
        val sleepTimeout = googleFitPreference.getSleepTimeout()
        // FitSyncTypeMapper turns the stored sleep timeout into the millisecond value passed to
        // startSync.
        val sleepTimeoutMillis = FitSyncTypeMapper.map(sleepTimeout)

        sleepGoogleFitHelper
            .startSync(this, fitDataType, sleepTimeoutMillis)
    }

    override fun onGoogleFitSyncSkipped() {
        val message = getString(R.string.gfit_sync_skipped)

        // An exception while building or showing the toast is reported instead of thrown, so the
        // log and analytics event below still run. The looper check only logs when this callback
        // arrives off the main thread.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.reportException(e, true)
        }

        Logger.d("debug-sleep-gfit", "onGoogleFitSyncSkipped")
        Analytics.sendEvent("gfit_sleep_sync_skipped")
    }

    override fun startResolutionForResult(status: Status) {
        Logger.d("debug-sleep-gfit", "startResolutionForResult: Starting resolution")
        // Code 2222 sends the resolution result back to the 2222 branch of onActivityResult.
        status.startResolutionForResult(this, 2222)
    }

    override fun onGoogleFitSyncStarted() {
        Logger.d("debug-sleep-gfit", "onGoogleFitSyncStarted")
    }

    override fun onGoogleFitSyncFailure(e: Throwable) {
        Logger.d("debug-sleep-gfit", "onGoogleFitSyncFailure: ${e.message}")

        // Resolution is tried on the exception itself first, then on its direct cause. Any other
        // failure is only logged.
        if (e is ResolvableApiException) {
            Logger.d("debug-sleep-gfit", "onGoogleFitSyncFailure: Resolvable Exception, starting resolution")

            e.startResolutionForResult(this, 2222)
        } else if (e.cause is ResolvableApiException) {
            Logger.d("debug-sleep-gfit", "onGoogleFitSyncFailure: Resolvable Exception, starting resolution")

            (e.cause as ResolvableApiException).startResolutionForResult(this, 2222)
        }
    }

    override fun onGoogleFitSyncSuccess(
        sleepLogSessionData: List<SleepLogSessionData>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ) {
        Logger.d(
            "debug-sleep-gfit",
            "onGoogleFitSyncSuccess: size=${sleepLogSessionData.size}, " +
                "$sessionStartDate to $sessionEndDate"
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results stop here, so onGoogleFitAuthorized runs only after an OK
        // result.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            2222 -> {
                // The account is read only when the helper reports Fit permissions. Otherwise the
                // result is dropped without any callback.
                if (sleepGoogleFitHelper.hasGoogleFitPermissions(this)) {
                    val googleSignInAccount = try {
                        GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException::class.java)
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                        return
                    }

                    if (googleSignInAccount != null) {
                        // Stores the value of n() as the Fit username, which
                        // requestGoogleFitPermissions reads on the next request.
                        BaseGoogleFitPreference
                            .getInstanceLazy()
                            .setUsername(googleSignInAccount.n())
                            .applyChanges()

                        onGoogleFitAuthorized()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The helper is reset before the superclass tears down the activity.
        sleepGoogleFitHelper.reset()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 9 counts as authorized only when ACTIVITY_RECOGNITION is granted at this point. The
        // grantResults array is not consulted.
        if (requestCode == 9 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
        ) {
            onGoogleFitAuthorized()
        }
    }
}
