/*
 * Decides and records the onboarding state kept in OnboardingPreferences, and sends the user to
 * whichever onboarding or corporate screen is still pending. checkAndResumeOnboarding is the main
 * entry: it first migrates older saved state through checkAndUpgradeToObV2, then tries the
 * disclaimer, corporate join, pre/post signup and in-progress onboarding branches in that order,
 * and returns true once one of them has handled the launch. applyOnboardingState reads a saved
 * state JSON, parses version 2 through OnboardingUtilsKt and maps any other version from the
 * legacy flags. markOnboardingStarted and markOnboardingCompleted write the same flag set as
 * opposite values, and checkAndFinishObV2 switches an in-progress onboarding to completed once the
 * profile shows registration, then pushes the state to the server.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.auth.LaunchIntentPreference;
import com.obvivio.auth.model.OnboardingScreenConfig;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.CorpChallengeJoinActivity;
import com.obvivio.basic.corporate.CorporateDisclaimerActivity;
import com.obvivio.basic.new_onboarding.ChoosePrimaryGoalActivity;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.onboarding.views.BasicInformationV3Activity;
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity;
import com.obvivio.basic.onboarding.views.rd_sku_ob.RdSkuWelcomeScreenActivity;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.OnboardingPreferences;
import com.obvivio.basic.persistence.OnboardingPreferences2;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity;
import com.obvivio.basic.utils.FirebaseAnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileExtrasFormBuilder;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.branch.BaseBranchReferralParams;
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity;

import app.onboarding.OnboardingState;

import app.onboarding4.OnboardingScreenHelper;

import app.featureflags2.FeatureFlagPreferences;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;

import app.onboarding7.OnboardingConfigManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ObV2Helper {
    /**
     * Registration counts as done when the profile reports either registration done or onboarding
     * shown, and that is what is returned. The completed flags are written and the background sync
     * started only when onboarding is also in progress, so calling this when no onboarding is
     * running changes nothing. resetOnboardingIfNotDone and applyLegacyOnboardingState rely on the
     * return value to skip resetting the flags.
     */
    public static boolean checkAndFinishObV2() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        boolean isRegistrationDone = profile.isRegistrationDone() || (profile.isOnBoardingShown() );
        boolean isOb = isOnboardingInProgress();
        AppLogger.debug("debug-obv2", "checkAndFinishOBV2: regDone=" + profile.isRegistrationDone() + ", obShown=" + profile.isOnBoardingShown() + ", isOb=" + isOb);
        if (isOb && isRegistrationDone) {
            AppLogger.debug("debug-obv2", "checkAndFinishOBV2: Mark Ob as completed");
            markOnboardingCompleted(); // Ob v2
            syncProfileExtrasAsync();
        }
        return isRegistrationDone;
    }

    /**
     * Returns true when a screen was started or the disclaimer handled the launch, and false when
     * nothing is pending so the caller continues its normal start. A non-null params only adds a
     * referral analytics event naming the screen or URL that was opened.
     */
    public static boolean checkAndResumeOnboarding(Context context, BaseBranchReferralParams params) {
        AppLogger.debug("debug-profile-extras", "checkAndResumeOnboarding: " + OnboardingUtilsKt.getProfileObStateJson());
        LaunchIntentPreference launchIntentPreference = LaunchIntentPreference.getInstance();

        // In the pre/post signup flow the migration is skipped, so the stored onboarding state is
        // not rewritten before the checks below.
        if (!launchIntentPreference.isPrePostSignupFlow()) {
            checkAndUpgradeToObV2(true);
        }

        AppLogger.debug("debug-profile-extras", "checkAndResumeOnboarding: checkAndUpgradeToObV2 = " + OnboardingUtilsKt.getProfileObStateJson());
        OnboardingPreferences onboardingPreferences = OnboardingPreferences.getInstance();
        OnboardingConfigManager onboardingConfigManager = OnboardingConfigManager.getInstance();

        FeatureFlagPreferences featureFlagPref = FeatureFlagPreferences.getInstance();
        Profile profile = ObvivioApp.getInstance().getProfile();
        // The disclaimer is only counted as handled when shouldShowDisclaimer reports that it actually
        // launched. Otherwise the checks fall through to the corporate join.
        if (AppConfigPreference.getInstance().shouldShowDisclaimer() && CorporateDisclaimerActivity.shouldShowDisclaimer(context)) {
            if (params != null) {
                CleverTapUtils2.sendEventWithExtra("referral", "branch", CorporateDisclaimerActivity.class.getSimpleName());
            }
            return true;
        } else if (PrefUtil.instance().isCorporateJoinRequired()) {
            String url = PrefUtil.instance().getNextUrl();
            if (ObvivioUtils.isEmpty(ProfileExtrasPref.getInstance().getPrimaryGoal())) {
                final Intent intent = ChoosePrimaryGoalActivity.getStartIntent(context);
                context.startActivity(intent);
                if (params != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", ChoosePrimaryGoalActivity.class.getSimpleName());
                }
            } else if (ObvivioUtils.isNotEmpty(url)) {
                UrlUtils.openStackedActivitiesOrWebView(context, url, null);
                if (params != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", url);
                }
            } else if (!profile.isPartOfACorporate()) {
                final Intent intent = CorpChallengeJoinActivity.createIntent(context);
                context.startActivity(intent);
                if (params != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", CorpChallengeJoinActivity.class.getSimpleName());
                }
            } else {
                return false;
            }
            return true;
        } else if (launchIntentPreference.isPrePostSignupFlow()) {
            // A resolved index of -1 means no onboarding screen is left. Remaining screens open
            // profile onboarding only outside the pre-signup flow; otherwise an onboarding that is
            // not yet synced goes to the loading screen.
            Map<String, OnboardingScreenConfig> screensMap = OnboardingScreenHelper.buildScreenConfigMap(launchIntentPreference);
            int curScreenPostSignUp = OnboardingScreenHelper.resolveNextScreen(onboardingConfigManager, screensMap, true);
            if (curScreenPostSignUp != -1 && !launchIntentPreference.isPreSignupFlow()) {
                openProfileOnboarding(profile, context);
                return true;
            } else if (!onboardingPreferences.isOnboardSync()) {
                OnboardingLoadingActivity.launch(context, null);
                return true;
            }

            // Reached only when the onboarding is synced and either no screen is left or this is
            // the pre-signup flow; the landing-screen flag takes priority over any remaining
            // screens.
            if (launchIntentPreference.getShowLandingScreenPostSignUp()) {
                OnboardingTrackerMainActivity.Companion.startWithCoach(context, true, null, null, null);
                return true;
            } else if (OnboardingScreenHelper.resolveNextScreen(onboardingConfigManager, screensMap, true) != -1
                    && !launchIntentPreference.isPostSignupFlow()) {
                openProfileOnboarding(profile, context);
                return true;
            } else {
                return false;
            }
        } else if (isOnboardingInProgress() && !featureFlagPref.getCoachPlanOnboarding()) {
            boolean isPersonalizationDone = onboardingPreferences.isProfileDetailsScreen();
            boolean isPlanSelectionDone = onboardingPreferences.isWeightGoalScreen();
            if (isPersonalizationDone && isPlanSelectionDone) {
                if (onboardingPreferences.isOnboardSync()) {
                    return false;
                } else {
                    OnboardingPreferences2.getInstance().setCompleteLanleTorOb(false);
                    OnboardingLoadingActivity.start(context);
                    if (params != null) {
                        CleverTapUtils2.sendEventWithExtra("referral", "branch", OnboardingLoadingActivity.class.getSimpleName());
                    }
                    return true;
                }
            } else {
                OnboardingPreferences2.getInstance().setCompleteLanleTorOb(false);
                BasicInformationV3Activity.Companion.start(context);
                if (params != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", "1 " + BasicInformationV3Activity.class.getSimpleName());
                }
                return true;
            }
        } else if (isOnboardingInProgress() && featureFlagPref.getCoachPlanOnboarding()) {
            Map<String, OnboardingScreenConfig> screensMap = OnboardingScreenHelper.buildScreenConfigMap(launchIntentPreference);
            int onboardingType = OnboardingScreenHelper.resolveNextScreen(
                    onboardingConfigManager,
                    screensMap,
                    true
            );
            if (onboardingType != -1) {
                OnboardingPreferences2.getInstance().setCompleteLanleTorOb(false);
                openProfileOnboarding(profile, context);
                return true;
            } else if (onboardingPreferences.isOnboardSync()) {
                // DO NOTHING HERE
            } else {
                OnboardingPreferences2.getInstance().setCompleteLanleTorOb(false);
                OnboardingLoadingActivity.start(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Always clears the CompleteLanleTorOb flag before launching, then picks the start screen from
     * the coach-plan flag, the same split checkAndResumeOnboarding uses.
     */
    public static void launchOnboarding(@NonNull final Context context, @NonNull FeatureFlagPreferences featureFlagPref) {
        OnboardingPreferences2.getInstance().setCompleteLanleTorOb(false);

         if (!featureFlagPref.getCoachPlanOnboarding()) {
             BasicInformationV3Activity.Companion.start(context);
        } else {
             Profile profile = ObvivioApp.getInstance().getProfile();
             openProfileOnboarding(profile, context);
        }
    }

    /**
     * When the profile state version is below 2, a state JSON built by OnboardingState is passed
     * through applyOnboardingState and then synced to the server. At version 2 or above, only the
     * completion check runs. shouldSendAnalytics only controls the migration event.
     */
    public static void checkAndUpgradeToObV2(boolean shouldSendAnalytics) {
        if (OnboardingUtilsKt.getProfileObState() < 2) {
            // Onboarding version is older than v2: migrate the saved state.
            applyOnboardingState(new OnboardingState().refresh().toJson4());
            if (shouldSendAnalytics) {
                EventLogger.logEvent("ObV2MigrationMissed");
            }
            syncProfileExtrasAsync();
        } else {
            checkAndFinishObV2();
        }
    }

    /**
     * Profile type alone picks the first onboarding screen, so every caller lands healthie users
     * on the same welcome screen.
     */
    private static void openProfileOnboarding(Profile profile, Context context) {
        if (profile.isHealthieUser()) {
            RdSkuWelcomeScreenActivity.start(context);
        } else {
            NewProfileOnboardingActivity.start(context);
        }
    }

    /**
     * checkAndFinishObV2 may already mark onboarding completed; the flags are reset to started
     * only when registration is not done.
     */
    private static void resetOnboardingIfNotDone() {
        if (!checkAndFinishObV2()) {
            markOnboardingStarted();
        }
    }

    /**
     * Clears nine onboarding flags. Unlike markOnboardingStarted and markOnboardingCompleted, it
     * does not call applyChanges and returns the preference to the caller instead.
     */
    public static BaseSharedPreference clearOnboardingScreenFlags() {
        OnboardingPreferences mOnboardingPref = OnboardingPreferences.getInstance();
        mOnboardingPref.setProfileDetailsScreen(false);
        mOnboardingPref.setGoalScreen(false);
        mOnboardingPref.setWeightGoalScreen(false);
        mOnboardingPref.setLevelScreen(false);
        mOnboardingPref.setGoalWeight(false);
        mOnboardingPref.setMedicalSelectedScreen(false);
        mOnboardingPref.setOnboardSyncAndComplete(false);
        mOnboardingPref.setOnboardDone(false);
        mOnboardingPref.setOnboardStarted(false);

        return mOnboardingPref;
    }

    /**
     * A null object or a missing "ob_version" key gives 0, which applyOnboardingState treats as
     * legacy state.
     */
    private static int getObVersion(JSONObject stateObj) {
        int version = 0;
        if (stateObj != null && stateObj.has("ob_version")) {
            version = JSONUtil.getInt(stateObj, "ob_version", 0);
        }
        return version;
    }

    /**
     * @return true if onboarding flow is started & not completed.
     */
    public static boolean isOnboardingInProgress() {
        OnboardingPreferences mOnboardingPref = OnboardingPreferences.getInstance();
        return mOnboardingPref.isOnboardStarted() && !mOnboardingPref.isOnboardDone();
    }

    /**
     * @return true if onboarding flow is started & not completed.
     * & the version is 1.
     */
    public static boolean isObV1InProgress() {
        OnboardingPreferences mOnboardingPref = OnboardingPreferences.getInstance();
        return mOnboardingPref.isOnboardStarted() && !mOnboardingPref.isOnboardDone() && mOnboardingPref.getObVersion() == 1;
    }

    /**
     * Returns false only when version 2 state was parsed, and true when the state was handled from
     * local or legacy flags. For example, {"ob_version":2,...} is parsed and returns false, while
     * {"ob_started":true,"ob_ended":false} has version 0 and goes to the legacy path, which marks
     * onboarding started unless registration is already done.
     */
    public static boolean applyOnboardingState(@Nullable String obJson) {
        boolean isOnboardingHandled = true;
        if (ObvivioUtils.isEmpty(obJson)) {
            // No saved state: decide from the local flags.
            resetOnboardingIfNotDone();
        } else {
            JSONObject responseObj;
            try {
                responseObj = new JSONObject(obJson);
            } catch (JSONException e) {
                CrashReporter.logException(e);
                responseObj = null;
            }

            // Malformed JSON is logged and then handled exactly like an empty state.
            if (responseObj == null) {
                resetOnboardingIfNotDone();
                return isOnboardingHandled;
            }

            int version = getObVersion(responseObj);
            if (version == 2) {
                OnboardingUtilsKt.parseProfileObState(obJson);
                checkAndFinishObV2();
                isOnboardingHandled = false;
            } else {
                applyLegacyOnboardingState(responseObj);
            }
        }
        return isOnboardingHandled;
    }

    /**
     * Sends the same screen name to both analytics services so the two stay comparable.
     */
    public static void sendOnboardingScreenEvent(String screenName) {
        CleverTapUtils2.sendEventWithExtra("onboarding", "screen_name", screenName);
        FirebaseAnalyticsUtils.sendEventToFirebase("onboarding", "screen_name", screenName);
    }

    /**
     * Mirrors markOnboardingStarted field by field with the opposite values. Both stamp version 2,
     * which keeps checkAndUpgradeToObV2 from migrating again, and both persist with one
     * applyChanges at the end.
     */
    private static void markOnboardingCompleted() {
        OnboardingPreferences mOnboardingPref = OnboardingPreferences.getInstance();
        mOnboardingPref.setProfileDetailsScreen(true);
        mOnboardingPref.setWeightGoalScreen(true);
        mOnboardingPref.setSeverityRecency(true);
        mOnboardingPref.setOnboardSyncAndComplete(true);
        mOnboardingPref.setOnboardDone(true);
        mOnboardingPref.setOnboardStarted(false);
        mOnboardingPref.setObVersion(2);
        mOnboardingPref.applyChanges();
    }

    public static void markOnboardingStarted() {
        OnboardingPreferences mOnboardingPref = OnboardingPreferences.getInstance();
        mOnboardingPref.setProfileDetailsScreen(false);
        mOnboardingPref.setWeightGoalScreen(false);
        mOnboardingPref.setSeverityRecency(false);
        mOnboardingPref.setOnboardSyncAndComplete(false);
        mOnboardingPref.setOnboardDone(false);
        mOnboardingPref.setOnboardStarted(true);
        mOnboardingPref.setObVersion(2);
        mOnboardingPref.applyChanges();
    }

    /**
     * Runs on the io scheduler with an observer that ignores the result, so the caller neither
     * waits for the upload nor sees a failure.
     */
    public static void syncProfileExtrasAsync() {
        AppLogger.debug("debug-obv2", "syncProfileExtrasAsync");
        ProfileExtrasHelper.saveProfileExtras(ProfileExtrasPref.getInstance(),
                new ProfileExtrasFormBuilder().setProfileOnboardingState(OnboardingUtilsKt.getProfileObStateJson()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new EmptyCompletableObserverAdapter());
    }

    /**
     * Used only while registration is not done. Started and not ended marks onboarding started;
     * every other combination, including missing keys (both default to false), marks it completed.
     */
    private static void applyLegacyOnboardingState(JSONObject responseObj) {
        if (!checkAndFinishObV2()) {
            boolean isOnboardingStarted = JSONUtil.getBoolean(responseObj, "ob_started", false);
            boolean isOnboardingCompleted = JSONUtil.getBoolean(responseObj, "ob_ended", false);

            if (isOnboardingStarted && !isOnboardingCompleted) {
                markOnboardingStarted();
            } else {
                markOnboardingCompleted();
            }
        }
    }
}
