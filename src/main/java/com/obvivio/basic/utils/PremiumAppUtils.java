/*
 * Static helpers for the premium side of the app: questionnaire flow ids and answered state,
 * free-trial prompt decisions, which expert-tab fragment to show, dashboard navigation intents,
 * and combined feature-flag checks. fetchCPQuestionnaireSummaryAsync pulls answered state from the
 * network and writes it into DiyObPreferences (keyed by the flow ids read from stored app config)
 * and PremiumPreference. getCpQuestionnaireStatus later reads only those stored values, so it sees
 * fresh data only after that fetch has completed. getExpectedZenroVia picks a fragment class from
 * flags and the plan, and getZenroViaFragment turns that class into an instance. Most dashboard
 * navigation goes through getDashboardIntentToOpenTab, which picks the tab by a resource string
 * from StepTextResources.descriptionResIds.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.IntOverflowUtilsKt;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.BookingActivity;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.zenrovia.presentation.fragment.NewZenroViaFragment;
import com.obvivio.basic.doctor.data.model.DoctorStatus;
import com.obvivio.basic.fragments.ZenroViaFragment;
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity;
import com.obvivio.basic.freetrial.TrialPromptFrequency;
import com.obvivio.basic.freetrial.QuestionnaireApi;
import com.obvivio.basic.freetrial.FreeTrialApi;
import com.obvivio.basic.locale.UserLocaleData;
import com.obvivio.basic.locale.UserLocalePostData;
import com.obvivio.basic.brisaRia.data.datasource.WorkoutPreferenceApi;
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel;
import com.obvivio.basic.models.CPQuestionnaireStatus;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.models.ExpertStatus;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.models.TestimonialApiResponse;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.UserActivityPreference;
import com.obvivio.basic.plans.plan_showcase.B2CFreeUserExpertFragment;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.fenvator.presentation.fragment.FenvaTorFragment;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rest.models.CpDietplanQuestionnaireFlowConfig;
import com.obvivio.basic.rest.models.ExtendedProfileQuestionnaireFlowConfig;
import com.obvivio.basic.rest.models.MedicalProfileQuestionnaireFlowConfig;
import com.obvivio.diydietplanob.data.model.FlowSummaryResponse;
import com.obvivio.questionnaire_data.models.QuestionnaireStatus;

import app.featureflags2.FeatureFlagPreferences;
import app.network.api.PreferenceRepository;
import onboarding.BookAppointmentUiData;
import app.base.rx.Schedulers;
import app.testimonials.TestimonialPrefs;
import onboarding.prefs.DiyObPreferences;
import garlanix.GarlaNixFragment;
import app.adapters.StepTextResources;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.obvivio.basic.R;

public class PremiumAppUtils {

    public static final String DEBUG_TAG = PremiumAppUtils.class.getSimpleName();
    /**
     * Sentinel for "no flow configured", returned by the three config lookups when the stored
     * config or its section is null. The answered checks test flowId < 0 and the diet write in the
     * fetch tests flowId > 0, so both treat -1 as absent.
     */
    public static int DEFAULT_FLOW_ID = -1;
    /**
     * Upper bound used with <= in shouldShowFreeTrialOB, so prompt counts 0 through 3 still allow
     * the prompt and 4 or more block it.
     */
    private static final int FREE_TRIAL_PROMPT_THRESHOLD = 3;

    /**
     * Builds the list in a fixed order (extended profile, medical profile, diet plan) and leaves
     * out only ids equal to DEFAULT_FLOW_ID. For example, if only the medical section is missing
     * from config, the result is [extendedId, dietId]. With no stored config the list is empty.
     * Any other value, including 0, is kept as given.
     */
    @NonNull
    @VisibleForTesting
    public static ArrayList<Integer> getCPQuestionnaireFlowIds(@NonNull AppConfigPreference appConfigPreference) {
        ArrayList<Integer> cpQuestionnaireFlowIds = new ArrayList<>(3);

        int extendedProfileQuestionnaireFlowId = getExtendedProfileQuestionnaireFlowId(appConfigPreference);
        if (extendedProfileQuestionnaireFlowId != DEFAULT_FLOW_ID) {
            cpQuestionnaireFlowIds.add(extendedProfileQuestionnaireFlowId);
        }

        int medicalProfileQuestionnaireFlowId = getMedicalProfileQuestionnaireFlowId(appConfigPreference);
        if (medicalProfileQuestionnaireFlowId != DEFAULT_FLOW_ID) {
            cpQuestionnaireFlowIds.add(medicalProfileQuestionnaireFlowId);
        }

        int cpDietPlanQuestionnaireFlowId = getCpDietPlanQuestionnaireFlowId(appConfigPreference);
        if (cpDietPlanQuestionnaireFlowId != DEFAULT_FLOW_ID) {
            cpQuestionnaireFlowIds.add(cpDietPlanQuestionnaireFlowId);
        }

        return cpQuestionnaireFlowIds;
    }

    /**
     * Deferred, so nothing runs until subscription, and each subscription repeats all three
     * fetches. Each step blocks and sits in its own try, so a failure is logged and the next step
     * still runs. The Completable therefore always completes and never signals an error. No
     * scheduler is applied here, so the subscriber must choose a background one.
     */
    public static Completable fetchCPQuestionnaireSummaryAsync(
            @NonNull AppConfigPreference appConfigPreference,
            @NonNull PremiumPreference premiumPreference,
            @NonNull DiyObPreferences obPreferences) {
        return Completable.defer(
                () -> {
                    // fetch flow summaries for the configured questionnaire flows
                    ArrayList<Integer> flowIds = getCPQuestionnaireFlowIds(appConfigPreference);
                    try {
                        // .blockingGet() blocks until the result arrives, so this whole body must run off
                        // the main thread.
                        FlowSummaryResponse summaries = new PreferenceRepository().fetchFlowSummaries(flowIds).blockingGet();
                        // Writes the answered flag for each flow returned. Flows missing from the
                        // response keep whatever value was stored before.
                        saveCPQuestionnaireFlowSummary(obPreferences, summaries);
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }

                    // fetch diet questionnaire summary to check if user has answered
                    try {
                        // Runs after the summary step, so for the diet flow this result overwrites
                        // the answered flag that the summary may have just written.
                        QuestionnaireStatus status = QuestionnaireApi.getDietPlanSummary().blockingGet();
                        int flowId = PremiumAppUtils.getCpDietPlanQuestionnaireFlowId(appConfigPreference);
                        // Skips the write for DEFAULT_FLOW_ID and also for 0, even though the
                        // answered checks would still look up a flow id of 0.
                        if (flowId > 0) {
                            obPreferences.setFlowAnswered(flowId, status.isQuestionnaireAnswered());
                        }
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }

                    // fetch workout questionnaire answer status
                    try {
                        // The workout answer is not keyed by a flow id. It is stored in
                        // PremiumPreference, where getCpQuestionnaireStatus reads it back.
                        UserWorkoutPreferenceModel userPreferenceModel = BaseApiUtils
                                .getAuthorizedApiRetrofitAdapterV2()
                                .create(WorkoutPreferenceApi.class)
                                .getUserPreference()
                                .blockingGet();
                        premiumPreference.setWorkoutProfileQuestionnaireAnswered(userPreferenceModel.isAllAnswerGiven());
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                    }
                    // Reached even when every step above failed, because each exception is caught.
                    return Completable.complete();
                });
    }

    /**
     * Returns the id exactly as stored in config, without checking it. DEFAULT_FLOW_ID is returned
     * when either the config data or the extended-profile section is null.
     */
    public static int getExtendedProfileQuestionnaireFlowId(@NonNull AppConfigPreference appConfigPreference) {
        AppConfigData configData = appConfigPreference.getAppConfigData2();
        if (configData == null) return DEFAULT_FLOW_ID;

        ExtendedProfileQuestionnaireFlowConfig extendedProfileQuestionnaireFlowConfig = configData.getExtendedProfileQuestionnaireFlowConfig();
        if (extendedProfileQuestionnaireFlowConfig == null) return DEFAULT_FLOW_ID;

        return extendedProfileQuestionnaireFlowConfig.getFlowId();
    }

    /**
     * Same lookup pattern as the extended-profile id, reading the medical-profile section instead.
     */
    public static int getMedicalProfileQuestionnaireFlowId(@NonNull AppConfigPreference appConfigPreference) {
        AppConfigData configData = appConfigPreference.getAppConfigData2();
        if (configData == null) return DEFAULT_FLOW_ID;

        MedicalProfileQuestionnaireFlowConfig medicalProfileQuestionnaireFlowConfig = configData.getMedicalProfileQuestionnaireFlowConfig();
        if (medicalProfileQuestionnaireFlowConfig == null) return DEFAULT_FLOW_ID;

        return medicalProfileQuestionnaireFlowConfig.getFlowId();
    }

    /**
     * Same lookup pattern, reading the diet-plan section. The fetch and
     * isDietQuestionnaireAnswered both depend on this id.
     */
    public static int getCpDietPlanQuestionnaireFlowId(@NonNull AppConfigPreference appConfigPreference) {
        AppConfigData configData = appConfigPreference.getAppConfigData2();
        if (configData == null) return DEFAULT_FLOW_ID;

        CpDietplanQuestionnaireFlowConfig cpDietplanQuestionnaireFlowConfig = configData.getCpDietplanQuestionnaireFlowConfig();
        if (cpDietplanQuestionnaireFlowConfig == null) return DEFAULT_FLOW_ID;

        return cpDietplanQuestionnaireFlowConfig.getFlowId();
    }

    /**
     * Reads only local state and the given status objects, with no network calls. Each answered
     * value reflects the last completed fetch. The result pairs each questionnaire's eligibility
     * with its answered state, plus the feature flag, in the constructor's positional order.
     */
    public static CPQuestionnaireStatus getCpQuestionnaireStatus(
            @NonNull PremiumPreference premiumPreference,
            @NonNull FeatureFlagPreferences featureFlagPreferences,
            @NonNull AppConfigPreference appConfigPreference,
            @NonNull DiyObPreferences obPreferences,
            @NonNull ProfileExtrasPref profileExtrasPref,
            @NonNull ExpertStatus expertStatus,
            @NonNull DoctorStatus doctorStatus) {
        boolean ralreRiaFlagEnabled = featureFlagPreferences.getRalreRiaQuestionnaire();

        boolean eligibleForExtendedProfileQuestionnaire = isEligibleForExtendedProfileQuestionnaire(expertStatus);
        boolean eligibleForMedicalQuestionnaire = isEligibleForMedicalQuestionnaire(profileExtrasPref, doctorStatus);
        boolean eligibleForDietQuestionnaire = isEligibleForDietQuestionnaire(expertStatus);
        boolean eligibleForWorkoutQuestionnaire = isEligibleForWorkoutQuestionnaire(expertStatus);

        boolean extendedProfileQuestionnaireAnswered = isExtendedProfileQuestionnaireAnswered(appConfigPreference, obPreferences);
        boolean medicalQuestionnaireAnswered = isMedicalQuestionnaireAnswered(appConfigPreference, obPreferences);
        boolean dietQuestionnaireAnswered = isDietQuestionnaireAnswered(appConfigPreference, obPreferences);
        // Unlike the other three answered values, this one comes from PremiumPreference rather
        // than from a DiyObPreferences lookup by flow id.
        boolean workoutQuestionnaireAnswered = premiumPreference.isWorkoutProfileQuestionnaireAnswered();

        return new CPQuestionnaireStatus(
                ralreRiaFlagEnabled,
                eligibleForExtendedProfileQuestionnaire,
                eligibleForMedicalQuestionnaire,
                eligibleForDietQuestionnaire,
                eligibleForWorkoutQuestionnaire,
                extendedProfileQuestionnaireAnswered,
                medicalQuestionnaireAnswered,
                dietQuestionnaireAnswered,
                workoutQuestionnaireAnswered
        );
    }

    /**
     * Eligible only when the plan has more than zero experts. A count of zero or less gives false.
     */
    @VisibleForTesting
    public static boolean isEligibleForExtendedProfileQuestionnaire(@NonNull ExpertStatus expertStatus) {
        return expertStatus.getPlanExpertCount() > 0;
    }

    /**
     * Either condition makes the user eligible. The doctor's verified status is read only when no
     * medical condition is recorded.
     */
    @VisibleForTesting
    public static boolean isEligibleForMedicalQuestionnaire(@NonNull ProfileExtrasPref profileExtrasPref,
                                                            @NonNull DoctorStatus doctorStatus) {
        return ProfileUtils.hasMedicalConditions(profileExtrasPref) || doctorStatus.getVerified();
    }

    @VisibleForTesting
    public static boolean isEligibleForDietQuestionnaire(@NonNull ExpertStatus expertStatus) {
        return expertStatus.isNutritionExpertChosen();
    }

    /**
     * Choosing either a fitness or a yoga expert makes the workout questionnaire apply.
     */
    @VisibleForTesting
    public static boolean isEligibleForWorkoutQuestionnaire(@NonNull ExpertStatus expertStatus) {
        return expertStatus.isFitnessExpertChosen() || expertStatus.isYogaExpertChosen();
    }

    /**
     * A negative flow id (missing config) reads as not answered without touching preferences. Any
     * id of 0 or more is looked up in DiyObPreferences.
     */
    @VisibleForTesting
    public static boolean isExtendedProfileQuestionnaireAnswered(@NonNull AppConfigPreference appConfigPreference,
                                                                 @NonNull DiyObPreferences diyObPreferences) {
        int flowId = getExtendedProfileQuestionnaireFlowId(appConfigPreference);
        if (flowId < 0) return false;
        return diyObPreferences.isFlowAnswered(flowId);
    }

    /**
     * Same rule as the extended-profile check, using the medical-profile flow id.
     */
    @VisibleForTesting
    public static boolean isMedicalQuestionnaireAnswered(@NonNull AppConfigPreference appConfigPreference,
                                                         @NonNull DiyObPreferences diyObPreferences) {
        int flowId = getMedicalProfileQuestionnaireFlowId(appConfigPreference);
        if (flowId < 0) return false;
        return diyObPreferences.isFlowAnswered(flowId);
    }

    /**
     * Same rule, using the diet-plan flow id. That flag may have been written by either the
     * summary step or the diet-status step of the fetch.
     */
    @VisibleForTesting
    public static boolean isDietQuestionnaireAnswered(@NonNull AppConfigPreference appConfigPreference,
                                                      @NonNull DiyObPreferences diyObPreferences) {
        int flowId = getCpDietPlanQuestionnaireFlowId(appConfigPreference);
        if (flowId < 0) return false;
        return diyObPreferences.isFlowAnswered(flowId);
    }

    /**
     * Iterates the response directly as a sequence of per-flow entries. An empty response writes
     * nothing. If one flow id appears twice, the later entry wins.
     */
    @VisibleForTesting
    public static void saveCPQuestionnaireFlowSummary(@NonNull DiyObPreferences diyObPreferences,
                                                      @NonNull FlowSummaryResponse flowSummaryResponse) {
        for (BookAppointmentUiData summary : flowSummaryResponse) {
            diyObPreferences.setFlowAnswered(summary.getFlowId(), summary.isAnswered());
        }
    }

    /**
     * The response is saved to TestimonialPrefs before it reaches the subscriber. On an error
     * nothing is saved and the error passes through. The shared schedulers transformer is applied
     * last.
     */
    public static Single<TestimonialApiResponse> getTestimonialData() {
        return FreeTrialApi.getTestimonials()
                .doOnSuccess(body -> TestimonialPrefs.getInstance().saveTestimonials(body).applyChanges())
                .compose(Schedulers.applySchedulers());
    }

    /**
     * Needs base eligibility and a stored prompt count of at most 3. For example, a count of 3
     * gives true and a count of 4 gives false.
     */
    public static boolean shouldShowFreeTrialOB(Profile profile, LocalUtils localUtils, FreeTrialUtils freeTrialUtils) {
        return isUserEligibleForFtPrompt(profile, localUtils)
                && freeTrialUtils.getFreeTrialPromptCount() <= FREE_TRIAL_PROMPT_THRESHOLD;
    }

    /**
     * All three conditions must hold: the profile allows a free trial, the user is not paid, and
     * the user has not opted out locally.
     */
    private static boolean isUserEligibleForFtPrompt(Profile profile, LocalUtils localUtils) {
        return profile.isEligibleForFreeTrial() && !profile.isPaidUser()
                && !localUtils.getFreeTrialOptOut();
    }

    /**
     * Old-cohort prompt decision driven by a server config with three settings: an activity
     * frequency, a time window in milliseconds, and a maximum prompt count. A missing config, or a
     * zero in any of the three, turns the prompt off. On a true result this method records the
     * first-prompt time (if none) and the activity count that triggered the prompt, so the next
     * call compares against that baseline.
     */
    public static boolean shouldShowFreeTrialOBForOldCohort(Profile profile, LocalUtils localUtils,
                                                            FreeTrialUtils freeTrialUtils,
                                                            UserActivityPreference userActivityPreference) {

        if (!isUserEligibleForFtPrompt(profile, localUtils)) {
            return false;
        }

        TrialPromptFrequency data = freeTrialUtils.getFtPromptConfigurationData();

        if (data == null) {
            return false;
        }

        int freq = data.getFrequency();
        long timeThres = data.getTimeThreshold();
        int promptCount = data.getCountThreshold();

        // A zero in any one of the three settings disables the prompt entirely, not just that one
        // limit.
        if (freq == 0 || timeThres == 0 || promptCount == 0) {
            return false;
        }

        int appLaunchCount = userActivityPreference.getAppLaunchCount();
        int foodLoggingCount = userActivityPreference.getFoodLogCount();

        // Returns false only when both counts are below the frequency. For example, with freq 5, 4
        // launches and 6 food logs the check passes.
        if (appLaunchCount < freq && foodLoggingCount < freq) {
            return false;
        }

        long firstTimePromptTime = freeTrialUtils.getFirstTimePromptShownTime();

        // The window starts at the first prompt. Once more than timeThres milliseconds have passed
        // since then, the stored prompt data is reset. A stored time of 0 means no prompt has been
        // shown yet, so nothing is reset.
        if (firstTimePromptTime != 0 && System.currentTimeMillis() - firstTimePromptTime > timeThres) {
            freeTrialUtils.resetPromptData();
        }

        // With no recorded first prompt, the count is treated as 0 whatever value is stored.
        int currPromptCount = firstTimePromptTime == 0 ? 0 : freeTrialUtils.getOldCohortFreeTrialPromptCount();

        // With a count threshold of 2, a current count of 2 already blocks the prompt.
        if (currPromptCount >= promptCount) {
            return false;
        }

        int prevAppLaunchCount = freeTrialUtils.getFreeTrialPromptCountForAppLaunch();
        int prevFoodLoggingCount = freeTrialUtils.getFreeTrialPromptCountForElsaLor();

        // App launches are checked first. If this check fires, the food-log check below is never
        // evaluated and its baseline stays unchanged.
        boolean shouldShowBasedOnAppLaunch = UIUtils.shouldShowSplashBasedOnCount(prevAppLaunchCount, freq,
                appLaunchCount);

        if (shouldShowBasedOnAppLaunch) {
            // Only the first prompt in a window stamps the time, which starts the window checked
            // above.
            if (currPromptCount == 0) {
                freeTrialUtils.setFirstTimePromptShownTime();
            }
            // Stores the current launch count as the baseline that the next launch check is
            // compared against.
            freeTrialUtils.setFreeTrialPromptCountForAppLaunch(appLaunchCount);
            return true;
        }

        // Reached only when the launch check did not fire, and compared against the food-log
        // baseline.
        boolean shouldShowBasedOnElsaLor = UIUtils.shouldShowSplashBasedOnCount(prevFoodLoggingCount, freq,
                foodLoggingCount);

        if (shouldShowBasedOnElsaLor) {
            if (currPromptCount == 0) {
                freeTrialUtils.setFirstTimePromptShownTime();
            }
            // Only the food-log baseline is updated here. The launch baseline keeps its earlier
            // value.
            freeTrialUtils.setFreeTrialPromptCountForFoodLog(foodLoggingCount);
            return true;
        }

        return false;
    }

    /**
     * Uses the same base eligibility as the other prompts, but not the prompt-count threshold. The
     * remaining decision belongs to the FreeTrialUtils singleton.
     */
    public static boolean shouldShowFreeTrialOnElsaLor(Profile profile, LocalUtils localUtils) {
        return isUserEligibleForFtPrompt(profile, localUtils)
                && FreeTrialUtils.getInstance().shouldShowFTFCPopupPostElsaLor();
    }

    /**
     * FenvaTorFragment is the only branch that sends an analytics event, and a null source is
     * reported as "notifications". Any class not matched here falls back to a plain
     * ZenroViaFragment.
     */
    public static Fragment getZenroViaFragment(@NonNull Class<?> expectedFragment, @Nullable String source) {
        // Classes are compared by identity, so a subclass of any listed fragment matches no branch
        // and gets the default.
        if (expectedFragment == FenvaTorFragment.class) {
            // Send analytics event on opening the Pro tab
            CleverTapUtils2.sendEventWithExtra("coach_tab_v3",
                    "source", source == null ?
                            "notifications" : source);
            return FenvaTorFragment.newInstance();
        } else if (expectedFragment == NewZenroViaFragment.class) {
            return NewZenroViaFragment.newInstance();
        } else if (expectedFragment == ZenroViaFragment.class) {
            // This is the only branch that passes source to the fragment it creates.
            return ZenroViaFragment.newInstance(source);
        } else if (expectedFragment == B2CFreeUserExpertFragment.class) {
            return new B2CFreeUserExpertFragment();
        } else if (expectedFragment == GarlaNixFragment.class) {
            return new GarlaNixFragment();
        }
        // The fallback uses the no-argument constructor, so source is not passed, unlike the
        // explicit ZenroViaFragment branch.
        return new ZenroViaFragment();
    }

    /**
     * Returns a new free-user expert fragment every time, whatever the profile state.
     */
    public static Fragment getGoProOrFreeTrialFragment() {
        return new B2CFreeUserExpertFragment();
    }

    /**
     * Reads the app's current profile and the LocalUtils and FreeTrialUtils singletons. It returns
     * the free-trial deep-link activity while the prompt rules allow it, and otherwise the pricing
     * activity class the profile reports.
     */
    private static Class<?> getGoProOrFreeTrialClass() {
        Profile profile = ObvivioApp.getInstance().getProfile();
        LocalUtils localUtils = LocalUtils.getInstance();
        FreeTrialUtils freeTrialUtils = FreeTrialUtils.getInstance();

        if (shouldShowFreeTrialOB(profile, localUtils, freeTrialUtils)) {
            return FreeTrialDeepLinkActivity.class;
        }

        return ObvivioApp.getInstance().getProfile().getPricingActivityClass();
    }

    public static Intent getGoProOrFreeTrialIntent(Context context, String source) {
        // The target class is chosen when this intent is built, so it reflects the prompt count at
        // that moment.
        Intent i = new Intent(context, getGoProOrFreeTrialClass());
        // The "source" extra is added only for a non-null source.
        if (source != null)
            i.putExtra("source", source);
        return i;
    }

    /**
     * Gives the same result as getGoProOrFreeTrialClass, exposed publicly.
     */
    public static Class<?> getPledgeOrGoProClass() {
        return getGoProOrFreeTrialClass();
    }

    public static Intent getDashboardIntentToOpenTab(Context context, String tabName) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // CLEAR_TOP is always set, so if a dashboard is already in the task, the activities above
        // it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-activity context needs a fresh task to start the dashboard
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The tab extra is added only when tabName passes ObvivioUtils.isNotEmpty, so null or
        // empty names open the dashboard with no tab chosen.
        if (ObvivioUtils.isNotEmpty(tabName)) {
            intent.putExtra("tab_name_to_open", tabName);
        }
        return intent;
    }

    /**
     * The checks are ordered by priority. The pro tab and free consultation flags win even when
     * the user has no plan. Without a plan, or with a plan that has no experts, the user gets the
     * free-user expert screen before the coach flags are looked at. coachFragmentEnabled also maps
     * to FenvaTorFragment.
     */
    public static Class<?> getExpectedZenroVia(
            boolean fenvaTorEnabled,
            boolean coachFragmentEnabled,
            boolean experimentalCoachsFragmentEnabled,
            boolean garlaNixFragmentEnabled,
            @Nullable PremiumPlan plan) {
        // Example: with fenvaTor and garlaNix off, a plan with zero experts, and
        // coachFragmentEnabled on, the result is B2CFreeUserExpertFragment, because the plan check
        // comes before the coach flag.
        if (fenvaTorEnabled) {
            return FenvaTorFragment.class;
        } else if (garlaNixFragmentEnabled) {
            return GarlaNixFragment.class;
        } else if (plan == null || plan.getExpertsCount() == 0) {
            return B2CFreeUserExpertFragment.class;
        } else if (coachFragmentEnabled) {
            return FenvaTorFragment.class;
        } else if (experimentalCoachsFragmentEnabled) {
            return NewZenroViaFragment.class;
        } else {
            return ZenroViaFragment.class;
        }
    }

    public static Intent getDashboardExpertTabIntent(Context context) {
        // The tab name is the string resource at index 1 of descriptionResIds. The booking,
        // pricing and plans-highlight helpers open the same tab.
        return getDashboardIntentToOpenTab(context, context.getString(StepTextResources.descriptionResIds[1]));
    }

    public static void goToDashboard(Context context) {
        // A bare intent with no flags and no tab extra, started from whatever context is passed.
        context.startActivity(new Intent(context, DashboardActivity.class));
    }

    public static void goToDashboardAndOpenExpertTab(Context context) {
        goToDashboardAndOpenExpertTab(context, false);
    }

    public static void goToDashboardAndOpenExpertTab(Context context, boolean forceChange) {
        Intent dashboardIntent = getDashboardExpertTabIntent(context);
        // The "force_change" extra is always present. The one-argument overload sets it to false.
        dashboardIntent.putExtra("force_change", forceChange);
        context.startActivity(dashboardIntent);
    }

    /**
     * Starts a two-activity stack: booking is shown on top with the dashboard (tab index 1)
     * beneath, so leaving booking returns to that tab. The expert's username travels under
     * "expert_username".
     */
    public static void goToDashboardAndOpenBooking(Context context, Expert expert) {
        Intent dashboardIntent = getDashboardIntentToOpenTab(context,
                context.getString(StepTextResources.descriptionResIds[1]));
        Intent bookingIntent = new Intent(context, BookingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("expert_username", expert.username);
        bookingIntent.putExtras(bundle);
        context.startActivities(new Intent[]{dashboardIntent, bookingIntent});
    }

    public static void goToDashboardAndOpenPricing(Context context) {
        goToDashboardAndOpenPricing(context, null);
    }

    /**
     * The dashboard gets the extras nested as one bundle under "extra_data_bundle". PlansActivity,
     * when added, gets the same keys copied in directly. Only premium or FC users get
     * PlansActivity pushed on top, so the array holds one or two intents, with the last one shown.
     */
    public static void goToDashboardAndOpenPricing(Context context, Bundle extras) {
        Intent dashboardIntent = getDashboardIntentToOpenTab(context,
                context.getString(StepTextResources.descriptionResIds[1]));
        if (extras != null) {
            dashboardIntent.putExtra("extra_data_bundle", extras);
        }

        List<Intent> intentList = new ArrayList<>();
        intentList.add(dashboardIntent);
        if (ProfileUtils.isUserPremiumOrInFC()) {
            Intent plansIntent = new Intent(context, PlansActivity.class);
            if (extras != null) {
                plansIntent.putExtras(extras);
            }
            intentList.add(plansIntent);
        }
        Intent[] intentArray = new Intent[intentList.size()];
        // The array was sized to the list, so toArray fills and returns that same array.
        intentArray = intentList.toArray(intentArray);
        context.startActivities(intentArray);
    }

    public static void goToDashboardWithNewTask(Context context) {
        // Sets CLEAR_TOP and NEW_TASK but not CLEAR_TASK, and adds no tab extra, unlike
        // getDashboardIntentToOpenTab.
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToDashboardAndOpenTasks(Context context) {
        // Opens the tab at index 2 of descriptionResIds and asks it to show "tasks" through the
        // "me_tab_to_show" extra.
        Intent dashboardIntent = getDashboardIntentToOpenTab(context,
                context.getString(StepTextResources.descriptionResIds[2]));
        dashboardIntent.putExtra("me_tab_to_show", "tasks");
        context.startActivity(dashboardIntent);
    }

    public static void goToDashboardAndShowSnackBarMessage(@Nullable UserLocalePostData data, Context context) {
        // A wrapper is created even when data is null, so the overload below always receives a
        // non-null object and always sets the snackbar extras from this path.
        UserLocaleData userLocalePostData = new UserLocaleData(data, null);
        goToDashboardAndShowSnackBarMessage(userLocalePostData, context);
    }

    /**
     * The bundle is always passed on, even when empty. goToDashboardAndOpenPricing therefore
     * always sets "extra_data_bundle" and copies the bundle into PlansActivity when that is added.
     */
    public static void goToDashboardAndShowSnackBarMessage(@Nullable UserLocaleData userLocaleData, Context context) {
        Bundle extraBundle = new Bundle();

        if (userLocaleData != null) {
            extraBundle.putBoolean("show_snackbar_for_plan_change", true);
            extraBundle.putInt("snackbar_icon", R.drawable.layer_plan_change_icon);

            // Fills the plan-location message with the secondary location text taken from the
            // locale data.
            String message = context.getString(R.string.plan_location_change_message,
                    AppUtils.getUserLocationDetailSecondaryText(userLocaleData));
            extraBundle.putString("snackbar_message", message);
        }

        PremiumAppUtils.goToDashboardAndOpenPricing(context, extraBundle);
    }

    /**
     * Coach connect needs both diet-rating flags plus its own flag. The call-flow and message-flow
     * checks below each add one more flag, so each of them needs four flags on.
     */
    public static boolean isDpCoachConnectEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isDietRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpDietPlanCoachConnect();
    }

    public static boolean isDpCoachConnectCallFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isDpCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpDietPlanCallFlow();
    }

    public static boolean isDpCoachConnectMessageFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isDpCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpDietPlanMessageFlow();
    }

    /**
     * Additional feedback depends on diet rating but not on coach connect.
     */
    public static boolean isDpAdditionalFeedbackEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isDietRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpDietPlanAdditionalFeedback();
    }

    /**
     * Base of every diet-plan rating check: the general CP ratings flag and the diet-plan rating
     * flag must both be on.
     */
    public static boolean isDietRatingEnabled(FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getCpRatings() && featureFlagPreferences.getDietPlanRating();
    }


    /**
     * The switch matches exactly, including case. "dietitian" and "nutritionist" share the diet
     * flag, and any other type, or null, gives false.
     */
    public static boolean isWhatsappCoachChatEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences, @Nullable String coachType) {
        if (coachType == null) {
            return false;
        }
        switch (coachType) {
            case "doctor":
                return isWhatsappDoctorChatEnabled(featureFlagPreferences);
            case "trainer":
                return isWhatsappFitnessChatEnabled(featureFlagPreferences);
            case "yoga":
                return isWhatsappYogaChatEnabled(featureFlagPreferences);
            case "dietitian":
            case "nutritionist":
                return isWhatsappDietChatEnabled(featureFlagPreferences);
            default:
                return false;
        }
    }

    @Nullable
    public static String getWhatsappCoachChatDeeplink(@NonNull PremiumPreference premiumPreference, @Nullable String coachType) {
        if (coachType == null) {
            return null;
        }
        if ("nutritionist".equalsIgnoreCase(coachType)) {
            coachType = "dietitian";
        }
        Map<String, String> whatsappCoachChatMap = premiumPreference.getWhatsappCoachChatConfig();
        if (whatsappCoachChatMap == null) {
            return null;
        }
        return whatsappCoachChatMap.get(coachType);
    }

    /**
     * Each per-type WhatsApp check needs the global WhatsApp coach chat flag as well as its own
     * type flag.
     */
    @VisibleForTesting
    public static boolean isWhatsappDietChatEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getWhatsappCoachChat() && featureFlagPreferences.getDietCoachWhatsappChat();
    }

    @VisibleForTesting
    public static boolean isWhatsappFitnessChatEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getWhatsappCoachChat() && featureFlagPreferences.getFitnessCoachWhatsappChat();
    }

    @VisibleForTesting
    public static boolean isWhatsappYogaChatEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getWhatsappCoachChat() && featureFlagPreferences.getYogaCoachWhatsappChat();
    }

    @VisibleForTesting
    public static boolean isWhatsappDoctorChatEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getWhatsappCoachChat() && featureFlagPreferences.getDoctorWhatsappChat();
    }

    public static boolean showExplodingFeatureNotification(Profile profile) {
        // True only for trial members who have used at least one day. For example, with 7 total
        // days, 7 remaining gives false and 6 remaining gives true.
        return profile.getMembershipStatus() == Profile.MembershipStatus.ON_TRIAL && profile.getFreeTrialDaysRemaining() < profile.getFreeTrialDaysTotal();
    }

    /**
     * Base for the workout rating checks: the CP ratings flag and the workout-plan rating flag.
     */
    public static boolean isWorkoutRatingEnabled(FeatureFlagPreferences featureFlags) {
        return featureFlags.getCpRatings() && featureFlags.getWorkoutPlanRating();
    }

    /**
     * Base for the yoga rating checks: the CP ratings flag and the yoga rating flag.
     */
    public static boolean isYogaRatingEnabled(FeatureFlagPreferences featureFlagPreferences) {
        return featureFlagPreferences.getCpRatings() && featureFlagPreferences.getZenveTecRating();
    }

    /**
     * Workout coach connect builds on the workout rating base. The call-flow and message-flow
     * checks each add one more flag on top of this.
     */
    public static boolean isWorkoutRatingCoachConnectEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isWorkoutRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpWorkoutPlanCoachConnect();
    }

    public static boolean isWorkoutRatingCoachConnectCallFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isWorkoutRatingCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpWorkoutPlanCallFlow();
    }

    public static boolean isWorkoutRatingCoachConnectMessageFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isWorkoutRatingCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpWorkoutPlanMessageFlow();
    }

    /**
     * Workout additional feedback needs only the rating base, not coach connect.
     */
    public static boolean isWorkoutRatingAdditionalFeedbackEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isWorkoutRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpWorkoutPlanAdditionalFeedback();
    }

    /**
     * Yoga follows the same layering as workout: rating base, then coach connect, then call or
     * message flow.
     */
    public static boolean isYogaRatingCoachConnectEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isYogaRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpZenveTecCoachConnect();
    }

    public static boolean isYogaRatingCoachConnectCallFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isYogaRatingCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpZenveTecCallFlow();
    }

    public static boolean isYogaRatingCoachConnectMessageFlowEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isYogaRatingCoachConnectEnabled(featureFlagPreferences) && featureFlagPreferences.getCpZenveTecMessageFlow();
    }

    /**
     * Yoga additional feedback needs only the yoga rating base.
     */
    public static boolean isYogaRatingAdditionalFeedbackEnabled(@NonNull FeatureFlagPreferences featureFlagPreferences) {
        return isYogaRatingEnabled(featureFlagPreferences) && featureFlagPreferences.getCpZenveTecAdditionalFeedback();
    }

    /**
     * Returns -1 when the profile has no premium join date. Otherwise the long day difference is
     * narrowed to int through toIntExact.
     */
    public static int getDaysSinceJoinedPremium() {
        Date joinedPremiumDate = ObvivioApp.getInstance().getProfile().getPremiumPlanJoinedDate();
        if (joinedPremiumDate == null) {
            return -1;
        }
        return IntOverflowUtilsKt.toIntExact(ExpertConnectUtils.getDateDiffFromJoinedToCurrentDate(joinedPremiumDate));
    }

    public static void goToDashboardAndOpenPlansWithHighlight(Context context) {
        Intent dashboardIntent = getDashboardIntentToOpenTab(context,
                context.getString(StepTextResources.descriptionResIds[1]));
        // Opens the tab at index 1 and adds "highlight_tab" set to true.
        dashboardIntent.putExtra("highlight_tab", true);
        context.startActivity(dashboardIntent);
    }

    public static void goToDashboardAndOpenDashboardPosition(Context context) {
        // Opens the tab at index 0 of descriptionResIds, with no other extras.
        Intent dashboardIntent = getDashboardIntentToOpenTab(context,
                context.getString(StepTextResources.descriptionResIds[0]));
        context.startActivity(dashboardIntent);
    }

    /** Back to the dashboard (the shop's "continue shopping" and "explore" exits): the dashboard on top, the rest closed. */
    public static void goToDashboardAndOpenFoods(Context context) {
        // Built through the activity's own factory rather than getDashboardIntentToOpenTab, so no
        // tab extra is set, and these flags are added to whatever the factory already set.
        Intent intent = com.obvivio.basic.activities.DashboardActivity.Companion.createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
