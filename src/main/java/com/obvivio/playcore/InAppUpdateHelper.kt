/*
 * Checks Google Play for a flexible app update, shows the result in a banner view, and drives the
 * download and install from that banner. checkForUpdate creates the AppUpdateManager and queries
 * it. When an update is available, showUpdateAvailable fills the banner, and a tap on its button
 * starts the Play update flow with request code 7243, which onActivityResult matches to report the
 * outcome. While the update downloads, the registered install listener feeds each status into
 * handleInstallStatus, which rewrites the same three child views. Once the update is downloaded,
 * the button becomes an install action that calls completeUpdate. The manager is null until
 * checkForUpdate runs, so listener registration and install calls do nothing before then.
 */
package com.obvivio.playcore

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
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.obvivio.basic.R.drawable as AppIcons
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import inappupdate.R
import com.obvivio.basic.R.drawable as UpdateIcons
import inappupdate.UpdatePrefs

/**
 * A helper class to check the Google Play Store for in-app updates and initiate the download and install process.
 */
class InAppUpdateHelper(
    private val context: Activity,
    private val localUtils: UpdatePrefs,
    private val updateAvailable: View,
    private val inAppUpdateUiListener: InAppUpdateUiListener
) {
    /**
     * The banner's title, subtitle and button are looked up once at construction, so
     * updateAvailable must already contain these ids; every later state change reuses these three
     * views.
     */
    private var titleView: TextView = updateAvailable.findViewById(R.id.tv_update_title)
    private var subtitleView: TextView = updateAvailable.findViewById(R.id.tv_update_subtitle)
    private var actionButton: Button = updateAvailable.findViewById(R.id.btn_update_action)
    /**
     * Stays null until checkForUpdate creates it; every use goes through a safe call.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Maps one install status to the banner's look and to the stored downloaded flag. Statuses
     * with no branch of their own fall to the else branch and are treated like the failure group,
     * but without the logged exception. Any exception thrown while updating views is logged and
     * swallowed, so the Play listener never sees it.
     */
    private fun handleInstallStatus(installStatus: Int) {
        try {
            when (installStatus) {
                // Pending, downloading and installing differ only in title text and icon; each
                // hides the subtitle and button so nothing can be tapped mid-install.
                InstallStatus.PENDING -> {
                    inAppUpdateUiListener.showUpdateBanner()
                    titleView.setText(R.string.update_pending)
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        UpdateIcons.ic_update_progress, 0, 0, 0
                    )
                    subtitleView.visibility = View.GONE
                    actionButton.visibility = View.GONE
                }
                InstallStatus.DOWNLOADING -> {
                    inAppUpdateUiListener.showUpdateBanner()
                    titleView.setText(R.string.update_downloading)
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        UpdateIcons.ic_update_progress, 0, 0, 0
                    )
                    subtitleView.visibility = View.GONE
                    actionButton.visibility = View.GONE
                }
                InstallStatus.INSTALLING -> {
                    inAppUpdateUiListener.showUpdateBanner()
                    titleView.setText(R.string.update_installing)
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppIcons.ic_update_ready, 0, 0, 0
                    )
                    subtitleView.visibility = View.GONE
                    actionButton.visibility = View.GONE
                }
                // These end states log the raw status number, so a status of 5 yields the message
                // "Install status : 5". They also clear the downloaded flag so a later check does
                // not treat the update as ready.
                InstallStatus.UNKNOWN, InstallStatus.FAILED, InstallStatus.CANCELED, InstallStatus.REQUIRES_UI_INTENT -> {
                    ErrorLogger.logException(Exception("Install status : $installStatus"))
                    inAppUpdateUiListener.setUpdateInProgress(true)
                    localUtils.setUpdateDownloaded(false)
                }
                InstallStatus.DOWNLOADED -> {
                    // The flag is stored before any view changes, so it is kept even if a view
                    // call below throws.
                    localUtils.setUpdateDownloaded(true)
                    inAppUpdateUiListener.showUpdateBanner()
                    Analytics.sendEvent(
                        "in_app_update",
                        "status",
                        "downloaded_view"
                    )
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppIcons.ic_update_ready, 0, 0, 0
                    )
                    titleView.setText(R.string.update_downloaded)
                    subtitleView.visibility = View.GONE
                    // Ties the button's top and bottom to the title, centring it on that line;
                    // showUpdateAvailable instead places it under the subtitle.
                    actionButton.visibility = View.VISIBLE
                    (actionButton.layoutParams as ConstraintLayout.LayoutParams).topToTop =
                        titleView.id
                    (actionButton.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                        titleView.id
                    // The label changes from update_now to update_install, which stops
                    // trackDismissal from counting dismissals once the update is downloaded.
                    actionButton.setText(R.string.update_install)
                    actionButton.setOnClickListener { view -> onInstallClick(view) }
                }
                else -> {
                    inAppUpdateUiListener.setUpdateInProgress(true)
                    localUtils.setUpdateDownloaded(false)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Kept as one instance so unregisterInstallListener removes the same object that
     * registerInstallListener added.
     */
    private val installStateListener =
        InstallStateUpdatedListener { state -> onInstallStateChanged(state) }

    /**
     * Asks Play to install the already downloaded update. If completeUpdate throws, the exception
     * is logged and the in-progress state is turned off again.
     */
    private fun onInstallClick(view: View) {
        try {
            Analytics.sendEvent(
                "in_app_update",
                "status",
                "install_click"
            )
            inAppUpdateUiListener.setUpdateInProgress(true)
            // Does nothing if appUpdateManager was never created.
            appUpdateManager?.completeUpdate()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            inAppUpdateUiListener.setUpdateInProgress(false)
        }
    }

    /**
     * Fills the banner for the update-available state and binds the button to this appUpdateInfo,
     * so a tap starts the flow for the same info that was shown.
     */
    private fun showUpdateAvailable(appUpdateInfo: AppUpdateInfo) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            UpdateIcons.ic_update_available, 0, 0, 0
        )
        titleView.setText(R.string.update_available)
        subtitleView.setText(R.string.update_available_message)
        subtitleView.visibility = View.VISIBLE
        actionButton.setText(R.string.update_now)
        // With the subtitle visible, the button sits below it and against the bottom of the
        // banner.
        actionButton.visibility = View.VISIBLE
        (actionButton.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
            subtitleView.id
        (actionButton.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
            updateAvailable.id
        actionButton.setOnClickListener { view -> onUpdateClick(appUpdateInfo, view) }
    }

    /**
     * Starts the flexible Play update flow; request code 7243 must match the check in
     * onActivityResult. Only IntentSender.SendIntentException is caught here, and it also clears
     * the in-progress state; any other exception leaves this method.
     */
    private fun onUpdateClick(
        appUpdateInfo: AppUpdateInfo,
        view: View
    ) {
        try {
            inAppUpdateUiListener.setUpdateInProgress(true)
            // Marks the prompt as seen before launching the flow, so the mark is kept even if the
            // launch fails.
            localUtils.setUpdateSeenToday()
            Analytics.sendEvent(
                "in_app_update",
                "status",
                "update_click"
            )
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                context,
                7243
            )
        } catch (e: IntentSender.SendIntentException) {
            ErrorLogger.logException(e)
            inAppUpdateUiListener.setUpdateInProgress(false)
        }
    }

    private fun onInstallStateChanged(installState: InstallState) {
        handleInstallStatus(installState.installStatus())
    }

    /**
     * Sends a dismissed event only while the visible button reads update_now, which is set only by
     * showUpdateAvailable. In the pending, downloading and installing states the button is hidden,
     * and after download it reads update_install, so no event is sent.
     */
    fun trackDismissal() {
        if (actionButton.visibility == View.VISIBLE && actionButton.text == context.getString(R.string.update_now)) {
            Analytics.sendEvent(
                "in_app_update",
                "status",
                "dismissed"
            )
        }
    }

    /**
     * Returns false when localUtils refuses a request or creating the manager throws, and true
     * once the query has started. The answer arrives later in the success listener, so true does
     * not mean an update exists.
     */
    fun checkForUpdate(): Boolean {
        if (!localUtils.canRequestUpdate()) {
            return false
        } else {
            try {
                appUpdateManager = AppUpdateManagerFactory.create(context)

                // Queries Play for the current update availability.
                val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
                // The query has three outcomes. An available update that allows FLEXIBLE shows the
                // offer. Any availability other than available or developer-triggered-in-progress
                // clears the downloaded flag. The rest, such as an update already in progress or
                // one available but not allowed as FLEXIBLE, goes to handleInstallStatus with its
                // current install status.
                appUpdateInfoTask
                    ?.addOnSuccessListener { appUpdateInfo ->
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                                AppUpdateType.FLEXIBLE
                            )
                        ) {
                            showUpdateAvailable(appUpdateInfo)
                            Analytics.sendEvent(
                                "in_app_update",
                                "status",
                                "view"
                            )
                            inAppUpdateUiListener.showUpdateBanner()
                        } else if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            inAppUpdateUiListener.setUpdateInProgress(true)
                            localUtils.setUpdateDownloaded(false)
                        } else {
                            handleInstallStatus(appUpdateInfo.installStatus())
                        }
                    }
                    ?.addOnFailureListener { exception -> ErrorLogger.logException(exception) }
                return true
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                inAppUpdateUiListener.setUpdateInProgress(false)
                return false
            }
        }
    }

    /**
     * Only results for request code 7243 from onUpdateClick are handled; all others are ignored.
     * Activity.RESULT_OK is -1 and RESULT_CANCELED is 0; any other code is sent as its number, so
     * resultCode 1 gives the label "1".
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == 7243) {
            if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                Analytics.sendEvent(
                    "AppUpdateFailed",
                    "status",
                    "" + resultCode
                )
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Analytics.sendEvent(
                    "in_app_update",
                    "status",
                    "google_cancel"
                )
                // A cancel is also passed to ErrorLogger, so it is recorded there as well as in
                // analytics.
                ErrorLogger.logException(Exception("User cancelled update"))
            } else if (resultCode == Activity.RESULT_OK) {
                Analytics.sendEvent(
                    "in_app_update",
                    "status",
                    "google_update"
                )
            }
        }
    }

    /**
     * Takes effect only after checkForUpdate has created the manager. Pair each call with
     * unregisterInstallListener.
     */
    fun registerInstallListener() {
        try {
            appUpdateManager?.registerListener(installStateListener)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun unregisterInstallListener() {
        try {
            appUpdateManager?.unregisterListener(installStateListener)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Listener interface to show UI elements relevant to an in-app update.
     */
    interface InAppUpdateUiListener {
        /**
         * Called when the update banner is to be shown to the user.
         */
        fun showUpdateBanner()

        /**
         * Called with true on install or update clicks, on failure-like statuses and when no
         * update is available. Called with false when creating the manager, launching the flow or
         * completing the install throws.
         */
        fun setUpdateInProgress(animate: Boolean)
    }
}
