/*
 * LaunchActivity is the launch and sign-in screen, built on the callbacks of LaunchBaseActivity.
 * Login, signup, social-auth, referral and set-password results arrive through overrides. Each one
 * writes the shared app profile, calls commit, and sets flags in LaunchIntentPreference and
 * PrefUtil. ServerMaintenanceException always ends in showMaintenanceAndExit. On the lifecycle
 * side, onCreate builds the helpers before super.onCreate, and onStart/onStop register and
 * unregister the redirection event bus. completeLaunch posts scheduleRedirect to a main-looper
 * handler, which hands state to AppRedirectionHelper and proceeds either at once or after
 * splashDelay. onDestroy drops any pending posts.
 */
package com.obvivio.basic.activities

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.EmptyBaseHolder
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.ServerMaintenanceException
import app.info.UnitPreferences as Measures
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.OtpTimestampStore
import com.obvivio.base.utils.XMetricCategory
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import com.obvivio.basic.helpers.BillingSkuHelper
import com.obvivio.basic.helpers.AppLaunchLibsHandler as LibsInitializer
import com.obvivio.basic.helpers.PostLoginHandler
import com.obvivio.basic.locale.UserLocaleApiResponse
import com.obvivio.basic.onboarding.AppRedirectionHelper
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.SetPasswordRequest
import com.obvivio.basic.rest.models.SetPasswordResponse
import com.obvivio.basic.services.HandleUserLoginSignupService
import com.obvivio.basic.services.ProfileFetchService
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.JSONUtil
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.whats_new.WhatsNewHelper
import com.obvivio.profile_units.DistanceUnit
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.VolumeUnit
import com.obvivio.profile_units.WeightUnit
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine_v2.domain.MedicineV2MigrationSyncManager
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import app.featureflags2.FeatureFlagPreferences
import app.schedulers.android.MainScheduler as UiSchedulers
import app.base.rx.ErrorAwareObserver
import referral.ReferralParser
import auth.AppStatusResponse
import auth.LoginResponse
import schedulers.WorkSchedulers
import app.shortcuts.ShortcutHelper
import viewutils.TaskRunner
import tracing.StartupTrace
import app.trigger.TriggerManager
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.TimeZone

/**
 * Main launch and authentication entry point
 */
@StabilityInferred(parameters = 0)
class LaunchActivity : LaunchBaseActivity() {

    /**
     * Assigned in onCreate before super.onCreate and used by onStart, onStop and scheduleRedirect;
     * being lateinit, touching it before onCreate throws.
     */
    private lateinit var appRedirectionHelper: AppRedirectionHelper
    /**
     * Built from the application instance in onCreate; prepareProviderCheck and the signed-in
     * branch of onCreate depend on it being set.
     */
    private lateinit var appLaunchLibsHandler: LibsInitializer
    /**
     * Cached in onCreate only for persistHmePref; the other methods call HmePref.getInstance()
     * directly.
     */
    private lateinit var hmePref: HmePref

    /**
     * Edge-to-edge is on with only the top inset applied; the bottom inset is skipped and insets
     * are not consumed.
     */
    override val optInForEdgeToEdge: Boolean = true

    override val applyTopInset: Boolean = true

    override val applyBottomInset: Boolean
        get() = false

    override val consumeInsets: Boolean
        get() = false

    /**
     * Lazy, so getInstance(this) runs on first access; the same instance is handed to the base
     * class through providePersistentProfile.
     */
    private val persistentProfile: PersistentProfile by lazy {
        PersistentProfile.getInstance(this)
    }
    /**
     * Main-looper handler that carries both the completeLaunch post and the delayed RedirectTask;
     * onDestroy clears it so neither runs after destruction.
     */
    private val handler = Handler(Looper.getMainLooper())

    //LaunchBaseActivity overrides
    override fun usesNewLayout(): Boolean =
        !isSignedIn || !LocalUtils.instance.isDashboardAlreadyShown() &&
            ObvivioApp.getInstance().profile.isVerified && !FreemiumLockUtils.isFreemiumLocked(this)

    /**
     * Every auth-type selection is sent through the CleverTap helper with the signup flag and the
     * selected value.
     */
    override fun onAuthTypeSelected(isSignup: Boolean, value: String) {
        CleverTapUtils.sendFailureEventForLoginSignup(isSignup, value)
    }

    /**
     * The onboarding-started flag follows the signup state either way, but the full-signup-done
     * flag is only reset to false on entering signup and is never set back here.
     */
    public override fun onSignupStateChanged(isSignup: Boolean) {
        OnboardingPreferences.getInstance().isOnboardStarted = isSignup
        if (isSignup) {
            baseProfile.setFullSignupFlowDone(false)
        }
    }

    /**
     * With the feature flag off, terms are marked agreed without asking and the libraries are
     * re-initialized; with it on, this does nothing.
     */
    override fun prepareProviderCheck() {
        if (!ObvivioApp.getInstance().isFeatureFlagOn) {
            persistentProfile.isTncAgreed = true
            appLaunchLibsHandler.reinitializeLibs()
        }
    }

    /**
     * Only ServerMaintenanceException is handled; any other throwable, including null, is ignored.
     * The same pattern is used by onServiceError, onFailure and onSignupError.
     */
    override fun onException(exception: Throwable?) {
        if (exception is ServerMaintenanceException) {
            showMaintenanceAndExit()
        }
    }

    /**
     * Social-auth results go through the same profile hydration as Branch params in
     * onBranchParamsReceived.
     */
    override fun onSocialAuthResponse(jsonObject: JSONObject) {
        handleProfileResponse(jsonObject)
    }

    /**
     * Posting rather than calling directly means scheduleRedirect always runs on the main thread,
     * after the current message, whichever thread called completeLaunch.
     */
    override fun completeLaunch() {
        handler.post {
            scheduleRedirect(this)
        }
    }

    /**
     * The request runs on the background scheduler and its result is observed on main. Only a 2xx
     * response with a non-empty apiKey updates the profile. An empty key, a non-2xx status and a
     * stream error all show the same dialog and report to CrashReporter.
     */
    override fun onSetPasswordRequested(username: String, password: String) {
        User.setPassword(SetPasswordRequest(password))
            .subscribeOn(WorkSchedulers.background())
            .observeOn(UiSchedulers.main())
            .subscribe(object : ErrorAwareObserver<Response<SetPasswordResponse>>() {
                override fun onSuccess(result: Response<SetPasswordResponse>) {
                    super.onSuccess(result)
                    if (result.isSuccessful) {
                        // A null body yields a null key, so the isNullOrEmpty check below covers
                        // both a missing body and an empty key.
                        val apiKey = result.body()?.apiKey

                        if (apiKey.isNullOrEmpty()) {
                            showErrorDialog(getString(R.string.setPasswordErrorMessage), getString(R.string.setPasswordErrorTitle))
                            CrashReporter.logException(Throwable("Empty Api key returned"))
                            EventLogger.logEventWithParam("SetPasswordFailure", "apiKey", "EmptyApiKey")
                        } else {
                            // The key is committed before EmptyBaseHolder is posted, so anything
                            // reacting to the post can read the new key.
                            ObvivioApp.getInstance().profile
                                .setApiKey(apiKey)
                                .commit()
                            EmptyBaseHolder().post()
                        }
                    } else {
                        // Unlike the empty-key case, no analytics event is logged for a failed
                        // HTTP status.
                        showErrorDialog(getString(R.string.setPasswordErrorMessage), getString(R.string.setPasswordErrorTitle))
                        CrashReporter.logException(Throwable("Error setting password"))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showErrorDialog(getString(R.string.setPasswordErrorMessage), getString(R.string.setPasswordErrorTitle))
                    CrashReporter.logException(e)
                }
            })
    }

    /**
     * With signup inactive, continueLaunch waits until the location lookup finishes, on success or
     * on error. With signup active, the lookup is fire-and-forget through UserLocaleCallback and
     * launch continues at once.
     */
    override fun setSignupActiveChanged(isSignupActive: Boolean) {
        if (!isSignupActive) {
            AppUtils.getUserLocationDetail()
                .subscribe(object : ErrorAwareObserver<Response<UserLocaleApiResponse>>() {
                    override fun onSuccess(t: Response<UserLocaleApiResponse>) {
                        super.onSuccess(t)
                        continueLaunch()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        continueLaunch()
                    }
                })
        } else {
            AppUtils.getUserLocationDetail()
                .subscribe(UserLocaleCallback())
            continueLaunch()
        }
        // Runs in both branches right after subscribing, so it does not wait for the location
        // result.
        AppUtils.checkAndUpdateAppConfigData(true)
    }

    override fun onServiceError(e: Throwable) {
        if (e is ServerMaintenanceException) {
            showMaintenanceAndExit()
        }
    }

    override fun isLogoAnimationEnabled(): Boolean {
        return ObvivioApp.getInstance().profile.isHealthieUser
    }

    override fun onFailure(value: String?, exception: Throwable?) {
        if (exception is ServerMaintenanceException) {
            showMaintenanceAndExit()
        }
    }

    override fun onProviderFailure(throwable: Throwable?, isResolvableError: Boolean, errorCode: Int) {
        // no-op
    }

    /**
     * A parsed activation code replaces the stored one only when non-blank; otherwise the earlier
     * stored code is used. For example, parsed "" with stored "APP_REFERRAL" still builds referral
     * params from this JSON. A null JSON returns early and ignores the error string.
     */
    override fun onReferralData(referringParams: JSONObject?, error: String?) {
        if (referringParams == null) return
        val branchCode = ReferralParser.getInstance().parseActivationCode(referringParams)
        val preference = AppConfigPreference.getInstance()
        if (!branchCode.isNullOrBlank()) {
            preference.activationCode = branchCode
        }

        // Read back after the optional write, so it holds either the fresh code or the earlier
        // stored one.
        val activationCode = preference.activationCode

        if (activationCode.equals("app_referral", ignoreCase = true)) {
            try {
                // Construction failures are routed to onReferralParamsError instead of
                // propagating.
                setReferralParams(BranchReferralParams(referringParams))
            } catch (e: Exception) {
                onReferralParamsError(e)
            }
        }
    }

    /**
     * A retry request shows the maintenance message and exits instead of retrying.
     */
    public override fun onRetryRequested() {
        showMaintenanceAndExit()
    }

    public override fun getLaunchRepository(): GetSignInWithGoogleOption {
        return ObvivioUtils.getSignInWithGoogleOption(
            this@LaunchActivity
        )
    }

    /**
     * Order: the profile and prefs are updated first, then the login/signup service starts with
     * false marking a login, then the splash timestamp is refreshed.
     */
    public override fun onLoginSuccess(username: String, response: AppStatusResponse?, isPhoneNoLogin: Boolean) {
        handleLoginResponse(response, username, isPhoneNoLogin)
        startService(HandleUserLoginSignupService.intentFactory.createIntent(this, referralCode, false))
        HmePref.getInstance().updateDashboardSplashTimestamp()
    }

    /**
     * The isFinishing check skips the loading toggle and logging once the activity is closing; the
     * status code is logged as null.
     */
    public override fun onLoginError(username: String, e: Throwable) {
        if (isFinishing) return
        showLoading(false)
        logLoginEvent("LoginFailure", username, e.message, null)
        AnalyticsHelper.logUserAction(3, "login_failure")
        if (e is ServerMaintenanceException) {
            showMaintenanceAndExit()
        }
    }

    /**
     * Null measures leave the profile units unchanged; otherwise all four units are looked up by
     * stored value and committed together.
     */
    override fun onMeasuresLoaded(measures: Measures?) {
        if (measures != null) {
            ObvivioApp.getInstance().profile
                .setWeightUnit(WeightUnit.findByValue(measures.weightUnit))
                .setHeightUnit(HeightUnit.findByValue(measures.heightUnit))
                .setVolumeUnit(VolumeUnit.findByValue(measures.volumeUnit))
                .setDistanceUnit(DistanceUnit.findByValue(measures.distanceUnit))
                .commit()
        }
    }

    /**
     * Signup counterpart of onLoginSuccess; the service gets true to mark a signup, and the splash
     * timestamp is not refreshed.
     */
    public override fun onSignupSuccess(username: String, isPhoneNoLoginSignupSelected: Boolean, signUpResponse: LoginResponse) {
        handleSignUpResponse(isPhoneNoLoginSignupSelected, signUpResponse, username)
        startService(HandleUserLoginSignupService.intentFactory.createIntent(this, referralCode, true))
    }

    public override fun onSignupError(e: Throwable) {
        if (e is ServerMaintenanceException) {
            showMaintenanceAndExit()
        }
    }

    /**
     * Marked as worker-thread, so on this path handleProfileResponse runs off the main thread.
     */
    @WorkerThread
    public override fun onBranchParamsReceived(resp: JSONObject) {
        handleProfileResponse(resp)
    }

    public override fun onProviderInstalled() {
        HmePref.getInstance().setGmsSecurityProviderInstalled(true)
    }

    public override fun getGoogleSignInClient(email: String?): GoogleSignInClient {
        return ObvivioUtils.createGoogleClient(this, email)
    }

    override fun providePersistentProfile(): PersistentProfile {
        return persistentProfile
    }

    override fun onContactSupport(supportEmail: String) {
        ObvivioUtils.startEmailComposer(this, supportEmail, "Need help!", "")
    }

    /**
     * Returns true after handing off to onNotSignedIn, so a caller can stop its own work when it
     * gets true.
     */
    fun finishIfNotLoggedIn(): Boolean {
        if (!isSignedIn) {
            onNotSignedIn()
            return true
        }
        return false
    }

    /**
     * The helpers are assigned before super.onCreate, so any override the base onCreate reaches
     * finds them initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val t = StartupTrace.begin()
        val className = LaunchActivity::class.java.simpleName
        val metricName = "$className#onCreate"
        val metricTrackerObject = MetricTracker.buildActionNameStatic(metricName)
        // Initialize helpers
        appRedirectionHelper = AppRedirectionHelper(this, TAG)
        appLaunchLibsHandler = LibsInitializer.create(ObvivioApp.getInstance())
        hmePref = HmePref.getInstance()
        super.onCreate(savedInstanceState)
        // Signed-in setup is wrapped so a failure is reported to CrashReporter without aborting
        // onCreate.
        try {
            if (isSignedIn) {
                appLaunchLibsHandler.persistHmePref(this, hmePref)
                UserActivityPreference.instance.incrementAppLaunchCount()
                TriggerManager().attemptTrigger("app_launch")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        // Shortcut refresh is deferred through TaskRunner and kept out of the onCreate timing
        // below.
        TaskRunner.executeDeferred { startBackgroundInit(this@LaunchActivity) }
        MetricTracker.logMetric(metricTrackerObject, metricName, XMetricCategory.ONCREATE)
        t.end(metricName)
    }

    override fun onDestroy() {
        val t = StartupTrace.begin()
        // Removes the pending completeLaunch post and any delayed RedirectTask before the base
        // teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        t.end(LaunchActivity::class.java.simpleName + "#onDestroy")
    }

    override fun onResume() {
        val t = StartupTrace.begin()
        val className = LaunchActivity::class.java.simpleName
        val metricName = "$className#onResume"
        val metricTrackerObject = MetricTracker.buildActionNameStatic(metricName)
        super.onResume()
        // Restore become user session if needed
        restoreBecomeUserSession()
        MetricTracker.logMetric(metricTrackerObject, metricName, XMetricCategory.ONRESUME)
        t.end(metricName)
    }

    override fun onStart() {
        val t = StartupTrace.begin()
        val className = LaunchActivity::class.java.simpleName
        val metricName = "$className#onStart"
        val metricTrackerObject = MetricTracker.buildActionNameStatic(metricName)
        super.onStart()
        // Paired with unregisterEventBus in onStop, so the helper only receives events while the
        // activity is started.
        appRedirectionHelper.registerEventBus()
        showLogoutMessage()
        // The old layout proceeds on every start; the new layout instead waits for continueLaunch
        // from setSignupActiveChanged.
        if (!usesNewLayout())
            proceedIfReady()
        // The medicine migration sync is triggered only for a signed-in user with the flag on and
        // migration not yet done.
        if (isSignedIn && FeatureFlagPreferences.instance.medicineTracker &&
            !MedicineTrackerPreference.instance.isMigrationDone()) {
            MedicineV2MigrationSyncManager.triggerBackgroundSyncIfNeeded()
        }
        MetricTracker.logMetric(metricTrackerObject, metricName, XMetricCategory.ONSTART)
        t.end(metricName)
    }

    override fun onStop() {
        val t = StartupTrace.begin()
        val className = LaunchActivity::class.java.simpleName
        val metricName = "$className#onStop"
        val metricTrackerObject = MetricTracker.buildActionNameStatic(metricName)
        // Unregistered before super.onStop, mirroring registration after super.onStart.
        appRedirectionHelper.unregisterEventBus()
        super.onStop()
        MetricTracker.logMetric(metricTrackerObject, metricName, XMetricCategory.ONSTOP)
        t.end(metricName)
    }

    override fun getSkuCode(): String? {
        return BillingSkuHelper.SkuCountryCodeReader.getSkuCountryCode()
    }

    // Private methods
    private fun scheduleRedirect(activity: LaunchActivity) {
        // Called from completeLaunch through the main-looper handler, so it runs on the main
        // thread.
        activity.showLoading(false)
        val helper = activity.appRedirectionHelper
        helper.setBranchReferralParams(activity.referralParams)
        helper.setBranchInitDeferred(activity.isLaunchPending)
        helper.setProviderInstallDeferred(activity.isLoginViewShown)

        // The delayed path runs on the main-looper handler with splashDelay. The immediate path
        // calls proceedWithLaunch directly on the main thread. The helper receives
        // referral, pending and login-view state first, so either path reads current values.
        if (activity.shouldDelayRedirect) {
            activity.handler.postDelayed(
                RedirectTask(helper),
                activity.splashDelay
            )
        } else {
            // Unlike RedirectTask, this direct call is not wrapped, so an exception here
            // propagates out of the posted message.
            helper.proceedWithLaunch()
        }
    }

    private fun continueLaunch() {
        // Set to true before proceedIfReady, so the readiness check sees it, whatever the actual
        // sign-in state is.
        signedInAtLaunch = true
        proceedIfReady()
    }

    /**
     * A null response only logs the failure. Otherwise onboarding is turned off, and the profile
     * is cleared and rebuilt from the response before the next URL may be opened.
     */
    private fun handleLoginResponse(response: AppStatusResponse?, username: String, isPhoneNoLogin: Boolean) {
        if (response != null) {
            val prefUtil = PrefUtil.instance()
            setShowOnboardingFlow(false)
            val version = response.lastApkVersion
            WhatsNewHelper.markSeen(version)
            val nextUrl = response.next
            prefUtil.nextUrl = nextUrl
            // Eligibility follows the next URL: for example, a null or "" next gives false, and
            // any non-empty value gives true.
            prefUtil.setCorporateEligibleUser(!TextUtils.isEmpty(nextUrl))
            prefUtil.setExitConfirmationUrl(response.exitConfirmation)
            prefUtil.setFireBaseAuthToken(response.firebaseAccessToken)

            // Update profile
            val profile = ObvivioApp.getInstance().profile
            // Cleared so fields from a previous user do not survive when the response lacks them.
            profile.clear()
            try {
                profile.hydrateFromJson(JSONObject(response.profile.toString()))
            } catch (e: JSONException) {
                CrashReporter.logException(e)
                // Fall back to the username for basic properties
                profile.setEmail(username).setUsername(username)
            }
            // Nullable flags default safely: a null showIbgOption or isVerified becomes false, and
            // isHealthieUser counts only when exactly true.
            profile.setApiKey(response.apikey)
                .setIsPhoneNumberLogin(isPhoneNoLogin)
                .setShouldShowIBGOption(response.showIbgOption ?: false)
                .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id)
                .setIsHealthieUser(response.isHealthieUser == true)
                .setIsVerified(response.isVerified ?: false)
                .setInstallId(response.installId)
            profile.commit()

            // A null list leaves the stored skip list untouched.
            val obQuestionsToSkip: List<String>? = response.obQuestionsToSkip
            if (obQuestionsToSkip != null) {
                LaunchIntentPreference.instance.setObQuestionsSkipList(obQuestionsToSkip)
            }

            AnalyticsHelper.logUserAction(3, if (isPhoneNoLogin) "phone_number_login_success" else "email_login_success")

            // isVerified is read back after commit, so it reflects the value from this response.
            if (ObvivioUtils.isNotEmpty(nextUrl) && profile.isVerified) {
                UrlUtils.openStackedActivitiesOrWebView(this, nextUrl, null)
            }
        } else {
            logLoginEvent("LoginFailure", username, "response body was null", null)
            AnalyticsHelper.logUserAction(3, if (isPhoneNoLogin) "phone_number_login_failure" else "email_login_failure")
        }
    }

    /**
     * For signup, the username also fills the email, even on the phone-number path, and onboarding
     * depends on whether a next URL exists.
     */
    private fun handleSignUpResponse(isPhoneNoLoginSignupSelected: Boolean, signUpResponse: LoginResponse, username: String) {
        AnalyticsHelper.logUserAction(3, if (isPhoneNoLoginSignupSelected) "phone_number_signup_success" else "email_signup_success")
        val prefUtil = PrefUtil.instance()
        prefUtil.setFireBaseAuthToken(signUpResponse.firebaseAccessToken)

        // Update profile
        val profile = ObvivioApp.getInstance().profile
        profile.setUsername(username)
            .setEmail(username)
            .setIsPhoneNumberLogin(isPhoneNoLoginSignupSelected)
            .setApiKey(signUpResponse.apikey)
            .setIsVerified(signUpResponse.isVerified)
            .setShouldShowIBGOption(signUpResponse.isShowIbgOption)
            .setIsHealthieUser(signUpResponse.isHealthieUser == true)
            .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id)
            .setInstallId(signUpResponse.installId)
        profile.commit()

        // Update preferences
        val url = signUpResponse.next
        prefUtil.nextUrl = url
        // Example: a null or empty next gives true, which shows onboarding, and corporate
        // eligibility below is the inverse (false).
        setShowOnboardingFlow(url == null || url.isEmpty())

        prefUtil.setCorporateEligibleUser(!(url == null || url.isEmpty()))
        prefUtil.setDisclaimerUrl(signUpResponse.disclaimerUrl)
        prefUtil.setExitConfirmationUrl(signUpResponse.exitConfirmation)
        // Premium onboarding is queued and the full signup flow is marked unfinished for the new
        // account.
        profile.setToShowPremiumOnboarding()
        profile.setFullSignupFlowDone(false)

        val obQuestionsToSkip: List<String>? = signUpResponse.obQuestionsToSkip
        if (obQuestionsToSkip != null) {
            LaunchIntentPreference.instance.setObQuestionsSkipList(obQuestionsToSkip)
        }

        persistentProfile.setAppVersionAsCurrentVersion(this@LaunchActivity)
        OtpTimestampStore.getBaseInstance().setShouldShowBottomNav(false)
    }

    /**
     * Unlike login, this path always calls setShowOnboardingFlow(true) and takes the API key,
     * install id and isHealthieUser flag from the top-level JSON.
     */
    private fun handleProfileResponse(resp: JSONObject) {
        var hideWhatsNewCard = false
        setShowOnboardingFlow()

        val profile = ObvivioApp.getInstance().profile
        // Cleared before hydrating, so fields missing from the response do not carry over from the
        // previous session. On the skip path, the local profile is kept and only the registration
        // flag is updated.

        val profileJSON = JSONUtil.getJSONObject(resp, "profile")
        val localUtils = LocalUtils.instance
        // Example: a stored last edit at now + 60000 ms takes the skip branch; any stored time at
        // or before now clears and rehydrates.
        if (System.currentTimeMillis() < localUtils.getProfileLastEditDateTime()) {
            // If local copy contains a dirty value, avoid overiding and overaking local copy
            EventLogger.logEvent("ProfileHydrateSkip")
            try {
                // A missing or non-boolean field throws here; it is reported, and the commit at
                // the end of the method still runs.
                profile.setRegistrationDone(JSONUtil.getBoolean(profileJSON, "registration_done"))
                profile.commit()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        } else {
            profile.clear()
            profile.hydrateFromJson(profileJSON)
        }
        // Applied on both branches, so even a skipped hydrate takes the server API key and install
        // id.
        profile.setApiKey(JSONUtil.getString(resp, "apikey"))
            .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id)
            .setInstallId(JSONUtil.getString(resp, "install_id"))
        // Defaults to false when the key is absent.
        profile.setIsHealthieUser(JSONUtil.getBoolean(resp, "is_healthie_user", false))
        profile.commit()

        try {
            // A missing array stores an empty skip list, replacing any earlier one, unlike the
            // null check on login and signup.
            val obQuestionsToSkip = JSONUtil.getJSONArray(resp, "ob_questions_to_skip")
            val obQuestionsSkipList = obQuestionsToSkip?.let { jsonArray ->
                val list = MutableList(jsonArray.length()) { i ->
                    try {
                        jsonArray.getString(i)
                    } catch (t: Throwable) {
                        // An element whose getString throws is reported and becomes null, then
                        // filterNotNull removes it, so one bad entry does not drop the rest.
                        CrashReporter.logException(t)
                        null
                    }
                }
                list.filterNotNull().toList()
            } ?: emptyList()
            LaunchIntentPreference.instance.setObQuestionsSkipList(obQuestionsSkipList)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // Update app version for showing what's new (post login)
        if (resp.has("last_apk_version")) {
            // A present but non-integer version yields true and skips markSeen; an absent key
            // leaves the value false.
            hideWhatsNewCard = try {
                val version = resp.getInt("last_apk_version")
                WhatsNewHelper.markSeen(version)

                false
            } catch (e: JSONException) {
                true
            }
        }
        // Order: the splash timestamp, the post-login handler with the referral code, premium
        // onboarding, then the EmptyBaseHolder post.
        HmePref.getInstance().updateDashboardSplashTimestamp()
        PostLoginHandler().onLoginSuccess(this@LaunchActivity.referralCode, false)
        profile.setToShowPremiumOnboarding()
        EmptyBaseHolder().post()
    }

    /**
     * With true and signup-talk set, only the landing-after-signup flag is set to true. Any other
     * case clears pre-post and landing and sets post-signup to true. Signup-talk is cleared every
     * call, so a second call with true takes the else branch.
     */
    private fun setShowOnboardingFlow(shouldShowFlow: Boolean = true) {
        if (shouldShowFlow && LaunchIntentPreference.instance.getShowSignupTalk()) {
            LaunchIntentPreference.instance.setShowLandingScreenPostSignUp(true)
        } else {
            LaunchIntentPreference.instance.setPrePostSignupFlow(false)
            LaunchIntentPreference.instance.setShowLandingScreenPostSignUp(false)
            LaunchIntentPreference.instance.setPostSignupFlow(true)
        }
        LaunchIntentPreference.instance.setShowSignupTalk(false)
    }

    /**
     * Only non-empty values are added: username under "user", the error message under "status" and
     * the status code under "state".
     */
    private fun logLoginEvent(event: String, username: String?, errorMessage: String?, statusCode: String?) {
        val params = HashMap<String, String>(3)
        if (!username.isNullOrEmpty()) {
            params["user"] = username
        }
        if (!errorMessage.isNullOrEmpty()) {
            params["status"] = errorMessage
        }
        if (!statusCode.isNullOrEmpty()) {
            params["state"] = statusCode
        }
        EventLogger.logEventWithParams(event, params)
    }

    /**
     * Not cancelable, so only the positive button closes it; it is registered with the dismisser
     * before show.
     */
    private fun showErrorDialog(message: String, title: String = getString(R.string.dialogDefaultTitle)) {
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
        builder.setPositiveButton(getString(R.string.dialogPositiveButton)) { dialog, _ ->
            dialog.dismiss()
        }
        val helpDialog = builder.create()
        addToDialogDismisser(helpDialog)
        helpDialog.show()
    }

    /**
     * A session is restored only when both apikey and username are stored; installid may be null
     * and is written as is.
     */
    private fun restoreBecomeUserSession() {
        val pref = getSharedPreferences("become_user", MODE_PRIVATE)
        val apikey = pref.getString("apikey", null)
        val username = pref.getString("username", null)
        val installId = pref.getString("installid", null)

        if (apikey != null && username != null) {
            // Clear the temp session
            pref.edit().clear().apply()

            // Restore profile
            val profile = ObvivioApp.getInstance().profile
            profile.setApiKey(apikey)
                .setUsername(username)
                .setRegistrationDone(true)
                .setIsBecomeUser(true)
                .setInstallId(installId)
            profile.commit()

            // The follow-up profile fetch fills in the fields that the stored session does not
            // carry.
            ProfileFetchService.fetchProfile(this, true)
        }
    }

    private fun showLogoutMessage() {
        // A null or empty message shows nothing; this method does not clear the message, and the
        // dialog uses the default title.
        persistentProfile.logoutMessage?.takeIf { it.isNotEmpty() }?.let {
            showErrorDialog(it)
        }
    }

    /**
     * Adds nothing to ErrorAwareObserver; it serves the fire-and-forget location lookup when
     * signup is active.
     */
    class UserLocaleCallback : ErrorAwareObserver<Response<UserLocaleApiResponse>>()

    /**
     * Holds the helper rather than the activity, and any exception from the delayed redirect is
     * swallowed.
     */
    class RedirectTask(private val helper: AppRedirectionHelper) : Runnable {
        override fun run() {
            try {
                helper.proceedWithLaunch()
            } catch (e: Exception) {
                // Redirect failures are ignored
            }
        }
    }

    companion object {
        /**
         * Passed to AppRedirectionHelper when it is constructed in onCreate.
         */
        private const val TAG = "launch"

        /**
         * Takes the activity explicitly because it runs from the deferred task, outside any
         * instance scope.
         */
        private fun startBackgroundInit(activity: LaunchActivity) {
            ShortcutHelper.refreshPinnedShortcuts(activity)
        }
    }
}
