/*
 * Records onboarding progress and questionnaire answers in the private "pref_onboard" preferences
 * file through one lazily created instance. Screen flags are booleans, answers are nullable
 * strings, weights are floats and the onboarding version is an int; getters return false, null, -1
 * or 0 when nothing is stored. Most setters commit synchronously, while setBasicInfoDone,
 * setProfileSaved, setRegistrationStepDone and setOnboardingConfig use apply. Marking onboarding
 * done through setOnboardDone also updates the profile and enqueues ProfileSaveJobIntentService,
 * so completion is recorded both locally and in the profile.
 */
package com.obvivio.basic.persistence;

import com.google.gson.JsonObject;
import android.content.Context;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService;

public class OnboardingPreferences extends BaseSharedPreference {

    /**
     * This is the name of the preferences file itself, not a key inside it.
     */
    private static final String PREF_ONBOARD = "pref_onboard";
    /**
     * Each constant below names one entry shared by a setter and its getter. Several keys, such as
     * "pref_onboard_done" and "pref_onboard_started", appear as literals in the methods instead,
     * so renaming one means updating every place that literal appears.
     */
    private static final String PREF_ONBOARD_MEDICAL_SELECTED_SCREEN = "pref_onboard_medical_selected_screen";
    private static final String PREF_MEDICATION_USAGE = "pref_medication_usage";
    private static final String PREF_DISCOVERY_SOURCE = "pref_discovery_source";
    private static final String PREF_CHECKED_MED_CONDITIONS = "pref_checked_med_conditions";
    private static final String PREF_DIET_PREFERENCE = "pref_diet_preference";
    /**
     * Stored as a boolean even though the surrounding answer keys hold strings.
     */
    private static final String PREF_SEVERITY_RECENCY = "pref_severity_recency";
    private static final String PREF_WORKOUT_PREFERENCE = "pref_workout_preference";
    private static final String PREF_GLP_MEDICATIONS_DURATION = "pref_glp_medications_duration";
    private static final String PREF_GLP_STOP_DURATION = "pref_glp_stop_duration";
    private static final String PREF_GLP_STOP_REASON = "pref_glp_stop_reason";
    private static final String PREF_GOAL_MOTIVATION = "pref_goal_motivation";
    private static final String PREF_OTHER_APPS = "pref_other_apps";
    private static final String PREF_GLP_MEDICATIONS_CHALLENGES = "pref_glp_medications_challenges";
    private static final String PREF_GLP_WEIGHT_CHANGE = "pref_glp_weight_change";
    private static final String PREF_GLP_HIGH_PROTEIN_INTAKE = "pref_glp_high_protein_intake";
    private static final String PREF_GLP_PROCESSED_FOOD_INTAKE = "pref_glp_processed_food_intake";
    private static final String PREF_WAS_ON_GLP_MEDICATIONS = "pref_was_on_glp_medications";
    private static final String PREF_WILL_BE_ON_GLP_MEDICATIONS = "pref_will_be_on_glp_medications";
    private static final String PREF_ONBOARD_MAIN_GOAL_SCREEN = "pref_onboard_main_goal_screen";
    private static final String PREF_ONBOARD_GOAL_SCREEN = "pref_onboard_goal_screen";
    private static final String PREF_ONBOARD_LEVEL_SCREEN = "pref_onboard_level_screen";
    private static final String PREF_ONBOARD_PROFILE_DETAILS_SCREEN = "pref_onboard_profile_details_screen";
    private static final String PREF_ONBOARD_WEIGHT_GOAL_SCREEN = "pref_onboard_weight_goal_screen";
    /**
     * Holds a boolean flag, unlike the start and target weight keys below, which hold floats.
     */
    private static final String PREF_ONBOARD_GOAL_WEIGHT = "pref_onboard_goal_weight";
    /**
     * Both weight keys read back as -1 when unset.
     */
    private static final String PREF_ONBOARD_START_WEIGHT = "pref_onboard_start_weight";
    private static final String PREF_ONBOARD_TARGET_WEIGHT = "pref_onboard_target_weight";
    private static final String PREF_IS_AB_TEST_ENABLED = "pref_is_ab_test_enabled";
    /**
     * Int value that reads back as 0 when unset.
     */
    private static final String PREF_OB_VERSION = "pref_ob_version";
    private static final String PREF_OB_DONE_API_CALLED = "pref_ob_done_api_called";
    /**
     * Created lazily by getInstance().
     */
    private static OnboardingPreferences instance;

    /**
     * The constructor accepts any Context. getInstance passes ObvivioApp, so the shared instance
     * always opens the PREF_ONBOARD file.
     */
    public OnboardingPreferences(Context context) {
        super(context.getSharedPreferences(PREF_ONBOARD, Context.MODE_PRIVATE));
    }

    public static OnboardingPreferences getInstance() {
        if (instance == null) {
            instance = new OnboardingPreferences(ObvivioApp.getInstance());
        }
        return instance;
    }


    public boolean isMedicalSelectedScreen() {
        // Reads false until setMedicalSelectedScreen(true) has been committed; the other screen
        // getters follow the same rule.
        return getPrefs().getBoolean(PREF_ONBOARD_MEDICAL_SELECTED_SCREEN, false);
    }

    public boolean isObDoneApiCalled() {
        // Paired with setObDoneApiCalled, which commits synchronously, so a read on the same
        // thread right after setting sees the new value.
        return getPrefs().getBoolean(PREF_OB_DONE_API_CALLED, false);
    }

    public boolean isOnboardDone() {
        // Written by setOnboardDone, setOnboardSyncAndDone and setOnboardSyncAndComplete, all
        // using this same literal key.
        return getPrefs().getBoolean("pref_onboard_done", false);
    }

    /**
     * Whether the basic info screen's action events were already sent in this onboarding.
     */
    public boolean isEventAlreadySent() {
        return getPrefs().getBoolean("pref_event_already_sent", false);
    }

    public void setBasicInfoDone(boolean done) {
        // Uses apply, so the write is queued in the background rather than awaited like the
        // commit-based setters.
        getEditor().putBoolean("pref_basic_info_done", done).apply();
    }

    public void setProfileSaved(boolean saved) {
        getEditor().putBoolean("pref_profile_saved", saved).apply();
    }

    public boolean isProfileSaved() {
        // Written with apply by setProfileSaved; the in-memory value is visible to this getter as
        // soon as apply returns.
        return getPrefs().getBoolean("pref_profile_saved", false);
    }

    public void setRegistrationStepDone(boolean done) {
        getEditor().putBoolean("pref_registration_step_done", done).apply();
    }

    public boolean isOnboardStarted() {
        // Set only through setOnboardStarted and defaults to false.
        return getPrefs().getBoolean("pref_onboard_started", false);
    }

    public boolean isOnboardSync() {
        // Set by setOnboardSyncAndDone and setOnboardSyncAndComplete, never on its own.
        return getPrefs().getBoolean("pref_onboard_sync", false);
    }

    public boolean isProfileDetailsScreen() {
        return getPrefs().getBoolean(PREF_ONBOARD_PROFILE_DETAILS_SCREEN, false);
    }

    public boolean isWeightGoalScreen() {
        return getPrefs().getBoolean(PREF_ONBOARD_WEIGHT_GOAL_SCREEN, false);
    }

    public boolean isGoalWeight() {
        return getPrefs().getBoolean(PREF_ONBOARD_GOAL_WEIGHT, false);
    }

    public void setAbTestEnabled(boolean isEnabled) {
        // commit() writes synchronously and returns only after the value is stored, which applies
        // to every commit-based setter in this class.
        getEditor().putBoolean(PREF_IS_AB_TEST_ENABLED, isEnabled).commit();
    }

    public void setDietPreference(@Nullable String dietPreference) {
        // Passing null to putString is equivalent to removing the key, so getDietPreference then
        // returns its null default. The same holds for the other nullable string setters.
        getEditor().putString(PREF_DIET_PREFERENCE, dietPreference).commit();
    }

    public void setCheckedMedConditions(@Nullable String checkedMedConditions) {
        getEditor().putString(PREF_CHECKED_MED_CONDITIONS, checkedMedConditions).commit();
    }

    public void setDiscoverySource(@Nullable String discoverySource) {
        getEditor().putString(PREF_DISCOVERY_SOURCE, discoverySource).commit();
    }

    public void setGlpHighProteinIntake(@Nullable String glpHighProteinIntake) {
        getEditor().putString(PREF_GLP_HIGH_PROTEIN_INTAKE, glpHighProteinIntake).commit();
    }

    public void setGlpMedicationsChallenges(@Nullable String glpMedicationChallenges) {
        getEditor().putString(PREF_GLP_MEDICATIONS_CHALLENGES, glpMedicationChallenges).commit();
    }

    public void setGlpMedicationsDuration(@Nullable String glpMedicationDuration) {
        getEditor().putString(PREF_GLP_MEDICATIONS_DURATION, glpMedicationDuration).commit();
    }

    public void setGlpProcessedFoodIntake(@Nullable String glpProcessedFoodIntake) {
        getEditor().putString(PREF_GLP_PROCESSED_FOOD_INTAKE, glpProcessedFoodIntake).commit();
    }

    public void setGlpStopDuration(@Nullable String glpStopDuration) {
        getEditor().putString(PREF_GLP_STOP_DURATION, glpStopDuration).commit();
    }

    public void setGlpStopReason(@Nullable String glpStopReason) {
        getEditor().putString(PREF_GLP_STOP_REASON, glpStopReason).commit();
    }

    public void setGlpWeightChange(@Nullable String glpWeightChange) {
        getEditor().putString(PREF_GLP_WEIGHT_CHANGE, glpWeightChange).commit();
    }

    public void setGoalMotivation(@Nullable String goalMotivation) {
        getEditor().putString(PREF_GOAL_MOTIVATION, goalMotivation).commit();
    }

    public void setGoalScreen(boolean isGoalScreen) {
        getEditor().putBoolean(PREF_ONBOARD_GOAL_SCREEN, isGoalScreen).commit();
    }

    public void setGoalWeight(boolean isGoalWeight) {
        getEditor().putBoolean(PREF_ONBOARD_GOAL_WEIGHT, isGoalWeight).commit();
    }

    public void setLevelScreen(boolean isLevelScreen) {
        getEditor().putBoolean(PREF_ONBOARD_LEVEL_SCREEN, isLevelScreen).commit();
    }

    public void setMainGoalScreen(boolean isMainGoalScreen) {
        getEditor().putBoolean(PREF_ONBOARD_MAIN_GOAL_SCREEN, isMainGoalScreen).commit();
    }

    public void setMedicalSelectedScreen(boolean isMedicalSelected) {
        getEditor().putBoolean(PREF_ONBOARD_MEDICAL_SELECTED_SCREEN, isMedicalSelected).commit();
    }

    public void setMedicationUsage(@Nullable String medicationUsage) {
        getEditor().putString(PREF_MEDICATION_USAGE, medicationUsage).commit();
    }

    public void setObDoneApiCalled(boolean isCalled) {
        getEditor().putBoolean(PREF_OB_DONE_API_CALLED, isCalled).commit();
    }

    public void setObVersion(int obVersion) {
        getEditor().putInt(PREF_OB_VERSION, obVersion).commit();
    }

    @Nullable
    public String getDietPreference() {
        // Returns null both when no answer has been stored and when null was the last value set.
        return getPrefs().getString(PREF_DIET_PREFERENCE, null);
    }

    public void setOnboardDone(boolean value) {
        // The profile flag is committed first, then the local flag, and the save job is enqueued
        // last, after both writes are done.
        ObvivioApp.getInstance().getProfile().setIsOnBoardingShown(value).commit();
        getEditor().putBoolean("pref_onboard_done", value).commit();
        ProfileSaveJobIntentService.Companion.enqueue(ObvivioApp.getInstance());
    }

    @Nullable
    public String getCheckedMedConditions() {
        return getPrefs().getString(PREF_CHECKED_MED_CONDITIONS, null);
    }

    public void setOnboardSyncAndDone(boolean value) {
        // Writes both flags in a single commit so they change together. Unlike setOnboardDone, it
        // neither touches the profile nor enqueues the save job.
        getEditor().putBoolean("pref_onboard_sync", value).putBoolean("pref_onboard_done", value).commit();
    }

    @Nullable
    public String getDiscoverySource() {
        return getPrefs().getString(PREF_DISCOVERY_SOURCE, null);
    }

    public void setOnboardStarted(boolean value) {
        getEditor().putBoolean("pref_onboard_started", value).commit();
    }

    @Nullable
    public String getGlpHighProteinIntake() {
        return getPrefs().getString(PREF_GLP_HIGH_PROTEIN_INTAKE, null);
    }

    public void setOnboardSyncAndComplete(boolean value) {
        // Commits the sync flag and then delegates to setOnboardDone, so this path also updates
        // the profile and enqueues the save job. The sync and done flags are written in separate
        // commits.
        getEditor().putBoolean("pref_onboard_sync", value).commit();
        setOnboardDone(value);
    }

    @Nullable
    public String getGlpMedicationsChallenges() {
        return getPrefs().getString(PREF_GLP_MEDICATIONS_CHALLENGES, null);
    }

    public void setOtherApps(@Nullable String otherApps) {
        getEditor().putString(PREF_OTHER_APPS, otherApps).commit();
    }

    @Nullable
    public String getGlpMedicationsDuration() {
        return getPrefs().getString(PREF_GLP_MEDICATIONS_DURATION, null);
    }

    public void setProfileDetailsScreen(boolean isProfileDetailsScreen) {
        getEditor().putBoolean(PREF_ONBOARD_PROFILE_DETAILS_SCREEN, isProfileDetailsScreen).commit();
    }

    @Nullable
    public String getGlpProcessedFoodIntake() {
        return getPrefs().getString(PREF_GLP_PROCESSED_FOOD_INTAKE, null);
    }

    public void setSeverityRecency(boolean severityRecency) {
        // Stores a boolean; isSeverityRecency reads it back with false as the default.
        getEditor().putBoolean(PREF_SEVERITY_RECENCY, severityRecency).commit();
    }

    @Nullable
    public String getGlpStopDuration() {
        return getPrefs().getString(PREF_GLP_STOP_DURATION, null);
    }

    public void setStartWeight(float weight) {
        // Stored exactly as given with no conversion. getStartWeight returns -1 when unset, so an
        // unset weight can be told apart from 0.
        getEditor().putFloat(PREF_ONBOARD_START_WEIGHT, weight).commit();
    }

    @Nullable
    public String getGlpStopReason() {
        return getPrefs().getString(PREF_GLP_STOP_REASON, null);
    }

    /**
     * Like the start weight, this is stored unchanged and reads back as -1 when unset.
     */
    public void setTargetWeight(float weight) {
        getEditor().putFloat(PREF_ONBOARD_TARGET_WEIGHT, weight).commit();
    }

    @Nullable
    public String getGlpWeightChange() {
        return getPrefs().getString(PREF_GLP_WEIGHT_CHANGE, null);
    }

    public void setWeightGoalScreen(boolean isWeightGoalScreen) {
        getEditor().putBoolean(PREF_ONBOARD_WEIGHT_GOAL_SCREEN, isWeightGoalScreen).commit();
    }

    @Nullable
    public String getGoalMotivation() {
        return getPrefs().getString(PREF_GOAL_MOTIVATION, null);
    }

    public void setWasOnGlpMedications(@Nullable String wasOnGlpMedications) {
        getEditor().putString(PREF_WAS_ON_GLP_MEDICATIONS, wasOnGlpMedications).commit();
    }

    public void setWillBeOnGlpMedications(@Nullable String willBeOnGlpMedications) {
        getEditor().putString(PREF_WILL_BE_ON_GLP_MEDICATIONS, willBeOnGlpMedications).commit();
    }

    @Nullable
    public String getMedicationUsage() {
        return getPrefs().getString(PREF_MEDICATION_USAGE, null);
    }

    public void setWorkoutPreference(@Nullable String workoutPreference) {
        getEditor().putString(PREF_WORKOUT_PREFERENCE, workoutPreference).commit();
    }

    public int getObVersion() {
        // Reads 0 when no version has been stored.
        return getPrefs().getInt(PREF_OB_VERSION, 0);
    }

    @Nullable
    public String getOtherApps() {
        return getPrefs().getString(PREF_OTHER_APPS, null);
    }

    public boolean isSeverityRecency() {
        // Reads false until setSeverityRecency(true) has been committed.
        return getPrefs().getBoolean(PREF_SEVERITY_RECENCY, false);
    }

    public float getStartWeight() {
        return getPrefs().getFloat(PREF_ONBOARD_START_WEIGHT, -1);
    }

    public float getTargetWeight() {
        return getPrefs().getFloat(PREF_ONBOARD_TARGET_WEIGHT, -1);
    }

    @Nullable
    public String getWasOnGlpMedications() {
        return getPrefs().getString(PREF_WAS_ON_GLP_MEDICATIONS, null);
    }

    @Nullable
    public String getWillBeOnGlpMedications() {
        return getPrefs().getString(PREF_WILL_BE_ON_GLP_MEDICATIONS, null);
    }

    @Nullable
    public String getWorkoutPreference() {
        return getPrefs().getString(PREF_WORKOUT_PREFERENCE, null);
    }

    public boolean isGoalScreen() {
        return getPrefs().getBoolean(PREF_ONBOARD_GOAL_SCREEN, false);
    }

    public boolean isLevelScreen() {
        return getPrefs().getBoolean(PREF_ONBOARD_LEVEL_SCREEN, false);
    }

    public boolean isMainGoalScreen() {
        return getPrefs().getBoolean(PREF_ONBOARD_MAIN_GOAL_SCREEN, false);
    }

    /** Stores the onboarding config the server sends, as its JSON text; null removes it. */
    public void setOnboardingConfig(JsonObject config) {
        if (config == null) {
            // Both branches use apply rather than the commit used by most setters here, so the
            // change is queued rather than awaited.
            getEditor().remove("onboarding_config").apply();
        } else {
            getEditor().putString("onboarding_config", config.toString()).apply();
        }
    }
}
