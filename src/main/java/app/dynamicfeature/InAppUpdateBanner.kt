/*
 * Drives an in-app update banner from Play Core's AppUpdateManager. startUpdateCheck creates the
 * manager and requests update info. handleUpdateInfo then either shows the update-available layout
 * or passes the install status to applyInstallStatus, which rewrites the banner's text, icon and
 * button. The update state store gates the check and records whether a download finished or the
 * update was seen today. startListening and stopListening do nothing until startUpdateCheck has
 * created the manager. The host receives visibility changes through InAppUpdateUiListener and must
 * forward activity results to onActivityResult.
 */
package app.dynamicfeature

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R

/**
 * context receives the update flow's result, because it is the activity passed to
 * startUpdateFlowForResult. updateAvailable is the banner root that holds the three views.
 */
class InAppUpdateBanner(
    private val context: Activity,
    private val localUtils: UpdateStateStore,
    private val updateAvailable: View,
    private val inAppUpdateUiListener: InAppUpdateUiListener,
) {
    /**
     * Stays null until startUpdateCheck runs, so every use is a safe call that is skipped before
     * the check.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var statusText: TextView
    private var detailText: TextView
    private var actionButton: Button
    /**
     * One instance is kept so that stopListening unregisters the same object that startListening
     * registered.
     */
    private val installStateListener = InstallStateUpdatedListener { state: InstallState ->
        onInstallStateChanged(state)
    }

    init {
        statusText = updateAvailable.findViewById(R.id.statusText)
        detailText = updateAvailable.findViewById(R.id.detailText)
        actionButton = updateAvailable.findViewById(R.id.actionButton)
    }

    /**
     * Logs a dismissal only while the update-available layout is showing, that is, while the
     * button is visible with the updateActionLabel text set by showUpdateAvailable. The downloaded
     * layout relabels the button installUpdate, so dismissing that layout logs nothing.
     */
    fun trackDismissal() {
        if (actionButton.visibility == View.VISIBLE &&
            actionButton.text == context.getString(R.string.updateActionLabel)
        ) {
            EventLogger.logEventWithParam("in_app_update", "status", "dismissed")
        }
    }

    /**
     * Returns false when the store refuses a request, without creating a manager. Otherwise it
     * returns true as soon as the asynchronous request is queued: the info arrives later in
     * handleUpdateInfo, and a failed request only reaches logException. A synchronous exception is
     * reported, hides the banner without animation and returns false.
     */
    fun startUpdateCheck(): Boolean {
        if (!localUtils.canRequestUpdate()) {
            return false
        }

        return try {
            appUpdateManager = AppUpdateManagerFactory.create(context)
            appUpdateManager?.appUpdateInfo
                ?.addOnSuccessListener(::handleUpdateInfo)
                ?.addOnFailureListener(::logException)
            true
        } catch (e: Exception) {
            CrashReporter.logException(e)
            inAppUpdateUiListener.hideBanner(false)
            false
        }
    }

    /**
     * Handles only request code 7243, the code that onUpdateClick passes to the update flow.
     * RESULT_CANCELED logs google_cancel and reports an exception, and RESULT_OK logs
     * google_update. Any other code is logged under AppUpdateFailed with the number as its status;
     * for example, resultCode 1 gives status "1".
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = requestCode == 7243
        if (result) {
            val label = if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                "google_update"
            } else {
                "" + resultCode
            }
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    EventLogger.logEventWithParam("in_app_update", "status", "google_cancel")
                    CrashReporter.logException(Exception("User cancelled update"))
                } else if (resultCode == Activity.RESULT_OK) {
                    EventLogger.logEventWithParam("in_app_update", "status", label)
                }
            } else {
                EventLogger.logEventWithParam("AppUpdateFailed", "status", label)
            }
        }
    }

    /**
     * Any exception from registering is reported, not thrown.
     */
    fun startListening() {
        try {
            appUpdateManager?.registerListener(installStateListener)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun stopListening() {
        try {
            appUpdateManager?.unregisterListener(installStateListener)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * There may be two cases:
     * 1. Update is available but not started downloading (NOTE: The Update Available UI is handled only when download is not started)
     * 2. The update can't be started from here or is already in progress, in this case
     * the UI follows its install status.
     * In any other case the banner is hidden.
     */
    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        // Availability 2 with update type 0 allowed shows the update-available layout. Type 0 is
        // the type that onUpdateClick later starts.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            showUpdateAvailable(appUpdateInfo)
            EventLogger.logEventWithParam("in_app_update", "status", "view")
            inAppUpdateUiListener.onBannerShown()
        } else if (appUpdateInfo.updateAvailability() != 2 && appUpdateInfo.updateAvailability() != 3) {
            inAppUpdateUiListener.hideBanner(true)
            localUtils.setUpdateDownloaded(false)
        } else {
            applyInstallStatus(appUpdateInfo.installStatus())
        }
    }

    /**
     * Runs for each change reported to the registered listener, so statuses that arrive after the
     * check go through the same UI code.
     */
    private fun onInstallStateChanged(installState: InstallState) {
        applyInstallStatus(installState.installStatus())
    }

    /**
     * Updates the banner for the given install status.
     * <ul>
     * <li>1, 2 and 3 - Show the progress text and hide the detail text and the button.</li>
     * <li>11 - Show UI with a button to complete the update.</li>
     * <li>0, 5, 6 and 10 - Log the status and hide the banner.</li>
     * <li>Any other status - Hide the banner.</li>
     * </ul>
     */
    private fun applyInstallStatus(installStatus: Int) {
        // All branches share one try, so a failing view or logging call is reported instead of
        // reaching the caller, which may be the install-state listener.
        try {
            when (installStatus) {
                1 -> {
                    inAppUpdateUiListener.onBannerShown()
                    statusText.setText(R.string.updatePending)
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.downloadProgressIcon,
                        0,
                        0,
                        0
                    )
                    detailText?.visibility = View.GONE
                    actionButton?.visibility = View.GONE
                }
                2 -> {
                    inAppUpdateUiListener.onBannerShown()
                    statusText.setText(R.string.updateDownloading)
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.downloadProgressIcon,
                        0,
                        0,
                        0
                    )
                    detailText?.visibility = View.GONE
                    actionButton?.visibility = View.GONE
                }
                3 -> {
                    inAppUpdateUiListener.onBannerShown()
                    statusText.setText(R.string.updateInstalling)
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.obvivio.basic.R.drawable.updateReadyIcon,
                        0,
                        0,
                        0
                    )
                    detailText?.visibility = View.GONE
                    actionButton?.visibility = View.GONE
                }
                11 -> {
                    // The downloaded flag is set before any view work, so it stays set even if a
                    // later step throws.
                    localUtils.setUpdateDownloaded(true)
                    inAppUpdateUiListener.onBannerShown()
                    EventLogger.logEventWithParam(
                        "in_app_update",
                        "status",
                        "downloaded_view"
                    )
                    statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.obvivio.basic.R.drawable.updateReadyIcon,
                        0,
                        0,
                        0
                    )
                    statusText.setText(R.string.updateDownloaded)
                    detailText?.visibility = View.GONE
                    actionButton?.visibility = View.VISIBLE
                    // Both params variables refer to the same LayoutParams object. Constraining
                    // the button's top and bottom to statusText centres it vertically against the
                    // status line.
                    val params: ConstraintLayout.LayoutParams =
                        actionButton.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = statusText.id
                    val param1: ConstraintLayout.LayoutParams =
                        actionButton.layoutParams as ConstraintLayout.LayoutParams
                    param1.bottomToBottom = statusText.id
                    actionButton.setText(R.string.installUpdate)
                    // Replaces the update click listener set by showUpdateAvailable.
                    actionButton.setOnClickListener(::onInstallClick)
                }
                0, 5, 6, 10 -> {
                    // These statuses are reported as exceptions before the banner hides; the else
                    // branch hides without reporting.
                    CrashReporter.logException(Exception("Install status : $installStatus"))
                    inAppUpdateUiListener.hideBanner(true)
                    localUtils.setUpdateDownloaded(false)
                }
                else -> {
                    inAppUpdateUiListener.hideBanner(true)
                    localUtils.setUpdateDownloaded(false)
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Hides the banner with animation and asks the manager to complete the downloaded update. If
     * that throws, the error is reported and the banner is hidden again without animation.
     */
    private fun onInstallClick(view: View) {
        try {
            EventLogger.logEventWithParam(
                "in_app_update",
                "status",
                "install_click"
            )
            inAppUpdateUiListener.hideBanner(true)
            appUpdateManager?.completeUpdate()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            inAppUpdateUiListener.hideBanner(false)
        }
    }

    /**
     * Shows the detail text and the button, placing the button below detailText and aligning its
     * bottom to the banner root. topToTop is unset first so the constraint left by the downloaded
     * layout no longer pins the button to statusText.
     */
    private fun showUpdateAvailable(appUpdateInfo: AppUpdateInfo) {
        statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.updateAvailableIcon,
            0,
            0,
            0
        )
        statusText.setText(R.string.updateAvailable)
        detailText.setText(R.string.updateAvailableDetail)
        detailText?.visibility = View.VISIBLE
        actionButton.setText(R.string.updateActionLabel)
        actionButton?.visibility = View.VISIBLE
        val params: ConstraintLayout.LayoutParams =
            actionButton.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        params.topToBottom = detailText.id
        val param1: ConstraintLayout.LayoutParams =
            actionButton.layoutParams as ConstraintLayout.LayoutParams
        param1.bottomToBottom = updateAvailable.id
        // The listener captures this appUpdateInfo, so the flow starts with the info from this
        // check.
        actionButton.setOnClickListener { view ->
            onUpdateClick(
                appUpdateInfo,
                view
            )
        }
    }

    /**
     * Hides the banner and calls setUpdateSeenToday before starting the flow. Only
     * SendIntentException is caught; it is reported and the banner is hidden without animation.
     */
    private fun onUpdateClick(appUpdateInfo: AppUpdateInfo, view: View) {
        try {
            inAppUpdateUiListener.hideBanner(true)
            localUtils.setUpdateSeenToday()
            EventLogger.logEventWithParam("in_app_update", "status", "update_click")
            appUpdateManager?.startUpdateFlowForResult(
                // The info returned by the update check.
                appUpdateInfo,
                // Update type.
                0,
                // Activity
                context,
                // Request code checked later in onActivityResult().
                7243
            )
        } catch (e: IntentSender.SendIntentException) {
            CrashReporter.logException(e)
            inAppUpdateUiListener.hideBanner(false)
        }
    }

    /**
     * The failure listener for the info request; it leaves the banner unchanged.
     */
    private fun logException(exception: Exception) {
        CrashReporter.logException(exception)
    }

    /**
     * onBannerShown follows each layout that keeps the banner visible. hideBanner gets animate
     * true for normal hides and false after a caught error.
     */
    interface InAppUpdateUiListener {
        fun onBannerShown()
        fun hideBanner(animate: Boolean)
    }
}
