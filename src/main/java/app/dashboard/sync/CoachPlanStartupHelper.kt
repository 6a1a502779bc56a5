/*
 * On a fresh launch for a user on the coach plan, starts observing a sync through RalreRiaUtils,
 * passing the activity's profile and a set of preference singletons and repositories.
 */
package app.dashboard.sync

import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.base.persistence.LastSyncPreference
import app.coach.onboarding.RalreRiaUtils

/**
 * Handles the "Coach Plan" synchronization logic on startup.
 */
fun NewGenHomeActivity.prepareCoachPlanOnFreshLaunch(isFreshLaunch: Boolean) {
    // Both conditions must hold; a launch that is not fresh skips the observer even for coach-plan
    // users.
    if (isFreshLaunch && ObvivioUtils.isOnCoachPlan(profile)) {
        // Arguments are named because several parameters get activity fields with different names,
        // such as featureFlags for faPreference.
        RalreRiaUtils.observeRalreRiaSync(
            context = this,
            profile = profile,
            profileExtrasPref = ProfileExtrasPref.getInstance(),
            faPreference = featureFlags,
            orderManagementRepo = unreadRepository,
            doctorRepo = eventTracker,
            lastSyncPreference = LastSyncPreference.getInstance(),
            appConfigPreference = AppConfigPreference.getInstance(),
            premiumPreference = PremiumPreference.getInstance(),
            diyObPreference = sessionTracker
        )
    }
}
