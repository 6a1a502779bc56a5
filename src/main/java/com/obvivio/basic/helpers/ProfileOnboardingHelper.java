/*
 * Keeps the onboarding progress flags in AppPreferences consistent with the profile and sends the
 * user to whichever onboarding or corporate screen is still pending. checkAndResumeOnboarding is
 * the router: for logged-out users it first migrates pre-version-2 state, then tries the corporate
 * disclaimer, corporate join, the logged-in profile flow and finally the in-progress old or new
 * onboarding flow, starting the first screen that applies. markOnboardingCompleted and
 * markOnboardingPending each write a fixed set of flags at version 2, and
 * checkAndFinishOnboardingV2 switches to the completed set when the profile says onboarding is
 * done while the flags still say it is in progress. restoreOnboardingState and
 * applyOnboardingFromJson rebuild these flags from saved JSON, and syncProfileExtras sends the
 * current state through ProfileExtrasHelper.
 */
package com.obvivio.basic.helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.auth.AuthPreference;
import com.obvivio.auth.model.OnboardingScreenConfig;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.CorpChallengeJoinActivity;
import com.obvivio.basic.app_buildup.model.ProfileOnboardingState;
import com.obvivio.basic.corporate.CorporateDisclaimerActivity;
import com.obvivio.basic.new_onboarding.ChoosePrimaryGoalActivity;
import com.obvivio.basic.onboarding.OnboardingUtilsKt;
import com.obvivio.basic.onboarding.data.OnboardingDataStore;
import com.obvivio.basic.onboarding.domain.NewProfileOBUtils;
import com.obvivio.basic.onboarding.views.BasicInformationV3Activity;
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity;
import com.obvivio.basic.persistence.AppConfigPrefs;
import com.obvivio.basic.persistence.AppPreferences;
import com.obvivio.basic.persistence.OnboardingPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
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
import com.obvivio.fa.FaPreference;
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileOnboardingHelper {

    /**
     * Returns whether the profile counts onboarding as done (registration done or onboarding
     * shown). Flags are written and synced only when they also say onboarding is in progress; e.g.
     * registration done with obStarted true and obEnded false marks completed and returns true,
     * while obEnded already true writes nothing but still returns true.
     */
    public static boolean checkAndFinishOnboardingV2() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        boolean isOnboardingComplete = profile.isRegistrationDone() || profile.isOnBoardingShown();
        boolean isOnboarding = isOnboardingInProgress();

        AppLogger.debug("debug-obv2", "checkAndFinishOBV2: regDone=" + profile.isRegistrationDone() +
                ", obShown=" + profile.isOnBoardingShown() + ", isOb=" + isOnboarding);

        if (isOnboarding && isOnboardingComplete) {
            AppLogger.debug("debug-obv2", "checkAndFinishOBV2: Mark Ob as completed");
            // Flags are written before the sync so the synced state already reads as completed.
            markOnboardingCompleted();
            syncProfileExtras();
        }
        return isOnboardingComplete;
    }

    /**
     * Check and resume onboarding for user based on active flow.
     */
    public static boolean checkAndResumeOnboarding(Context context, @Nullable BaseBranchReferralParams referralParams) {
        // Returns true when a screen was started or the flow is otherwise handled, false when
        // nothing is pending; the checks run in order and the first that applies wins.
        AppLogger.debug("debug-profile-extras", "checkAndResumeOnboarding: " + OnboardingUtilsKt.currentOnboardingState());

        AuthPreference authPreference = AuthPreference.getInstance();
        if (!authPreference.isLoggedIn()) {
            // Only logged-out users are migrated, and before any flag is read, so the checks below
            // see version-2 flags.
            migrateOnboardingState(true);
        }

        AppLogger.debug("debug-profile-extras", "checkAndResumeOnboarding: checkAndUpgradeToObV2 = " + OnboardingUtilsKt.currentOnboardingState());

        AppPreferences appPreferences = AppPreferences.getInstance();
        OnboardingDataStore onboardingDataStore = OnboardingDataStore.getInstance();
        FaPreference faPreference = FaPreference.getInstance();
        Profile profile = ObvivioApp.getInstance().getProfile();

        if (AppConfigPrefs.getInstance().isCorporateDisclaimerPending() && CorporateDisclaimerActivity.shouldShowDisclaimer(context)){
            if (referralParams != null){
                CleverTapUtils2.sendEventWithExtra("referral", "branch", CorporateDisclaimerActivity.class.getSimpleName());
            }
            // This branch starts no activity itself; it returns true so the caller treats the flow
            // as handled and only logs the referral.
            return true;
        }

        // The corporate join steps run in order: primary goal, then the next URL, then joining the
        // challenge. When none applies, this returns false so the caller goes on.
        if (PrefUtil.instance().isCorporateJoinRequired()) {
            String nextUrl = PrefUtil.instance().getNextUrl();
            if (ObvivioUtils.isEmpty(ProfileExtrasPref.getInstance().getPrimaryGoal())) {
                context.startActivity(ChoosePrimaryGoalActivity.createIntent(context));
                if (referralParams != null){
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", ChoosePrimaryGoalActivity.class.getSimpleName());
                }
            } else if (ObvivioUtils.isNotEmpty(nextUrl)) {
                UrlUtils.openStackedActivitiesOrWebView(context, nextUrl, null);
                if (referralParams != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", nextUrl);
                }
            } else if (!profile.isPartOfACorporate()) {
                context.startActivity(CorpChallengeJoinActivity.createIntent(context));
                if (referralParams != null){
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", CorpChallengeJoinActivity.class.getSimpleName());
                }
            } else {
                return false;
            }
            return true;
        }

        // Logged-in order: pending profile screens unless the profile is completed, then profile
        // sync, then tracker onboarding, then pending screens again unless onboarding is done.
        // Example: a pending screen, profile completed, sync done, no tracker needed and
        // onboarding not done reaches the second check and starts NewProfileOnboardingActivity.
        if (authPreference.isLoggedIn()) {
            Map<String, OnboardingScreenConfig> onboardingScreenConfigs = NewProfileOBUtils.buildScreenConfigs(authPreference);
            // -1 means no screen is pending.
            int pendingIndex = NewProfileOBUtils.findFirstPendingScreen(onboardingDataStore, onboardingScreenConfigs, true);
            if (pendingIndex != -1 && !authPreference.isProfileCompleted()) {
                NewProfileOnboardingActivity.start(context);
                return true;
            }

            if (!appPreferences.isProfileSyncDone()) {
                OnboardingLoadingActivity.start(context, null);
                return true;
            }

            if (authPreference.isTrackerOnboardingRequired()) {
                OnboardingTrackerMainActivity.Companion.launch(context, true, null, null, null);
                return true;
            }

            // Same lookup as above with the same arguments, now tested against isOnboardingDone
            // instead of isProfileCompleted.
            int incompleteOnboardingIndex = NewProfileOBUtils.findFirstPendingScreen(onboardingDataStore, onboardingScreenConfigs, true);
            if (incompleteOnboardingIndex != -1 && !authPreference.isOnboardingDone()) {
                NewProfileOnboardingActivity.start(context);
                return true;
            }

            return false;
        }

        // Logged-out users with onboarding started but not ended; FaPreference picks the old
        // screens here and the new profile flow in the next branch.
        if (isOnboardingInProgress() && !faPreference.isNewOnboarding()) {
            boolean isGoalScreenPending = !appPreferences.isGoalScreenSeen();
            boolean isWeightSummaryPending = !appPreferences.isWeightSummarySeen();

            if (isGoalScreenPending || isWeightSummaryPending) {
                // The pending flag is cleared before each onboarding screen is launched.
                OnboardingPreference.getInstance().setPending(false);
                BasicInformationV3Activity.Companion.launch(context);

                if (referralParams != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", "1 " + BasicInformationV3Activity.class.getSimpleName());
                }
                return true;
            }

            if (!appPreferences.isProfileSyncDone()) {
                OnboardingPreference.getInstance().setPending(false);
                OnboardingLoadingActivity.start(context);

                if (referralParams != null) {
                    CleverTapUtils2.sendEventWithExtra("referral", "branch", OnboardingLoadingActivity.class.getSimpleName());
                }
                return true;
            }
        } else if (isOnboardingInProgress() && faPreference.isNewOnboarding()) {
            // New flow: the first pending screen wins over the loading screen.
            Map<String, OnboardingScreenConfig> onboardingScreenConfigs = NewProfileOBUtils.buildScreenConfigs(authPreference);
            int index = NewProfileOBUtils.findFirstPendingScreen(onboardingDataStore, onboardingScreenConfigs, true);
            if (index != -1) {
                OnboardingPreference.getInstance().setPending(false);
                NewProfileOnboardingActivity.start(context);
                return true;
            }

            if (!appPreferences.isProfileSyncDone()) {
                OnboardingPreference.getInstance().setPending(false);
                OnboardingLoadingActivity.start(context);
                return true;
            }
        }

        // Also reached when onboarding is in progress but no screen is pending and profile sync is
        // done.
        return false;
    }

    public static void launchOnboardingScreen(@NonNull Context context, @NonNull FaPreference faPreference) {
        // The pending flag is cleared first; FaPreference then picks the old or the new onboarding
        // screen, as in checkAndResumeOnboarding.
        OnboardingPreference.getInstance().setPending(false);
        if (!faPreference.isNewOnboarding()) {
            BasicInformationV3Activity.Companion.launch(context);
        } else {
            NewProfileOnboardingActivity.start(context);
        }
    }

    public static void migrateOnboardingState(boolean sendAlert) {
        int obVersion = OnboardingUtilsKt.getOnboardingVersion();
        // Below version 2 the stored state is rebuilt as JSON, restored through
        // restoreOnboardingState, optionally reported, then synced; at version 2 only the
        // completion check runs.
        if (obVersion < 2) {
            String stateAsJson = new ProfileOnboardingState()
                    .loadFromPreferences()
                    .toJson2();

            restoreOnboardingState(stateAsJson);

            if (sendAlert) {
                BaseAlertManager.sendAlert("ObV2MigrationMissed");
            }

            syncProfileExtras();
        } else {
            checkAndFinishOnboardingV2();
        }
    }

    public static void ensureOnboardingState() {
        // When the profile does not show onboarding as done, the flags are reset to the pending
        // set.
        boolean isOnboardingFinished = checkAndFinishOnboardingV2();
        if (!isOnboardingFinished) {
            markOnboardingPending();
        }
    }

    /**
     * Resets each onboarding flag, then clears the preference store and applies once.
     */
    public static void clearOnboardingState() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.setObStarted(false);
        appPreferences.setWeightSummarySeen(false);
        appPreferences.setObEnded(false);
        appPreferences.setTargetWeightSet(false);
        appPreferences.setTargetDateSet(false);
        appPreferences.setMedicalCondSet(false);
        appPreferences.setProfileSaved(false);
        appPreferences.setGoalScreenSeen(false);
        appPreferences.setProfileSyncDone(false);

        appPreferences.clear();
        appPreferences.applyChanges();
    }

    public static int getObVersion(@Nullable JSONObject jsonObject) {
        // Returns 0 for a null object or a missing key; JSONUtil.getInt also defaults to 0.
        if (jsonObject != null && jsonObject.has("ob_version")) {
            return JSONUtil.getInt(jsonObject, "ob_version", 0);
        } else {
            return 0;
        }
    }

    public static boolean isOnboardingInProgress() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        // In progress means started and not yet ended.
        return appPreferences.isObStarted() && !appPreferences.isObEnded();
    }

    public static boolean isOnboardingAtFirstStep() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        // Same as isOnboardingInProgress, but also requires stored version 1.
        return appPreferences.isObStarted() && !appPreferences.isObEnded() && 1 == appPreferences.getObVersion();
    }

    // Restore onboarding state (V1 and V2)
    public static boolean restoreOnboardingState(@Nullable String jsonString) {
        // Returns false only for version-2 JSON; null, empty or unparseable input falls back to
        // ensureOnboardingState and returns true. Example: an object with ob_version 2 is saved as
        // given and returns false, while one with ob_started true and no ob_version is read as
        // version 0 and goes to applyOnboardingFromJson.
        JSONObject jsonObject = null;
        if (!ObvivioUtils.isEmpty(jsonString)) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                // A parse failure is logged and treated like missing input.
                CrashReporter.logException(e);
            }
        }

        if (jsonObject == null) {
            ensureOnboardingState();
            return true;
        }

        int obVersion = getObVersion(jsonObject);
        if (obVersion == 2) {
            // The raw string is stored first, then reconciled with the profile.
            OnboardingUtilsKt.saveOnboardingState(jsonString);
            checkAndFinishOnboardingV2();
            return false;
        } else {
            applyOnboardingFromJson(jsonObject);
            return true;
        }
    }

    public static void sendOnboardingScreenEvent(String screenName) {
        // The same screen event goes to both analytics services.
        CleverTapUtils2.sendEventWithExtra("onboarding", "screen_name", screenName);
        FirebaseAnalyticsUtils.sendEventToFirebase("onboarding", "screen_name", screenName);
    }

    /**
     * Writes the completed set (started and ended true, version 2) in one applyChanges; profile
     * sync is set to not done.
     */
    public static void markOnboardingCompleted() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.setObStarted(true);
        appPreferences.setObEnded(true);
        appPreferences.setPlanSelected(true);
        appPreferences.setProfileSaved(true);
        appPreferences.setGoalScreenSeen(true);
        appPreferences.setProfileSyncDone(false);
        appPreferences.setObVersion(2);
        appPreferences.applyChanges();
    }

    /**
     * Writes the pending set (started and ended false, version 2) in one applyChanges; profile
     * sync is set to done.
     */
    public static void markOnboardingPending() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.setObStarted(false);
        appPreferences.setObEnded(false);
        appPreferences.setPlanSelected(false);
        appPreferences.setProfileSaved(false);
        appPreferences.setGoalScreenSeen(false);
        appPreferences.setProfileSyncDone(true);
        appPreferences.setObVersion(2);
        appPreferences.applyChanges();
    }

    public static void syncProfileExtras() {
        AppLogger.debug("debug-obv2", "syncProfileExtrasAsync");
        // Sends the state read at call time; the empty observer ignores the result.
        ProfileExtrasHelper.saveProfileExtras(
                        ProfileExtrasPref.getInstance(),
                        new ProfileExtrasFormBuilder()
                                .setProfileOnboardingState(OnboardingUtilsKt.currentOnboardingState()))
                .h(RxSchedulers.getInstance())
                .a(new EmptyCompletableObserverAdapter());
    }

    public static void applyOnboardingFromJson(JSONObject jsonObject) {
        // The profile-based check runs first and wins; only if it reports unfinished are the JSON
        // flags used. Example: ob_started true and ob_ended false gives pending; ob_started false,
        // ob_ended true or missing keys (defaulting to false) give completed.
        boolean isOnboardingFinished = checkAndFinishOnboardingV2();
        if (!isOnboardingFinished) {
            boolean isOnboardingStarted = JSONUtil.getBoolean(jsonObject, "ob_started", false);
            boolean isOnboardingEnded = JSONUtil.getBoolean(jsonObject, "ob_ended", false);

            if (!isOnboardingStarted || isOnboardingEnded) {
                markOnboardingCompleted();
            } else {
                markOnboardingPending();
            }
        }
    }

}
