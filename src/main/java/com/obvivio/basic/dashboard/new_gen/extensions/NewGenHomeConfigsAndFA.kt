/*
 * Extension functions that start the home screen's background syncs and decide two one-time
 * prompts. Setup fires several syncs without waiting for them. When the config-settings fetch
 * calls back, the view model checks for upcoming maintenance in the lifecycle scope. The app icon
 * popup is shown only when its profile flag allows it and the timeline is empty. The flag is then
 * cleared. A suspend helper fetches an onboarding URL when needed, then shows it if eligible, and
 * otherwise falls back to NPS.
 */
package com.obvivio.basic.dashboard.new_gen.extensions

import androidx.lifecycle.lifecycleScope
import app.actions.AppConfigApi
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.nps.NpsHelper
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.feed.adapter.FeedsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.plan.network.LorneVikRepository
import startup.StartupSyncTask
import app.theme2.AppThemeSync

fun NewGenHomeActivity.initConfigsAndFA() {
    FeatureAvailabilityUtils.syncFeatureAvailabilityIfDue()
    AppUtils.fetchSettingsAsync(this)
    AppUtils.checkAndUpdateAppConfigData(false)
    // The callback hands over the fetched configs, but onConfigsFetched does not read them. It
    // only triggers the maintenance check.
    DashboardUtils.fetchConfigSettingsV2(null) {
        onConfigsFetched(it)
    }
    AppThemeSync.syncAppThemes(false)
    StartupSyncTask().run()
    FeedsRepository.syncFeedsIfNeeded()
}

private fun NewGenHomeActivity.onConfigsFetched(appConfigResponse: AppConfigApi.AppConfigsResponse) {
    // No dispatcher is given, so this runs on lifecycleScope's default main dispatcher.
    lifecycleScope.launch {
        newGenDashboardViewModel.checkAndShowUpcomingMaintenance()
    }
}

fun NewGenHomeActivity.checkAndShowAppIconChangePopup(viewModel: NewGenDashboardViewModel) {
    // Controller and timeline state are read on the calling thread before the switch to IO, and
    // the coroutine uses those captured values.
    val homeScreenController = viewModel.getHomeScreenController()
    val isTimelineEmpty = viewModel.isTimelineEmpty()

    lifecycleScope.launch(Dispatchers.IO) {
        val persistentProfile = PersistentProfile.getInstance(this@checkAndShowAppIconChangePopup)
        if (persistentProfile.canShowAppIconChangePopup() && isTimelineEmpty) {
            homeScreenController.showActions()
            // Clearing the flag after showing keeps the popup from appearing again unless the flag
            // is set back.
            persistentProfile.setShowAppIconChangePopup(false)
        }
    }
}

suspend fun NewGenHomeActivity.checkFetchAndShowObUrlOrNps(
    lorneVikManager: LorneVikManager,
    npsHelper: NpsHelper
) {
    // The whole body runs on IO, and the calling coroutine suspends until both the fetch and the
    // prompt decision finish.
    withContext(Dispatchers.IO) {
        try {
            if (lorneVikManager.shouldFetchObUrl()) {
                // A non-null f() on the fetch result is logged as an exception rather than thrown.
                LorneVikRepository.fetchObUrl().f()?.let { CrashReporter.logException(it) }
            }
        } catch (e: Throwable) {
            // Errors from the eligibility check or the fetch are swallowed here so the URL-or-NPS
            // step below still runs.
            CrashReporter.logException(e)
        }

        // Falls back to NPS when no onboarding URL was shown
        if (!lorneVikManager.showObUrlIfEligible(this@checkFetchAndShowObUrlOrNps)) {
            npsHelper.showNps()
        }
    }
}
