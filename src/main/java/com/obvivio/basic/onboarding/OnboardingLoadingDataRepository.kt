/*
 * Supplies profile data to the onboarding loading screen and runs the side effects that finish
 * onboarding. Getters read the injected Profile, WeightPrefs and FaPreference. Launch methods
 * first mark onboarding complete in WeightPrefs, then start the next screen. The `@WorkerThread`
 * methods block on network calls. `savePreviousOnboardingState` runs these steps in a fixed order
 * and throws on the first hard failure: location, profile save, profile extras, the ob-done report
 * and feature availability.
 */
package com.obvivio.basic.onboarding

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import com.obvivio.auth.AuthPreference
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUtils as UnitConversionUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.helpers.ProfileRefresher
import com.obvivio.basic.hvc.HvcManager
import com.obvivio.basic.locale.UserLocalePostData
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.basic.onboarding.views.SignUpTalkActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
import com.obvivio.basic.utils.AFUtils
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ChallengeUtil
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.PointsObjectivesUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.fa.FaPreference
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.CoachBenefit
import com.obvivio.profile_units.WeightUnit
import com.obvivio.user_action_api.UserActionApi
import objectives.ObjectiveSyncManager
import java.util.TimeZone
import com.obvivio.auth.model.SignUpResponse
import onboardingloading.ChipFactory
import onboardingloading.OnboardingLoadingDataSource
import user.action.UserActionPostBody
import consultation.ConsultationEvents

/**
 * Repository for fetching onboarding loading progress data.
 */
class OnboardingLoadingDataRepository(
    private val profile: Profile,
    private val profileOnBoardingPreference: WeightPrefs,
    private val faPreference: FaPreference
) : OnboardingLoadingDataSource {

    /**
     * Lazy, so the API object is built only when the ob-done report in
     * `savePreviousOnboardingState` needs it.
     */
    private val userActionApi by lazy { UserActionApi() }

    /**
     * Marks onboarding and profile as complete and clears the sync-pending flag. Each navigation
     * method below calls this before starting the next screen.
     */
    private fun setOnboardingFlags() {
        profileOnBoardingPreference.setOnboardingComplete(true)
        profileOnBoardingPreference.setProfileCompleted(true)
        profileOnBoardingPreference.setSyncPending(false)
    }

    override fun getPhoneNumber(): String? = profile.phoneNumber

    /**
     * Only checks for a non-empty phone number. The dirty bit is logged but, unlike in
     * `openFCPhoneNumberSheetActivity`, does not affect the result.
     */
    override fun hasPhoneNumber(): Boolean {
        ErrorLogger.logMessage("Dirty bit set = ${profile.isDirtyBitSet}")
        val phone = profile.phoneNumber
        return !phone.isNullOrEmpty()
    }

    override fun getFirstCheckedMedicalCondition(): String? =
        ProfileUtils.getFirstCheckedMedicalCondition()

    override fun isMultiScreenOnboarding(): Boolean = faPreference.isMultiScreenOnboarding()

    override fun getCountry(): String = profile.country

    /**
     * Returns null when there is no weight goal. For example, current 80 and target 75 gives 5.
     * When the unit is pounds, the 5 is passed through `convertKgToPound`. The value is then
     * rounded half-up to one decimal. A target above the current weight gives a negative result.
     */
    override fun getWeightGoalDiff(): Double? {
        val weightGoal = profile.weightGoal ?: return null
        val currentWeight = weightGoal.currentWeight.toDouble()
        val targetWeight = weightGoal.targetWeight
        val diff = currentWeight - targetWeight
        val weightSymbolInKgsOrLbs =
            if (profile.weightUnit == WeightUnit.POUNDS) UnitConversionUtils.convertKgToPound(diff) else diff
        return ObvivioUtils.roundHalfUpSingleDecimal(weightSymbolInKgsOrLbs)
    }

    /**
     * Must run off the main thread.
     */
    @WorkerThread
    override fun updateProfileHelper(shouldUpdateSettings: Boolean) {
        ObvivioUtils.refreshProfileAndExtras(true, shouldUpdateSettings)
    }

    /**
     * Flags are set and the signup-talk preference stored before the activity launches.
     */
    override fun initiateSignUpTalk(context: Context, coachBenefit: CoachBenefit?) {
        setOnboardingFlags()
        AuthPreference.getInstance().setShowSignupTalk(true)
        SignUpTalkActivity.launch(context, coachBenefit)
    }

    /**
     * Prefers the first and last name. When both are blank, falls back to the first name taken
     * from the full name. The template must take exactly one string argument.
     */
    override fun formatGreetingMessage(template: String): String {
        val fname = profile.firstName
        val lname = profile.lastName
        if (!fname.isNullOrBlank() || !lname.isNullOrBlank()) {
            return String.format(template, ChipFactory.formatName(fname, lname))
        }
        return String.format(template, StringUtils.getFirstName(profile.name))
    }

    override fun getFreeTrialDays(): Int = profile.freeTrialDaysTotal

    override fun launchOnboardingTrackerScreen(
        context: Context,
        coachName: String?,
        coachImage: String?,
        callTime: String?,
        isRegistrationOnly: Boolean
    ) {
        // Config settings are requested only when no user preference is stored yet.
        if ((HmePref.getInstance().userPreference == null)) {
            // Fetch config settings if not available
            SettingsApi.fetchConfigSettings("user_preference")
        }
        setOnboardingFlags()
        OnboardingTrackerMainActivity.launch(
            context,
            isRegistrationOnly,
            coachName,
            coachImage,
            callTime
        )
    }

    /**
     * A phone number counts only when it is non-empty and the profile's dirty bit is clear, so an
     * edited but unsynced number still returns false. The sheet is started only when
     * `canShowPrompt` is true.
     */
    override fun openFCPhoneNumberSheetActivity(context: Context, canShowPrompt: Boolean): Boolean {
        val phone = profile.phoneNumber
        val hasPhoneNumber = !phone.isNullOrEmpty() && !profile.isDirtyBitSet
        if (!hasPhoneNumber) {
            if (canShowPrompt) {
                FCPhoneNumberSheetActivity.start(context)
            }
            return false
        }
        return true
    }

    /**
     * Stores either the login or the signup-talk flag, then restarts at LaunchActivity. CLEAR_TASK
     * with NEW_TASK removes the existing back stack.
     */
    override fun onLoginComplete(context: Context, isLogin: Boolean) {
        setOnboardingFlags()
        if (isLogin) {
            AuthPreference.getInstance().setShowLoginScreen(true)
        } else {
            AuthPreference.getInstance().setShowSignupTalk(true)
        }
        val intent = Intent(context, LaunchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Uses the application's profile rather than the injected one.
     */
    override fun isCorporateUser444(): Boolean {
        val app = ObvivioApp.getInstance()
        return ObvivioUtils.isCorporateOrEligibleUser(app, app.profile)
    }

    override fun getGender(): Pair<String, Int> {
        return Pair(profile.gender, R.drawable.ic_dumbbell_gender_purple)
    }

    /**
     * The local `profile` shadows the injected field, so these values go to the application's
     * profile. The user name is also stored as the email, and `commit()` persists the whole chain.
     */
    override fun saveSignUpV2Data(signUpResponse: SignUpResponse, userName: String) {
        val profile = ObvivioApp.getInstance().profile
        profile
            .setUsername(userName)
            .setEmail(userName)
            .setIsPhoneNumberLogin(true)
            .setApiKey(signUpResponse.apikey)
            .setIsVerified(signUpResponse.isVerified)
            .setShouldShowIBGOption(signUpResponse.isShowIbgOption)
            .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id)
            .setInstallId(signUpResponse.installId)
        profile.commit()
    }

    override fun getWeightUnitString(context: Context): String =
        MetricAndImperialUtils.getWeightUnitString(context, profile)

    /**
     * Does nothing during the pre/post signup flow. Otherwise it starts the objective, challenge,
     * analytics-profile and referral refreshes.
     */
    override fun fetchDataFastFromAllApis() {
        if (AuthPreference.getInstance().isPrePostSignupFlow()) {
            return
        }
        PointsObjectivesUtils.syncObjectives(false, true)
        ObjectiveSyncManager.getInstance().sync(ObjectiveSyncManager.Request(false), true)
        ChallengeUtil.fetchAndSaveChallenges(ObvivioApp.getInstance())
        CleverTapUtils.fetchAndSetProfileData()
        FirebaseAnalyticsUtils.fetchAndSetProfileData()
        ReferralManager.refresh()
    }

    /**
     * Handles only "fc" and "ft". Any other value is logged as an exception and not thrown. `slot`
     * is used only by the "fc" branch and may be null.
     */
    @WorkerThread
    override fun updateApisForFlow(flowType: String, slot: BaseSlot?) {
        Logger.debug("OnboardingLoadingDataRepository", "updateApisForFlow $flowType")
        val app = ObvivioApp.getInstance()
        if (flowType == "fc") {
            HvcManager.syncStatus(app)
            AFUtils.sendEvent(app, "fc_activated")
            ConsultationEvents.activatedCall("Activated Free Call")
            ZaldaDexRepository2.postBookSlotProfileExtras(slot)
        } else if (flowType == "ft") {
            ProfileRefresher.refresh(false, true)
            FreeTrialUtils.doOnFtActivateApiSuccess(app)
            ConsultationEvents.consultationCall("Consultation Call", "source", "free trial")
            AFUtils.sendEvent(app, "ft_activated")
            HvcManager.syncStatus(app)
            FreeTrialUtils.doOnFtSuccess(app)
        } else {
            ErrorLogger.logException(IllegalArgumentException("Unknown flowType : $flowType"))
        }
    }

    @WorkerThread
    override fun savePreviousOnboardingState(addToIbg: Boolean, shouldCallObDoneApi: Boolean) {
        // Read before the profile is committed and saved below, so the ob-done decision uses the
        // dirty state as it was on entry.
        val userDirtyBitSetOnProfile = profile.isDirtyBitSet
        val weightPrefs = WeightPrefs.getInstance()

        if (OnboardingScreenHelper.hasLocation(profile)) {
            val locationPostData = OnboardingScreenHelper.getProfileLocation(profile)
            if (locationPostData != null) {
                // Blocks until the locale update returns. A failed response marks the location as
                // not sent.
                val response = User.updateUserLocale(UserLocalePostData(locationPostData)).blockingGet()
                if (response.isSuccessful) {
                    AppUtils.postSuccessfulLocationUpdate(locationPostData, null)
                } else {
                    HmePref.getInstance().setLocationSent(false)
                }
            }
        }

        // For a phone-number login whose registration is not done, the user name is copied in as
        // the phone number when none is set.
        if (!profile.isRegistrationDone) {
            val phoneNumber = profile.phoneNumber
            if (phoneNumber.isNullOrBlank() && profile.isPhoneNumberLogin) {
                profile.setPhoneNumber(profile.username)
            }
        }
        // Committed before `ProfileSaveService` runs, so the local profile already holds these
        // changes at save time.
        profile.setIsOnBoardingShown(true).commit()
        val pref = ProfileExtrasPref.getInstance()
        // A missing or blank stored goal is replaced by the goal derived from the profile's BMI.
        var goal = pref.primaryGoal ?: ""
        if (goal.isBlank()) {
            goal = ObvivioUtils.getGoalForCurrentBMI(profile)
        }
        weightPrefs.isOnboardingShown = true
        val extrasFormBuilder = ProfileExtrasFormBuilder()
        extrasFormBuilder.setWantsToBePartOfIBG(addToIbg)
            .setPrimaryGoal(goal)
            .setProfileOnboardingState(getProfileOnboardingState())
        val medicalConditions = weightPrefs.medicalConditions
        if (!medicalConditions.isNullOrBlank()) {
            extrasFormBuilder.setMedicalConditions(medicalConditions)
        }
        // A non-blank error message aborts here. The extras save, the ob-done report and the
        // availability fetch are then not attempted.
        val errorMessage = ProfileSaveService.saveProfile(ObvivioApp.getInstance())
        if (!errorMessage.isNullOrBlank()) {
            AnalyticsUtils.sendEventWithExtra(
                ChipFactory.toEventName("onboarding_coach_flow"),
                "errors",
                "profile_save_error"
            )
            throw Exception(errorMessage)
        }

        ReferralManager.update()
        // The returned value is null on success. Otherwise the exception is rethrown after the
        // event is sent.
        var exception = ProfileExtrasHelper.saveProfileExtras(pref, extrasFormBuilder).blockingGet()
        if (exception != null) {
            AnalyticsUtils.sendEventWithExtra(
                ChipFactory.toEventName("onboarding_coach_flow"),
                "errors",
                "profile_extras_save_error"
            )
            throw exception
        }

        // Example: a dirty bit set on entry always posts the report. A clear dirty bit with
        // `isObDone` already true skips it. A failed post is only logged and does not throw, which
        // leaves `isObDone` false so a later call posts again.
        if (shouldCallObDoneApi && (userDirtyBitSetOnProfile || !weightPrefs.isObDone)) {
            // Report onboarding completion when the profile changed or it was not reported yet
            val statusModel = UserActionPostBody("profile_ob_done")
            val response = userActionApi.submitUserAction(statusModel).blockingGet()

            if (!response.isSuccessful) {
                ErrorLogger.logException(IllegalStateException("profile ob done failed : ${response.code()} : ${response.message()}"))
                AnalyticsUtils.sendEventWithExtra(
                    ChipFactory.toEventName("onboarding_coach_flow"),
                    "errors",
                    "profile_ob_done_error"
                )
            } else {
                weightPrefs.isObDone = true
            }
        }

        // A false first value aborts with the second value as the message, which may be null.
        val availabilityApiResponse: Pair<Boolean, String?> = FeatureAvailabilityUtils.fetch().blockingGet()
        if (!availabilityApiResponse.first) {
            AnalyticsUtils.sendEventWithExtra(
                ChipFactory.toEventName("onboarding_coach_flow"),
                "errors",
                "feature_availabilities_error"
            )
            throw Exception(availabilityApiResponse.second)
        }
    }
}
