/*
 * Warms caches at app start without blocking the caller: cache starts loadData on a background IO
 * coroutine, and loadData starts one child coroutine per singleton, preference read or network
 * fetch. Four warm-ups run for every user; the rest go through invokeIfSignedIn and are skipped
 * when nobody is signed in. Each child catches and logs its own Throwable, so a single failure
 * neither cancels its siblings nor escapes. All returned values are discarded.
 */
@file:JvmName("PreCache")

package com.obvivio.basic.precache

import appsession.AppSessionPrefs
import jalterix.JalteRixPrefs
import com.bumptech.glide.Glide
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.DashboardCardPreferences
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.MicroPlansPreference
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.rest.LeaderboardApi
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.utils.LocalUtils
import app.dashboard.AppDashboardPref
import app.dashboard.DashboardNetwork
import secure.prefs.DatabaseKeyProvider
import app.plan.network.LorneVikRepository
import app.featureflags2.FeatureFlagPreferences
import garlanix.GarlaNixPrefs
import app.growth4.GrowthTriggerPreference
import app.health.data.PassiveTrackingPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.plans.api.PlansApiClient
import app.splash.SplashTriggerPrefs

fun cache(app: ObvivioApp) {
    // GlobalScope ties this work to no lifecycle, so it cannot be cancelled from outside and cache
    // returns at once. Dispatchers.IO fits the disk and network work below.
    GlobalScope.launch(Dispatchers.IO) {
        // Catches anything thrown outside the children, such as a failure while reading the
        // profile, which would otherwise reach the default uncaught-exception handler.
        try {
            loadData(app)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }
}

// Runs the action only for signed-in users; any failure is logged and swallowed.
private fun invokeIfSignedIn(isSignedIn: Boolean, action: () -> Unit) {
    if (isSignedIn) {
        // The catch must live inside each child: under coroutineScope, one child that throws would
        // cancel every other child and fail loadData.
        try {
            action()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }
}

// Warms up the app's singletons and preferences in parallel child coroutines.
private suspend fun loadData(app: ObvivioApp) {
    IxtevoLogger.debug("debug-precache", "PreCache: loadData")
    // coroutineScope suspends until every launched child has finished or failed, so loadData
    // returns only after all warm-ups end.
    coroutineScope {
        // Read once before any child starts; every gated child uses this snapshot, so signing in
        // or out mid-precache does not change which blocks run.
        val isSignedIn = ObvivioApp.getInstance().profile.isSignedIn

        // The four blocks from here on run even for signed-out users, so each one wraps its own
        // call in try/catch instead of using invokeIfSignedIn.
        launch {
            try {
                DatabaseKeyProvider.getSessionPassword(app)
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
        launch {
            try {
                AppSessionPrefs.getInstance()
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
        launch {
            try {
                Glide.get(app)
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
        launch {
            try {
                FeatureFlagPreferences.getInstance()
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }

        // Children inherit Dispatchers.IO from the outer launch and run in no set order relative
        // to each other.
        launch {
            invokeIfSignedIn(isSignedIn) { User.getProfilePlanDetails() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { User.fetchProfileExtras() }
        }
        launch {
            // The property is read only so that it loads; the value is dropped.
            invokeIfSignedIn(isSignedIn) { ObvivioApp.getInstance().profile.purchasedPlan }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                // The getter is called only to load the value; the result is discarded. The support
                // and serviceability configs are read out of this same app config data.
                with(AppConfigPreference.getInstance()) {
                    appConfigData2
                }
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { SettingsApi.getApiServiceV2() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { DashboardCardPreferences.getInstance() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { AppDashboardPref.instance }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                // Both calls run one after the other in a single child; if getDashboard throws,
                // getSocialData is skipped. The blocks at 135, 151 and 189 behave the same way.
                with(DashboardNetwork) {
                    getDashboard()
                    getSocialData()
                }
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                PlansApiClient.fetchMicroPlans()
                PlansApiClient.fetchCarousels()
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                // FeatureFlagPreferences is also warmed by the ungated child at 91. Nothing orders
                // the two, so either one may be first to reach getInstance.
                LorneVikRepository.fetchDiyPlans(
                    FeatureFlagPreferences.getInstance().userChoiceBilling
                )
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { JalteRixPrefs.getInstance() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                with(CategoryPlansPreference.instance) {
                    getAllPlans()
                    isAnyPlanPitched()
                }
            }
        }
        // The source also cleared the stored profile extras and re-synced them here; this tree's
        // ProfileExtrasPref has no sync, and clearing without it would drop the extras, so the
        // refresh is left to User.fetchProfileExtras above.
        launch {
            // Each of these gated children makes one read whose result is discarded; a failure in
            // one is logged and does not affect the others.
            invokeIfSignedIn(isSignedIn) { GarlaNixPrefs.getInstance().upcomingConsultation }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { ZaldaDexExtraPref.getInstance().getPopUpData() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { HmePref.getInstance().userLocationData }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { LocalUtils.getInstance() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { OnboardingPreferences2.instance }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { UserActivityPreference.instance }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { LeaderboardApi.getChallengeUserBelongs() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { MicroPlansPreference.getInstance().playPurchaseInfo }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { LastSyncPreference.getInstance() }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                with(LorneVikPreference.instance) {
                    getDiyPlansResponse()
                    getPlayPurchaseInfo()
                }
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { DiyFeaturePreference.instance }
        }
        launch {
            invokeIfSignedIn(isSignedIn) {
                // The bare instance access on its own line discards its value; the next line reads
                // the same instance again before calling getHookConfig.
                GrowthTriggerPreference.instance
                GrowthTriggerPreference.instance.getHookConfig()
            }
        }
        launch {
            invokeIfSignedIn(isSignedIn) { SplashTriggerPrefs.getInstance() }
        }
        launch {
            // Only the instanceLazy property is read here.
            invokeIfSignedIn(isSignedIn) { PassiveTrackingPreferences.instanceLazy }
        }
    }
}
