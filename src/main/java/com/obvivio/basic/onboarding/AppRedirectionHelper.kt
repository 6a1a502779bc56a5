/*
 * Decides which screen LaunchActivity opens next and then finishes it. proceedWithLaunch is the
 * entry point. It checks the freemium lock, login and verification, then either calls redirectUser
 * at once or waits for a SignInResultEvent, tracked by isAwaitingSignupResult. On its first call,
 * redirectUser only starts a background freemium lock fetch. That fetch's main-thread callback
 * clears isInitialLaunch and calls redirectUser again, or shows the lock screen. The second pass
 * sends registered users to force update, resumed onboarding, medical branding or the dashboard,
 * and everyone else to onboarding. The event handlers only fire between registerEventBus and
 * unregisterEventBus, and the setters must run before the redirect for their values to reach the
 * dashboard intent.
 */
package com.obvivio.basic.onboarding

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import freemium.api.DashboardLockApi
import app.availability.FeatureAvailabilityUseCase
import app.share.BranchHolder
import com.obvivio.auth.AuthBaseScreen
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.activities.VerifyUserActivity
import com.obvivio.basic.dashboard.new_gen.DashboardSwitchUtils
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import com.obvivio.basic.helpers.AppVersionUpgrader
import com.obvivio.basic.helpers.ObV2Helper
import com.obvivio.basic.helpers.ProfileV2Hydrator
import com.obvivio.basic.medical.MedicalBrandingActivity
import com.obvivio.basic.onboarding.views.BasicInformationV3Activity
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HealthySuggestionsPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ScreenContentUtils
import com.obvivio.branch.BaseBranchReferralParams
import com.obvivio.playcore.ForceUpdateApkActivity
import app.ui.events.SignInResultEvent
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import applock.AppStatusHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.api.contracts.FreemiumLockRepository
import splash.BranchSplashHelper
import startup.PreDashboardTask

/** App Redirection Helpers **/

class AppRedirectionHelper(context: FragmentActivity, private val screenName: String?) {

    /**
     * The constructor's activity must be a LaunchActivity, or this cast throws ClassCastException
     * as the helper is built; every navigation here starts from this activity.
     */
    val launchActivity: LaunchActivity = context as LaunchActivity

    /**
     * Passed to either dashboard as the is_branch_init_deferred extra.
     */
    private var isBranchInitDeferred = false
    /**
     * Starts true so the first redirectUser call detours through the freemium lock fetch; only
     * that fetch's main-thread callback sets it false.
     */
    private var isInitialLaunch = true
    /**
     * Only the older DashboardActivity receives this, as is_provider_install_deferred.
     */
    private var isProviderInstallDeferred = false
    /**
     * Set while the lock fetch runs, so redirectUser calls made meanwhile don't start a second
     * fetch.
     */
    private var isFreemiumFetchInProgress = false
    /**
     * True only while proceedWithLaunch waits for feature availability data; the SignInResultEvent
     * handler acts only when it is set, and clears it so the redirect happens once.
     */
    private var isAwaitingSignupResult = false

    /**
     * When non-null it goes into dashboard intents, and each redirect sends a referral analytics
     * event naming the target screen.
     */
    private var branchReferralParams: BaseBranchReferralParams? = null

    /**
     * Whether the branch splash is shown while proceeding with the launch.
     */
    private var shouldShowBranchSplash = false
    private val profile: Profile = ObvivioApp.getInstance().profile

    private val diyPersistence: LorneVikPreference by lazy { createDiyPersistence() }
    /**
     * Created on first use by fetchFreemiumLockStatus; the repository gets factory functions for
     * its API service and host rather than ready instances.
     */
    private val freemiumLockManager: FreemiumLockRepository by lazy { createFreemiumLockManager(this) }
    private fun createDiyPersistence(): LorneVikPreference {
        return LorneVikPreference.instance
    }

    private fun createFreemiumLockManager(helper: AppRedirectionHelper): FreemiumLockRepository {
        return FreemiumLockUtils.createRepository(
            ::createFreemiumLockConfig,
            { createFreemiumLockHost(helper) },
        )
    }

    private fun createFreemiumLockConfig(): DashboardLockApi {
        return FreemiumLockUtils.createLockApiService()
    }

    private fun createFreemiumLockHost(helper: AppRedirectionHelper): AppStatusHolder {
        return AppStatusHolder.of(helper.launchActivity)
    }

    /**
     * Runs the lock lookup on the IO dispatcher within the activity's lifecycle scope, then
     * returns to the main thread to pick the next screen.
     */
    private fun fetchFreemiumLockStatus() {
        isFreemiumFetchInProgress = true
        launchActivity.lifecycleScope.launch(Dispatchers.IO) {
            // Any failure is reported and becomes a null status, which the check below treats as
            // unlocked, so a failed fetch never blocks the launch.
            val lockStatus = try {
                freemiumLockManager.fetchLockStatus()
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
                null
            }
            // The flags and navigation are touched only on the main thread, matching where
            // redirectUser and the event handlers run.
            withContext(Dispatchers.Main) {
                isFreemiumFetchInProgress = false
                // Clearing this before redirectUser is what lets the second pass go past the fetch
                // step instead of looping back into it.
                isInitialLaunch = false
                if (lockStatus?.isLocked == true) {
                    FreemiumLockUtils.showLockScreen(launchActivity)
                } else {
                    redirectUser()
                }
            }
        }
    }

    /**
     * The dashboard switch picks NewGenHomeActivity or DashboardActivity; both get the referral
     * params, the ACTION_VIEW link and the branch flag, but only the older screen gets the
     * provider-install flag.
     */
    private fun startDashboard() {
        if (DashboardSwitchUtils.isNewDashboardEnabled()) {
            val dashboardIntent = Intent(launchActivity, NewGenHomeActivity::class.java)
            dashboardIntent.putExtra("branch_referral_params", branchReferralParams)
            // The link is copied only for ACTION_VIEW launches, so a deep link opened at launch
            // reaches the dashboard.
            if (Intent.ACTION_VIEW == launchActivity.intent.action) {
                dashboardIntent.data = launchActivity.intent.data
            }
            dashboardIntent.putExtra("is_branch_init_deferred", isBranchInitDeferred)
            launchActivity.startActivity(dashboardIntent)
        } else {
            val dashboardIntent = Intent(launchActivity, DashboardActivity::class.java)
            dashboardIntent.putExtra("branch_referral_params", branchReferralParams)
            if (Intent.ACTION_VIEW == launchActivity.intent.action) {
                dashboardIntent.data = launchActivity.intent.data
            }
            dashboardIntent.putExtra("is_branch_init_deferred", isBranchInitDeferred)
            dashboardIntent.putExtra("is_provider_install_deferred", isProviderInstallDeferred)
            launchActivity.startActivity(dashboardIntent)
        }
    }

    /**
     * Opens the medical branding screen instead of the dashboard, with the same ACTION_VIEW link
     * handling, and logs a referral event only when branch params exist.
     */
    private fun startMedicalBranding() {
        val mealBrandingIntent = MedicalBrandingActivity.createIntent(launchActivity, true)
        // The launch intent's link is passed on only when the launch came from an ACTION_VIEW
        // intent.
        if (Intent.ACTION_VIEW == launchActivity.intent.action) {
            mealBrandingIntent.data = launchActivity.intent.data
        }
        launchActivity.startActivity(mealBrandingIntent)

        if (branchReferralParams != null) {
            CleverTapUtils2.sendEventWithExtra(
                "referral", "branch",
                MedicalBrandingActivity::class.java.simpleName
            )
        }
    }

    /**
     * The caller's LaunchActivity is finished on every path except the first-launch fetch step and
     * the lock screen.
     */
    private fun redirectUser() {
        // The first call only starts the lock fetch and returns; a call made while the fetch is
        // still running is dropped, because the fetch's callback redirects anyway.
        if (isInitialLaunch) {
            if (!isFreemiumFetchInProgress) {
                fetchFreemiumLockStatus()
            }
            return
        }

        // The pre/post-signup flow sends even a registered user down the onboarding branch.
        if (profile.isRegistrationDone && !LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            // User profile is complete
            // Run any version upgrades here
            AppVersionUpgrader.runVersionUpgrade(launchActivity)

            val localUtils = LocalUtils.instance
            // Force update takes priority: it ends the launch before onboarding resume, the
            // pre-dashboard task or any dashboard.
            if (localUtils.shouldForceUpdateApp()) {
                ObvivioUtils.goToActivity(launchActivity, ForceUpdateApkActivity::class.java)
                if (branchReferralParams != null) {
                    CleverTapUtils2.sendEventWithExtra(
                        "referral", "branch",
                        ForceUpdateApkActivity::class.java.simpleName
                    )
                }
                launchActivity.finish()
                return
            } else if (ObV2Helper.checkAndResumeOnboarding(
                    launchActivity,
                    branchReferralParams
                )
            ) {
                // When onboarding is resumed, passive tracking content is prefetched and the
                // launch ends without reaching the dashboard.
                ScreenContentUtils.fetchPassiveTrackingScreenContent()
                launchActivity.finish()
                return
            }

            // Runs only for registered users who were neither force-updated nor sent back into
            // onboarding, just before the final screen is chosen.
            PreDashboardTask().run()

            // The medical splash is one-shot: the flag is cleared before the screen opens, so
            // later launches go straight to the dashboard.
            if (PrefUtil.instance().canShowMedicalSplash()) {
                PrefUtil.instance().setShowMedicalSplash(false)
                startMedicalBranding()
            } else {
                startDashboard()
            }

            launchActivity.finish()
        } else {
            // User profile is incomplete
            // Redirect user to OnBoarding
            OnboardingPreferences.getInstance().setOnboardStarted(true)
            // Reached for an incomplete profile or the pre/post-signup flow; onboarding is marked
            // started and full signup not done before any redirect.
            profile.isFullSignupFlowDone = false
            // Mark the diet preference as already shown
            HealthySuggestionsPreference.setDietPreferenceShown(true)

            // Same resume check as in the registered branch, so a user part-way through onboarding
            // continues where they left off.
            if (ObV2Helper.checkAndResumeOnboarding(launchActivity, branchReferralParams)) {
                ScreenContentUtils.fetchPassiveTrackingScreenContent()
                launchActivity.finish()
                return
            }
            AppUtils.checkAndUpdateAppConfigData(true)
            // In the pre/post-signup flow no onboarding screen is opened here; the activity is
            // only finished.
            if (!LaunchIntentPreference.instance.isPrePostSignupFlow()) {
                ObV2Helper.markOnboardingStarted()
                ObV2Helper.launchOnboarding(launchActivity, FeatureFlagPreferences.instance)
                if (branchReferralParams != null) {
                    CleverTapUtils2.sendEventWithExtra(
                        "referral", "branch",
                        "2 " + BasicInformationV3Activity::class.java.simpleName
                    )
                }
            }
            launchActivity.finish()
        }
    }

    /**
     * Completes a launch that proceedWithLaunch left waiting for feature availability. Events that
     * arrive when nothing is waiting, or after the activity has finished, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SignInResultEvent) {
        if (ObvivioUtils.isFinished(launchActivity)) {
            return
        }

        if (!isAwaitingSignupResult) {
            return
        }
        isAwaitingSignupResult = false
        launchActivity.showOrHideProgress(false)

        redirectUser()
    }

    /**
     * Being sticky, an AuthBaseScreen event posted before registration is still delivered when
     * registerEventBus runs. Unlike the sign-in handler, this one redirects without checking
     * isAwaitingSignupResult.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoveForwardEvent(event: AuthBaseScreen) {
        if (ObvivioUtils.isFinished(launchActivity)) {
            return
        }
        EventBusHelper.getInstance(AuthBaseScreen::class.java)
        launchActivity.showOrHideProgress(false)
        redirectUser()
    }

    /**
     * Logic to decide the next screen
     */
    fun proceedWithLaunch() {
        // The order is lock check, then login (skipped in the pre/post-signup flow), then
        // verification; each check that handles the launch stops the rest.
        if (FreemiumLockUtils.redirectIfLocked(launchActivity)) {
            return
        }

        val isPrePostSignup = LaunchIntentPreference.instance.isPrePostSignupFlow()
        if (!isPrePostSignup && launchActivity.finishIfNotLoggedIn()) {
            return
        }

        if (!HmePref.getInstance().hasUserPrefOptions) {
            // fetch user preference data
            SettingsApi.fetchConfigSettings("user_preference")
        }
        // Pre/post-signup users pass even when unverified; other unverified users go to
        // VerifyUserActivity.
        if (isPrePostSignup || profile.isVerified) {
            ReminderUtils.refreshReminders(launchActivity, false, false)
            if (shouldShowBranchSplash) {
                BranchSplashHelper().show(launchActivity)
            }
            val identity = AppConfigPreference.getInstance().userIdentity
            // The !! relies on isNotEmpty having already rejected a null identity.
            if (ObvivioUtils.isNotEmpty(identity)) {
                BranchHolder.instance.setIdentity(identity!!)
            }

            ProfileV2Hydrator.saveProfileV2(profile, diyPersistence)
            val featureAvailabilityDataAvailable =
                HmePref.getInstance().isFeatureAvailabilityDataAvailable
            // With cached availability data the redirect happens at once and the data is refreshed
            // after it; without the data, a progress message is shown and the redirect waits for
            // SignInResultEvent.
            if (featureAvailabilityDataAvailable) {
                isAwaitingSignupResult = false
                redirectUser()
                FeatureAvailabilityUtils.fetchFeatureAvailabilityData()
            } else {
                isAwaitingSignupResult = true
                val message = launchActivity.getString(R.string.progress_message)
                launchActivity.showOrHideProgress(true, message)
            }
            // Requested only now: its SignInResultEvent is dropped unless the launch already awaits it.
            FeatureAvailabilityUseCase.getInstance().requestOrQueue(true, true)
        } else {
            // The referral event below records VerifyUserActivity as the target, only when branch
            // params exist.
            ObvivioUtils.goToActivity(launchActivity, VerifyUserActivity::class.java)

            if (branchReferralParams != null) {
                CleverTapUtils2.sendEventWithExtra(
                    "referral", "branch",
                    VerifyUserActivity::class.java.simpleName
                )
            }
        }
    }

    /**
     * Must be called before the redirect; startDashboard reads the flag when it builds the intent.
     */
    fun setBranchInitDeferred(branchInitDeferred: Boolean) {
        isBranchInitDeferred = branchInitDeferred
    }

    /**
     * Null means no referral: no params travel with the dashboard intent and no referral events
     * are sent.
     */
    fun setBranchReferralParams(branchReferralParams: BaseBranchReferralParams?) {
        this.branchReferralParams = branchReferralParams
    }

    fun setProviderInstallDeferred(providerInstallDeferred: Boolean) {
        isProviderInstallDeferred = providerInstallDeferred
    }

    /**
     * Must be registered before proceedWithLaunch starts waiting, or the SignInResultEvent that
     * ends the wait is never received.
     */
    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    /**
     * After unregistering, a launch still waiting on isAwaitingSignupResult is not completed by
     * this helper.
     */
    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

}
