package com.obvivio.trackers.sleep.presentation.activities

import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.sleep.data.SleepSession
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter

/**
 * Base of the sleep tracker's main screen. The Google Fit sign-in, resolution and permission
 * handling stay in GoogleFitSyncActivity; once access is granted the screen connects through
 * connectGoogleFit, and the sessions read from Google Fit reach it through onSleepSessionsFetched.
 */
abstract class SleepBaseActivity<B : ViewBinding> : GoogleFitSyncActivity<B>(), GeneratedComponentManagerHolder {

    /** The activity's Hilt component, which creates the screens' Hilt view models (as their Hilt bases did). */
    private val hiltComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = hiltComponentManager

    override fun generatedComponent(): Any = hiltComponentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Called when Google Fit access has just been granted, by sign-in or by the permission. */
    abstract fun connectGoogleFit()

    override fun refreshSleepData() {
        connectGoogleFit()
    }

    /** Starts the Google Fit sign-in; the result comes back through onActivityResult. */
    fun requestGoogleFitSignIn() {
        requestFitPermissions()
    }

    fun showToastSafe(messageRes: Int) {
        showToastSafe(getString(messageRes))
    }

    /** Shows a short toast; a failure to show it is reported, not thrown. */
    fun showToastSafe(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /** Reads the sleep sessions from Google Fit; the result comes back in onSleepSessionsFetched. */
    fun syncSleepData() {
        syncSleepSessions()
    }

    override fun onSleepLogsLoaded(
        sleepLogSessionData: List<SleepSession>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ) {
        super.onSleepLogsLoaded(sleepLogSessionData, sessionStartDate, sessionEndDate)
        onSleepSessionsFetched(sleepLogSessionData, sessionStartDate, sessionEndDate)
    }

    open fun onSleepSessionsFetched(
        sleepLogSessionData: List<SleepSession>,
        sessionStartDate: Long,
        sessionEndDate: Long
    ) {
    }
}
