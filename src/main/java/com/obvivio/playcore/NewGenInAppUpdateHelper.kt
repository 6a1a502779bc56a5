/*
 * Drives Play in-app updates for an activity. Starting, resuming and completing updates goes
 * through AppUpdateUtils on a lazily created AppUpdateManager. Install progress comes back through
 * a listener that the caller registers and later unregisters. Each install status becomes display
 * text and flags exposed as read-only properties, and then UpdateListener is told to refresh or to
 * fall back. A static rule decides whether an update alert is due from the days since the last
 * alert and the version gap.
 */
package com.obvivio.playcore

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps Play in-app updates and reports install progress to an [UpdateListener].
 */
open class NewGenInAppUpdateHelper(private val context: Activity, private val listener: UpdateListener) {

    companion object {
        /**
         * Returns false when lastAlertShownInDays is 0. Within daysThreshold days the gap must
         * reach versionDiffThreshold, and after that versionDiffPostThreshold; negative day counts
         * also take the later rule. Example: current 100, latest 103, daysThreshold 7, thresholds
         * 5 and 2. At 3 days the gap of 3 is under 5, so false; at 10 days it meets 2, so true.
         */
        fun shouldShowAlert(
                lastAlertShownInDays: Int,
                currentVersionCode: Int,
                latestVersionCode: Int,
                daysThreshold: Int,
                versionDiffThreshold: Int,
                versionDiffPostThreshold: Int
        ) : Boolean {
            if (lastAlertShownInDays == 0) return false

            val available = latestVersionCode - currentVersionCode

            return if (lastAlertShownInDays in 0..daysThreshold) {
                available >= versionDiffThreshold
            } else {
                available >= versionDiffPostThreshold
            }
        }
    }

    /**
     * Kept as a field so the same instance goes to both registerListener and unregisterListener.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        handleInstallStatus(installState.installStatus())
    }

    /**
     * Created on first use, so constructing the helper does not create the manager.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    var actionLabel: String = ""
        private set

    var message: String = ""
        private set

    var secondaryMessage: String = ""
        private set

    var updateInProgress = false
        private set

    var updateDownloaded = false
        private set

    /**
     * Each progress status replaces all three texts and both flags before notifying, so the
     * listener reads a consistent state; only DOWNLOADED sets an action label. Failure-type
     * statuses are logged and trigger a fallback, other unlisted statuses fall back without
     * logging, and in both cases the texts and flags keep their previous values. Exceptions,
     * including those thrown by the listener, are logged.
     */
    private fun handleInstallStatus(installStatus: Int) {
        try {
            when (installStatus) {
                InstallStatus.DOWNLOADING -> {
                    message = context.getString(R.string.in_app_update_downloading)
                    secondaryMessage = ""
                    actionLabel = ""
                    updateInProgress = true
                    updateDownloaded = false
                    listener.onStateChanged()
                }
                InstallStatus.DOWNLOADED -> {
                    message = context.getString(R.string.in_app_update_downloaded)
                    secondaryMessage = ""
                    updateInProgress = false
                    updateDownloaded = true
                    actionLabel = context.getString(R.string.in_app_update_downloaded_action)
                    listener.onStateChanged()
                }
                InstallStatus.INSTALLING -> {
                    message = context.getString(R.string.in_app_update_installing)
                    secondaryMessage = ""
                    actionLabel = ""
                    updateInProgress = false
                    updateDownloaded = false
                    listener.onStateChanged()
                }
                InstallStatus.PENDING -> {
                    message = context.getString(R.string.in_app_update_pending)
                    secondaryMessage = ""
                    actionLabel = ""
                    updateInProgress = false
                    updateDownloaded = false
                    listener.onStateChanged()
                }
                InstallStatus.FAILED, InstallStatus.CANCELED,
                InstallStatus.UNKNOWN, InstallStatus.REQUIRES_UI_INTENT -> {
                    CrashReporter.logException(Exception("Install status : $installStatus"))
                    listener.onUpdateFallback(true)
                }
                else -> {
                    listener.onUpdateFallback(true)
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    suspend fun startUpdate(launchResult: ActivityResultLauncher<IntentSenderRequest>) {
        // Only resumes an update the app already started, as an immediate flow; it never offers a
        // new one.
        AppUpdateUtils.checkAndResumeAppUpdate(appUpdateManager, launchResult)
    }

    suspend fun completeUpdate() {
        // Runs on the IO dispatcher; failures are logged and not rethrown.
        withContext(Dispatchers.IO) {
            runCatching {
                appUpdateManager.completeUpdate()
            }.onFailure { e ->
                CrashReporter.logException(e)
            }
        }
    }

    suspend fun getAppUpdateInfo() = AppUpdateUtils.getAppUpdateInfo(appUpdateManager)

    fun shouldShowUpdateAlert(
            lastAlertShownInDays: Int,
            currentVersionCode: Int,
            latestVersionCode: Int,
            daysThreshold: Int,
            versionDiffThreshold: Int,
            versionDiffPostThreshold: Int
    ): Boolean = shouldShowAlert(lastAlertShownInDays, currentVersionCode, latestVersionCode, daysThreshold,
            versionDiffThreshold, versionDiffPostThreshold)

    /**
     * Progress reaches handleInstallStatus only while this registration is active; pair it with
     * unregisterInstallListener.
     */
    fun registerInstallListener() {
        runCatching {
            appUpdateManager.registerListener(installStateListener)
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    fun unregisterInstallListener() {
        runCatching {
            appUpdateManager.unregisterListener(installStateListener)
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    suspend fun showUpdatePopup(
            launchResult: ActivityResultLauncher<IntentSenderRequest>) {
        // Starts a flexible flow only when an update is available and flexible updates are
        // allowed.
        AppUpdateUtils.showAppUpdatePopup(appUpdateManager, launchResult)
    }

    interface UpdateListener {
        /* The install state has changed. actionLabel, message and secondaryMessage hold
        *  the content to show for the new state.
        * */
        fun onStateChanged()

        /* No update is in progress or the install did not go through, so the ui should
        *  fall back.
        * */
        fun onUpdateFallback(animate: Boolean)
    }
}
