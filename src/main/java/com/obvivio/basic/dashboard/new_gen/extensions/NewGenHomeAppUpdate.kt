/*
 * Extension functions on the home activity that handle in-app updates. One passes the activity's
 * intent sender launcher to the update helper's startUpdate. Another decides from the view model's
 * freemium flags whether a prompt should be blocked. The third fetches a remote alert config and
 * checks that an update is available and possible. It then throttles the popup using the
 * last-shown timestamp kept in LastSyncPreference. The coroutines run on the IO dispatcher in the
 * activity's lifecycle scope.
 */
package com.obvivio.basic.dashboard.new_gen.extensions

import androidx.lifecycle.lifecycleScope
import app.actions.AppConfigApi
import appupdate.AppUpdateAlertConfig
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.rest.SettingsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun NewGenHomeActivity.checkAndResumeAppUpdate() {
    lifecycleScope.launch(Dispatchers.IO) {
        inAppUpdateHelper.startUpdate(intentSenderLauncher)
    }
}

/**
 * Returns true when freemium can't be used at all, or when the feature is on but freemium is not
 * allowed. For example, usable freemium with the feature on and freemium disallowed gives true,
 * while the feature off gives false.
 */
fun NewGenHomeActivity.shouldBlockAppUpdatePrompt(viewModel: NewGenDashboardViewModel): Boolean {
    if (!viewModel.canUseFreemium()) return true
    return viewModel.isFeatureEnabled() && !viewModel.isFreemiumAllowed()
}

fun NewGenHomeActivity.checkAndShowAppUpdate() {
    lifecycleScope.launch(Dispatchers.IO) {
        var alertConfig: AppUpdateAlertConfig.Entry? = null

        try {
            // Any failure in the request or in reading the response is logged and leaves
            // alertConfig null, which the check below treats as disabled.
            val response = SettingsApi.getAppConfigSettingsV2(
                AppConfigApi.KeyNamesRequest(
                    listOf("app_update_alert_config")
                )
            )
            val configResponse = response.c()
            alertConfig = configResponse.appUpdateAlertConfig()?.entries()?.firstOrNull()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        val config = alertConfig
        // Stops when the config is missing or when enabled() is null or false.
        if (config?.enabled() != true) return@launch

        val appUpdateInfo = inAppUpdateHelper.getAppUpdateInfo()
        // A null update info also stops here, so appUpdateInfo is non-null from this point on.
        if (appUpdateInfo?.getUpdateAvailableAndPossible() != true) return@launch

        val remoteVersionCode = appUpdateInfo.availableVersionCode
        val currentVersionCode = ObvivioApp.getInstance().currentVersionCode()

        // Fallbacks for unset values are a 30-day interval and both minimum and maximum of 2 days.
        val intervalDays = config.intervalDays() ?: 30
        val minDays = config.minDays() ?: 2
        val maxDays = config.maxDays() ?: 2

        val preference = LastSyncPreference.getInstance()
        val lastShownTime = preference.getNewgenAppUpdateAlertShownTs()
        val now = System.currentTimeMillis()
        // -1 when the alert has never been shown
        val daysSinceLastPopup = if (lastShownTime <= 0) {
            -1
        } else {
            DateUtils2.getDaysDifference(now, lastShownTime)
        }

        val shouldShow = inAppUpdateHelper.shouldShowUpdateAlert(
            daysSinceLastPopup,
            currentVersionCode,
            remoteVersionCode,
            intervalDays,
            minDays,
            maxDays
        )

        if (!shouldShow) return@launch

        // The timestamp is stored before the popup is requested, so this attempt counts toward
        // throttling even if showing the popup throws.
        preference.markNewgenAppUpdateAlertShown()
        inAppUpdateHelper.showUpdatePopup(intentSenderLauncher)
    }
}
