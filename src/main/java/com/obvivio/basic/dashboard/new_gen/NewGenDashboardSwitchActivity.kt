/*
 * Asks the user, through a dialog that can't be dismissed by tapping outside it or pressing back,
 * whether to flip the dashboard between its two UI versions, then carries out the switch in the
 * background. onStart builds the dialog from the current version, which picks the text and the
 * analytics event, and keeps it in a field so a restart doesn't stack a second one. Confirming
 * starts a coroutine on the IO dispatcher that sends the new version, refreshes profile extras and
 * feature availability, and then shows a success toast and reopens the dashboard on the main
 * thread. Any unsuccessful reply or exception takes the error path instead. Both outcome paths
 * dismiss the stored dialog and finish the activity.
 */
package com.obvivio.basic.dashboard.new_gen

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.R
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import analytics2.NextGenAnalytics
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewGenDashboardSwitchActivity : BasePermissionActivity() {

    /**
     * Resolved on first use by getProfileExtrasPref, so the instance is fetched only when the
     * dialog is first built.
     */
    private val profileExtrasPrefLazy = lazy {
        createProfileExtrasPref()
    }
    /**
     * Kept so onStart can tell whether a dialog is already up, and so both outcome paths can
     * dismiss it.
     */
    private var dashboardSwitchDialog: AlertDialog? = null

    /**
     * Example: current 2 (new) sends 1; any other value, including 1, sends 2.
     */
    private fun changeDashboardVersion(currentDashboardVersion: Int) {
        val newDashboardVersion =
            if (currentDashboardVersion == DASHBOARD_NEW) DASHBOARD_OLD else DASHBOARD_NEW
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = DashboardSwitchUtils.sendAppUiState(newDashboardVersion, true)
                val apiResponse = response.body()
                // The switch counts as done only when the HTTP call succeeded, a body was parsed
                // and its success flag is true.
                if (response.isSuccessful && apiResponse != null && apiResponse.success) {
                    val profileExtrasPref = ProfileExtrasPref.getInstance()
                    // blockingAwait holds this IO thread until the fetch completes, so the
                    // availability fetch starts after it, and a fetch error is thrown into the
                    // catch below.
                    ProfileExtrasHelper.fetchProfileExtras(profileExtrasPref).blockingAwait()
                    FeatureAvailabilityUtils
                        .fetchAndSaveFeatureAvailabilityDataSuspending(0)
                    // The toast, dismissal and dashboard start run on the main thread; the error
                    // path switches threads itself.
                    withContext(Dispatchers.Main.immediate) { showSuccessToast() }
                } else {
                    showErrorToastAndFinish()
                }
            } catch (ex: Exception) {
                // Failures from the request or either refresh are logged here, and the activity
                // then ends through the error path.
                CrashReporter.logException(ex)
                showErrorToastAndFinish()
            }
        }
    }

    private fun getProfileExtrasPref(): ProfileExtrasPref {
        return profileExtrasPrefLazy.value
    }

    private fun createProfileExtrasPref(): ProfileExtrasPref {
        return ProfileExtrasPref.getInstance()
    }

    private fun showSwitchDialog() {
        // Captured by the confirm button, so the version sent is derived from this reading, not
        // from a later one.
        val currentDashboardVersion = DashboardSwitchUtils.resolveDashboardUiState(
            getProfileExtrasPref(),
            FeatureFlagPreferences.getInstance()
        )
        val message = if (currentDashboardVersion == DASHBOARD_NEW) {
            R.string.dashboard_switch_to_old_message
        } else {
            R.string.dashboard_switch_to_new_message
        }
        val title = if (currentDashboardVersion == DASHBOARD_NEW) {
            R.string.dashboard_switch_to_old_title
        } else {
            R.string.dashboard_switch_to_new_title
        }
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        // The user has to press one of the two buttons to leave the dialog.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(R.string.dashboard_switch_confirm) { _, _ ->
            changeDashboardVersion(currentDashboardVersion)
        }
        dialogBuilder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            // Cancelling ends the activity without any network call.
            finish()
        }
        dashboardSwitchDialog = dialogBuilder.create()
        dashboardSwitchDialog?.let { dialog ->
            addToDialogDismisser(dialog)
            dialog.show()
        }

        // Recorded whenever the dialog is built, before the user chooses; the event names the
        // target version.
        NextGenAnalytics.trackUserAction(
            if (currentDashboardVersion == DASHBOARD_NEW) {
                DASHBOARD_SWITCH_TO_OLD
            } else {
                DASHBOARD_SWITCH_TO_NEW
            }
        )
    }

    private suspend fun showErrorToastAndFinish() {
        withContext(Dispatchers.Main.immediate) {
            try {
                Toast.makeText(
                    this@NewGenDashboardSwitchActivity,
                    StringResourceIds.errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            // A failed dismissal is only logged, so finish still runs.
            dashboardSwitchDialog?.apply {
                runCatching {
                    dismiss()
                }.onFailure { error ->
                    CrashReporter.logException(error)
                }
            }
            finish()
        }
    }

    private fun showSuccessToast() {
        IxtevoLogger.d(TAG, "Show success toast")
        val successMessage = getString(R.string.dashboard_switch_success)
        try {
            Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
        dashboardSwitchDialog?.apply {
            runCatching {
                dismiss()
            }.onFailure { error ->
                CrashReporter.logException(error)
            }
        }
        // Opens the dashboard in a new task, then closes this screen.
        PremiumAppUtils.goToDashboardWithNewTask(this)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart; the dialog is built and shown again only when none is showing.
        if (dashboardSwitchDialog?.isShowing != true) {
            showSwitchDialog()
        }
    }

    override fun getDefaultLayout() = 0

    override fun extractArguments(arguments: Bundle) {
        // no-op
    }

    companion object {
        private const val TAG = "DashboardSwitch"
        /**
         * Compared with the value from resolveDashboardUiState and sent as the new version.
         */
        private const val DASHBOARD_OLD = 1
        private const val DASHBOARD_NEW = 2

        private const val DASHBOARD_SWITCH_TO_NEW =
            "switch_to_new_app_clicked"
        private const val DASHBOARD_SWITCH_TO_OLD =
            "switch_to_old_app_clicked"
    }
}
