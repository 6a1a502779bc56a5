/*
 * Refreshes corporate challenge, objective and points data for the home screen on the IO
 * dispatcher, tied to the activity's lifecycle scope. Both entry points run only for corporate
 * members or users with the stored eligibility flag, then share one sync routine.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.lifecycle.lifecycleScope
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.utils.ChallengeUtil
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.PointsUtils
import com.obvivio.basic.utils.PrefUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun NewGenHomeActivity.checkAndRefreshCorporateData() {
    lifecycleScope.launch(Dispatchers.IO) {
        val shouldFetch =
            profile.isPartOfACorporate() || PrefUtil.instance().isCorporateEligibleUser()
        if (shouldFetch) {
            syncDashboardData()
        }
    }
}

internal fun NewGenHomeActivity.initCorporateData() {
    lifecycleScope.launch(Dispatchers.IO) {
        val shouldFetch =
            profile.isPartOfACorporate() || PrefUtil.instance().isCorporateEligibleUser()
        if (shouldFetch) {
            // Unlike the refresh path, objective validation is started here before the shared
            // sync.
            HandleUserActionIntentService.startValidateObjectives()
            syncDashboardData()
        }
    }
}

/**
 * Runs on the caller's IO coroutine, fetching challenges first, then objectives, then points.
 */
private fun NewGenHomeActivity.syncDashboardData() {
    ChallengeUtil.fetchAndSaveChallenges(this)
    PointsObjectivesUtils.syncObjectives(false, false)
    PointsUtils.syncPoints(false, false)
}
