/*
 * Implements the onboarding loading repository over one injected Profile plus the onboarding and
 * feature-flag preferences. Read methods expose profile values to the loading, booking and calling
 * screens. Navigation methods first run resetOnboardingFlags, then set a launch preference and
 * start the next activity. The worker-thread methods make blocking network calls.
 * completeOnboarding runs its steps in a fixed order: locale, profile save, coupon, extras,
 * ob-done action, then feature availability; a failed save or fetch sends an analytics error event
 * and throws, which stops the remaining steps. saveSignUpResponse and isCorporateEligible use the
 * app-wide profile from ObvivioApp rather than the injected one.
 */
package com.obvivio.basic.onboarding

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import auth.LoginResponse
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.onboarding.views.SignUpTalkActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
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
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.CoachBenefit
import com.obvivio.profile_units.WeightUnit
import app.featureflags2.FeatureFlagPreferences
import app.sync2.GroupSyncController
import app.res2.CoachOnboardingUtils
import app.res2.OnboardingLoadingRepository
import user.action.UserActionApi
import user.action.UserActionPostBody
import app.onboarding4.OnboardingScreenHelper
import java.util.TimeZone

class ProfileOnboardingDataSource(
    private val profile: Profile,
    private val profileOnBoardingPreference: OnboardingPreferences,
    private val faPreference: FeatureFlagPreferences,
) : OnboardingLoadingRepository {

    /**
     * Built lazily, so the client exists only once completeOnboarding reaches the ob-done call.
     */
    private val apiDelegate: UserActionApi by lazy {
        UserActionApi()
    }

    // --- Auth / data description helpers ---

    fun getPhoneNumber(): String? = profile.phoneNumber

    fun hasPhoneNumber(): Boolean {
        // Logs the dirty bit only as a breadcrumb. The result ignores it, unlike
        // showPrompt.
        CrashReporter.logMessage("Dirty bit set = ${profile.isDirtyBitSet}")
        // Only null or "" count as missing here, so a blank number such as " " still returns true,
        // unlike the isNullOrBlank check in completeOnboarding.
        return !profile.phoneNumber.isNullOrEmpty()
    }

    fun getMedicalCondition(): String? {
        return ProfileUtils.getFirstCheckedMedicalCondition()
    }

    /**
     * Fetches the singleton on every access instead of holding it in a field.
     */
    private val profileExtrasPref: ProfileExtrasPref
        get() = ProfileExtrasPref.getInstance()

    fun isFaEnabled(): Boolean = faPreference.multiScreenOnboarding

    fun getCountry(): String = profile.country

    fun getWeightGoalDelta(): Double? {
        // Returns null when there is no weight goal. The delta is start minus target, so a goal to
        // lose weight is positive: start 80 kg and target 72 kg give 8.0 before rounding, and a
        // gain goal gives a negative value.
        val goal = profile.weightGoal ?: return null

        val startWeightKg = goal.startWeight.toDouble()
        val targetWeightKg = goal.targetWeight.toDouble()
        val deltaKg = startWeightKg - targetWeightKg

        val weightUnit = profile.weightUnit
        // Only POUNDS converts the kilogram delta; every other unit returns it in kilograms.
        val displayDelta = if (weightUnit == WeightUnit.POUNDS) {
            AppUtils2.convertKgToPound(deltaKg)
        } else {
            deltaKg
        }

        return ObvivioUtils.roundHalfUpSingleDecimal(displayDelta)
    }

    // --- Members the loading, booking and calling screens read (OnboardingLoadingRepository) ---
    // Each one reads the value this class keeps under its own name above, matched by type where
    // the name alone gives no other source.

    override fun getProgressPair(): Pair<String?, Int> = getGenderWithIcon()

    override fun getSubtitle(context: Context): String = getWeightUnitLabel(context)

    override fun getRating(): Double? = getWeightGoalDelta()

    override fun getCoachImage(): String? = getPhoneNumber()

    override fun getCoachName(): String? = getMedicalCondition()

    override fun getCallTime(): String? = getCountry()

    override fun isCallScheduled(): Boolean = hasPhoneNumber()

    /** True while showPrompt would still show the phone number prompt. */
    override fun isPromptShown(): Boolean = profile.phoneNumber.isNullOrEmpty() || profile.isDirtyBitSet

    override fun clearSession() = syncProfileData()

    override fun isOnboardingDone(): Boolean = profileOnBoardingPreference.isOnboardDone

    /**
     * Reads the same preference as isOnboardingDone, so the property and the method cannot
     * disagree.
     */
    override val isOnboardingComplete: Boolean
        get() = isOnboardingDone()

    override fun onboardingKey(): String = getCountry()

    override fun userId(): Int = profile.userId

    /** The language goes to the server with the next profile sync, so a synced flag marks it dirty. */
    override fun setLanguageSynced(userId: Int, synced: Boolean) {
        // Acts only for a true flag on the current user. A false flag or another user id changes
        // nothing, so this never clears the dirty bit.
        if (synced && profile.userId == userId) {
            profile.setDirtyBit(true).commit()
        }
    }

    // --- CTA helpers ---

    @WorkerThread
    override fun updateSettings(shouldUpdateSettings: Boolean) {
        // Annotated as worker-thread, so callers must run it off the main thread.
        ObvivioUtils.refreshProfileAndExtras(true, shouldUpdateSettings)
    }

    override fun showCoachBenefit(context: Context, coachBenefit: CoachBenefit?) {
        // Marks onboarding done and not started before the sign-up talk screen opens, so that
        // screen does not start onboarding again.
        resetOnboardingFlags()
        LaunchIntentPreference.instance.setShowSignupTalk(true)
        SignUpTalkActivity.start(context, coachBenefit)
    }

    override fun formatTemplate(template: String): String {
        val profile = this.profile
        val firstName = profile.firstName
        val lastName = profile.lastName
        // Uses first and last name when either is non-blank; otherwise takes the first name from
        // the full name.
        val name = if (!firstName.isNullOrBlank() || !lastName.isNullOrBlank()) {
            CoachOnboardingUtils.buildDisplayName(firstName, lastName)
        } else {
            StringUtils.getFirstName(profile.name)
        }
        // The name fills the first placeholder, e.g. "Hi %s" with the name Ana becomes "Hi Ana". A
        // template with a second placeholder throws MissingFormatArgumentException, because only
        // one argument is passed.
        return String.format(template, name)
    }

    override fun getDaysRemaining(): Int = profile.freeTrialDaysTotal

    override fun showCoachCard(
        context: Context,
        coachName: String?,
        coachImage: String?,
        callTime: String?,
        isRegistrationOnly: Boolean,
    ) {
        // Requests the "user_preference" config only when no user preference options are stored
        // yet, before leaving onboarding.
        if (!HmePref.getInstance().hasUserPrefOptions) {
            SettingsApi.fetchConfigSettings("user_preference")
        }
        resetOnboardingFlags()
        OnboardingTrackerMainActivity.startWithCoach(
            context,
            isRegistrationOnly,
            coachName,
            coachImage,
            callTime,
        )
    }

    override fun showPrompt(context: Context, canShowPrompt: Boolean): Boolean {
        // A set dirty bit counts as having no number, so a stored but unsynced number still
        // triggers the prompt.
        val hasPhoneNumber = !profile.phoneNumber.isNullOrEmpty() && !profile.isDirtyBitSet
        // Outcomes: number present and clean returns true and opens nothing; otherwise the result
        // is false, and the sheet opens only if canShowPrompt is true.
        if (!hasPhoneNumber && canShowPrompt) {
            FCPhoneNumberSheetActivity.start(context)
        }
        return hasPhoneNumber
    }

    override fun navigateAfterLogin(context: Context, isLogin: Boolean) {
        resetOnboardingFlags()
        // Sets exactly one of the two launch flags before restarting at LaunchActivity.
        if (isLogin) {
            LaunchIntentPreference.instance.setShowLoginScreen(true)
        } else {
            LaunchIntentPreference.instance.setShowSignupTalk(true)
        }
        context.startActivity(Intent(context, LaunchActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to
            // onboarding; NEW_TASK also lets a non-activity context start the activity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun saveSignUpResponse(signUpResponse: LoginResponse, userName: String) {
        // Writes to the app-wide profile, not the injected one.
        val profile = ObvivioApp.getInstance().profile
        // The user name is stored both as username and as email, and the account is marked as a
        // phone-number login.
        profile.setUsername(userName)
            .setEmail(userName)
            .setIsPhoneNumberLogin(true)
            .setApiKey(signUpResponse.apikey)
            .setIsVerified(signUpResponse.isVerified)
            .setShouldShowIBGOption(signUpResponse.isShowIbgOption)
            .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().id)
            .setInstallId(signUpResponse.installId)
        // The setters only chain; nothing persists until commit runs.
        profile.commit()
    }

    fun isCorporateEligible(): Boolean {
        val app = ObvivioApp.getInstance()
        return ObvivioUtils.isCorporateOrEligibleUser(app, app.profile)
    }

    fun getGenderWithIcon(): Pair<String?, Int> {
        // The same drawable is returned whatever the gender is.
        val genderIcon =
            R.drawable.genderIcon
        return profile.gender to genderIcon
    }

    fun getWeightUnitLabel(context: Context): String =
        MetricAndImperialUtils.getWeightUnitString(context, profile)

    // --- API orchestration ---

    fun syncProfileData() {
        // Skips every sync step during the pre/post-signup flow.
        if (!LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            PointsObjectivesUtils.syncObjectives(false, true)
            GroupSyncController.getInstance()
                .requestOrQueue(GroupSyncController.GroupSyncRequest(false), true)
            ChallengeUtil.fetchAndSaveChallenges(ObvivioApp.getInstance())
            CleverTapUtils.fetchAndSetProfileData()
            FirebaseAnalyticsUtils.fetchAndSetProfileData()
            ReferralUtils.shareStoredReferralCode("ob")
        }
    }

    @WorkerThread
    override fun recordSlot(flowType: String, slot: BaseSlot?) {
        AppLogger.d(TAG, "recordSlot $flowType")
        val app = ObvivioApp.getInstance()

        // "fc" posts the slot to the profile extras, even when the slot is null. "ft" fetches the
        // profile and then runs the trial success hooks. Any other value is logged as an exception
        // but not thrown.
        when {
            flowType == "fc" -> ZaldaDexRepository2.postBookSlotProfileExtras(
                slot
            )

            flowType == "ft" -> {
                ProfileFetcher.fetchProfileNow(false, true)
                FreeTrialUtils.doOnFtActivateApiSuccess(app)
                FreeTrialUtils.doOnFtSuccess(app)
            }

            else -> CrashReporter.logException(IllegalArgumentException("Unknown flowType : $flowType"))
        }
    }

    @WorkerThread
    override fun completeOnboarding(
        addToIbg: Boolean,
        shouldCallObDoneApi: Boolean
    ) {
        val profile = this.profile
        // Captured before any profile write below, so the ob-done decision uses the dirty state at
        // entry.
        val isDirtyObFlow = profile.isDirtyBitSet

        val preferences = OnboardingPreferences.getInstance()

        // save location if obtained -------------------------------------------
        with(OnboardingScreenHelper) {
            // The locale call blocks; a transport error makes blockingGet throw out of this
            // method. A non-successful response only marks the location as not provided by the
            // user.
            if (hasLocation(profile)) {
                val location = getProfileLocation(profile)
                if (location != null) {
                    val response = User.updateUserLocale(
                        UserLocalePostData(
                            location
                        )
                    ).blockingGet()

                    if (response.isSuccessful) {
                        AppUtils.postSuccessfulLocationUpdate(location, null)
                    } else {
                        HmePref.getInstance().setUserLocationProvidedByUser(false)
                    }
                }
            }
        }

        // For a phone-number login that has no number and is not yet registered, the username is
        // copied into the phone number.
        if (!profile.isRegistrationDone && profile.phoneNumber.isNullOrBlank() && profile.isPhoneNumberLogin) {
            profile.setPhoneNumber(profile.username)
        }

        // Committed before any network save, so the profile stays marked as shown even if a later
        // step throws.
        profile
            .setIsOnBoardingShown(true)
            .commit()

        // Use the stored primary goal, else derive it from the current BMI
        val pPrefs = profileExtrasPref
        val currentMemoryGoal = pPrefs.primaryGoal
        // The goal from the current BMI is used only when the stored goal is null or blank.
        val primaryGoal = when {
            !currentMemoryGoal.isNullOrBlank() -> currentMemoryGoal
            else -> ObvivioUtils.getGoalForCurrentBMI(profile)
        }

        // Set before the saves below, so the preference stays set even when they fail.
        preferences.setOnboardSyncAndDone(true)

        // Prepare Extras
        val formBuilder = buildProfileExtrasForm(
            preferences,
            addToIbg,
            primaryGoal,
        )

        val errorMessage = ProfileSaveService.saveProfile(ObvivioApp.getInstance())
        // A non-blank message means the save failed; the method reports it and throws, so coupon,
        // extras and later steps never run.
        if (!errorMessage.isNullOrBlank()) {
            sendOnboardingError("profile_save_error")
            throw Exception(errorMessage)
        }

        ReferralUtils.redeemSavedCoupon()

        val profileExtrasApiResult = ProfileExtrasHelper
            .saveProfileExtras(pPrefs, formBuilder)
            .blockingGet()

        // The blocking result is the error itself, so any non-null value is reported and rethrown.
        if (profileExtrasApiResult != null) {
            sendOnboardingError("profile_extras_save_error")
            throw profileExtrasApiResult
        }

        // Runs only when requested, and then either for a dirty profile or when the call has not
        // succeeded before. A failure is logged and reported but not thrown, and the flag stays
        // false, so the next run tries again.
        if (shouldCallObDoneApi && (isDirtyObFlow || !preferences.isObDoneApiCalled)) {
            val result = apiDelegate.postUserAction(UserActionPostBody("profile_ob_done")).blockingGet()
            if (result.isSuccessful.not()) {
                CrashReporter.logException(IllegalStateException("profile ob done failed : ${result.code()} : ${result.message()}"))
                sendOnboardingError("profile_ob_done_error")
            } else {
                preferences.setObDoneApiCalled(true)
            }
        }

        val featureAvailabilityData =
            FeatureAvailabilityUtils.getFeatureAvailability(false).blockingGet()
        // first is the success flag and second is the message used for the thrown exception.
        val isFeatureFetchSuccess = featureAvailabilityData.first
        if (!isFeatureFetchSuccess) {
            sendOnboardingError("feature_availabilities_error")
            throw Exception(featureAvailabilityData.second)
        }
    }

    /**
     * Lighter variant of completeOnboarding: an extras failure is logged instead of thrown, so
     * callers never see an exception from it.
     */
    @WorkerThread
    fun saveProfileExtrasOnly(addToIbg: Boolean) {
        val preferences = OnboardingPreferences.getInstance()
        val pPrefs = profileExtrasPref
        // Sets the sync-and-done flag before the save, as completeOnboarding does.
        preferences.setOnboardSyncAndDone(true)
        val formBuilder = buildProfileExtrasForm(
            preferences,
            addToIbg,
            resolvePrimaryGoal(pPrefs),
        )
        // A non-null result is the save error; it is only logged here.
        ProfileExtrasHelper
            .saveProfileExtras(pPrefs, formBuilder)
            .blockingGet()?.let { CrashReporter.logException(it) }
    }

    // Stored primary goal, or the one derived from the current BMI when none is stored
    private fun resolvePrimaryGoal(pPrefs: ProfileExtrasPref): String {
        val storedGoal = pPrefs.primaryGoal
        val goal = if (storedGoal.isNullOrBlank()) {
            ObvivioUtils.getGoalForCurrentBMI(profile)
        } else {
            storedGoal
        }
        return goal!!
    }

    private fun buildProfileExtrasForm(
        preferences: OnboardingPreferences,
        isIBGOptionSelected: Boolean,
        primaryGoal: String,
    ): ProfileExtrasFormBuilder {
        // Each preference is copied only when it is non-null and non-blank; otherwise that builder
        // field is left unset.
        return ProfileExtrasFormBuilder()
            .setWantsToBePartOfIBG(isIBGOptionSelected)
            .setPrimaryGoal(primaryGoal)
            .setProfileOnboardingState(getProfileObStateJson()).apply {
                with(preferences) {
                    checkedMedConditions?.takeIf { it.isNotBlank() }
                        ?.let { setMedicalConditions(it) }

                    dietPreference?.takeIf { it.isNotBlank() }
                        ?.let { setDietPreference(it) }

                    goalMotivation?.takeIf { it.isNotBlank() }
                        ?.let { setGoalReasons(it) }

                    workoutPreference?.takeIf { it.isNotBlank() }
                        ?.let { setWorkoutFrequency(it) }

                    otherApps?.takeIf { it.isNotBlank() }
                        ?.let { setFitnessAppsUsed(it) }

                    discoverySource?.takeIf { it.isNotBlank() }
                        ?.let { setDiscoverySource(it) }
                    medicationUsage?.takeIf { it.isNotBlank() }
                        ?.let { setGLPStatus(it) }
                    glpMedicationsDuration?.takeIf { it.isNotBlank() }
                        ?.let { setGLPMedicationsDuration(it) }
                    glpMedicationsChallenges?.takeIf { it.isNotBlank() }
                        ?.let { setGlpMedicationChallenges(it) }
                    wasOnGlpMedications?.takeIf { it.isNotBlank() }
                        ?.let { setGlpMedicationPastUsage(it) }
                    willBeOnGlpMedications?.takeIf { it.isNotBlank() }
                        ?.let { setGlpMedicationFutureUsage(it) }
                    glpStopDuration?.takeIf { it.isNotBlank() }
                        ?.let { setGlpStopDuration(it) }
                    glpStopReason?.takeIf { it.isNotBlank() }
                        ?.let { setGlpStopReason(it) }
                    glpWeightChange?.takeIf { it.isNotBlank() }
                        ?.let { setGlpWeightChange(it) }
                    glpProcessedFoodIntake?.takeIf { it.isNotBlank() }
                        ?.let { setGlpProcessedFoodIntake(it) }
                    glpHighProteinIntake?.takeIf { it.isNotBlank() }
                        ?.let { setGlpHighProteinIntake(it) }
                }

            }
    }

    /**
     * Marks the goal screen and onboarding as done and clears the started flag; the CTA methods
     * call this before they navigate.
     */
    private fun resetOnboardingFlags() {
        profileOnBoardingPreference.setGoalScreen(true)
        profileOnBoardingPreference.setOnboardDone(true)
        profileOnBoardingPreference.setOnboardStarted(false)
    }

    private fun sendOnboardingError(errorName: String) {
        // Every error goes out as one event with the error name under the "errors" key.
        CleverTapUtils2.sendEventWithExtra(
            CoachOnboardingUtils.resolveEventName("onboarding_coach_flow"),
            "errors",
            errorName
        )
    }

    private companion object {
        private const val TAG = "OnboardingLoadingDataRepository"
    }
}
