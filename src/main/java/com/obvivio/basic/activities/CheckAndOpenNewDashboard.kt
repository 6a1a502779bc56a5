/*
 * Switches DashboardActivity to the new dashboard in three steps: it reports the UI state, then
 * refreshes profile extras, then refetches feature availability. Each step runs only after the one
 * before it succeeds.
 */
package com.obvivio.basic.activities

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.dashboard.new_gen.DashboardSwitchUtils
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ProfileExtrasHelper
import kotlinx.coroutines.rx2.await

internal suspend fun DashboardActivity.checkAndOpenNewDashboard() {
    try {
        val response = DashboardSwitchUtils.sendAppUiState(null, false)
        // A missing body counts as failure because null is not true. The failure is logged and the
        // later fetches are skipped.
        if (!response.isSuccessful || response.body()?.success != true) {
            CrashReporter.logMessage("dashboard switch failed : ${response.code()} : ${response.message()}")
            return
        }

        ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance()).await()

        FeatureAvailabilityUtils.fetchAndSaveFeatureAvailabilityDataSuspending(0)
    } catch (e: Exception) {
        CrashReporter.logException(e)
    }
}
