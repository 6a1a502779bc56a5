/*
 * Keeps the user's profile extras in a private SharedPreferences file behind a lazily created
 * singleton. It turns the server's profile JSON into typed entries and reads them back with
 * defaults. setProfileExtrasJson is the main write path: it stages catalog lists, flags, config
 * objects and checked selections through the private setters, then publishes refresh events and
 * marks the extras as fetched. setProfileField and put change single values afterwards. Most
 * setters only stage edits on the editor from UserPrefs, while a few commit or apply at once. Two
 * consultation objects are also cached after their first parse, and onClear and onRemove drop
 * those caches so they are not served after their entries are gone.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonPrimitive;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.direct_conversion.DirectConversionPreferences;
import com.obvivio.basic.direct_conversion.QuizSession;
import com.obvivio.basic.helpers.DashboardBanner;
import com.obvivio.basic.models.Allergy;
import com.obvivio.basic.models.Cuisine;
import com.obvivio.basic.models.Goal;
import com.obvivio.basic.onboarding.model.MedicalConditionDetail;
import com.obvivio.basic.utils.ActivityTracker;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.LocalUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obvivio.basic.rest.models.AppConfigData.AssistantConfig;
import app.diy.model.CancellationInfo;
import app.diy.model.DietPlanPreferences;
import app.ui.events.BookingEvent;
import app.ui.events.ExpertRefreshEvent;
import json.GsonProvider;
import medical.MedicalCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prefs access goes through the UserPrefs helpers (getPrefs, getEditor, getIntPref,
 * getBooleanPref, getStringPref). Getters parse stored JSON text on each call, except for the two
 * cached consultation objects.
 */
public class ProfileExtrasPref extends UserPrefs {
    /**
     * Each constant is the stored pref name. Many also match a field name in the server's data
     * object, so setProfileExtrasJson reads a field and stores it under the same string.
     */
    private static final String KEY_CHECKED_ALLERGIES = "checked_allergies";
    private static final String KEY_CHECKED_CUISINES = "checked_cuisines";
    private static final String KEY_ALL_CUISINES = "all_cuisines";
    private static final String KEY_ALL_ALLERGIES = "all_allergies";
    private static final String KEY_ALL_GOALS = "all_goals";
    private static final String KEY_DIET_PREFERENCE = "diet_preference";
    private static final String KEY_CHECKED_PRIMARY_GOALS = "checked_primary_goals";
    private static final String KEY_DASHBOARD_UI_STATE = "dashboard_ui_state";
    private static final String KEY_ZENROVIA_VERSION = "zenrovia_version";
    private static final String KEY_HELP_AND_SUPPORT_ENABLED = "is_help_and_support_enabled";
    private static final String KEY_DIET_PLAN_AUTO_GENERATED = "diet_plan_auto_generated";
    private static final String KEY_WORKOUT_PLAN_AUTO_GENERATED = "workout_plan_auto_generated";
    private static final String KEY_REALTIME_CALL_CONSULTATION = "real_time_call_consultation";
    private static final String KEY_CHECKED_MEDICAL_CONDITIONS = "checked_medical_conditions";
    private static final String KEY_ALL_MEDICAL_CONDITIONS = "all_medical_conditions";
    private static final String KEY_CHECKED_CATEGORIES = "checked_categories";
    private static final String KEY_IS_COUPON_ENABLED = "is_coupon_enabled";
    private static final String KEY_IS_RF_ENABLED = "is_referral_enabled";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_ASSISTANT = "assistant";
    private static final String KEY_FREE_CONSULTATION = "free_consultation";
    private static final String KEY_PROFILE_EXTRAS = "profile_extras_fetch";
    private static final String KEY_MEDICAL_CONDITIONS_INFO = "medical_conditions_info";
    private static final String KEY_OB_PROFILE_STATE = "ob_profile_state";
    private static final String KEY_REAL_TIME_CALL_CONSULTATION = "real_time_call_consultation";
    private static final String KEY_IS_WORKOUT_PLAN_ENABLED = "is_workout_plan_enabled";
    private static final String KEY_IS_WORKOUT_PLAN_TRACKING_ENABLED = "is_workout_plan_tracking_enabled";
    private static final String KEY_CONNECTED_WEIGHT_TRACKER = "connected_weight_tracker";
    private static final String KEY_TIME_CHANGE_BLOCKING_ENABLED = "is_time_change_blocking_enabled";
    private static final String KEY_DATE_JOINED = "date_joined";
    private static final String KEY_FIRST_TIME_SYNC_COMPLETED = "first_time_sync_completed";
    private static final String KEY_PRIMARY_TRACKER = "primary_tracker";
    private static final String KEY_SEARCH_LIMIT_REDUCED = "search_limit_reduced";
    private static final String KEY_TEAMS_ENABLED = "teams_enabled";
    private static final String KEY_CSM_CHAT_STATE = "csm_chat_state";
    private static final String KEY_PROFILE_DATE = "profile_date";
    private static final String KEY_FREEMIUM_ENABLED = "freemium_enabled";
    private static final String KEY_FAMILY_PLAN_ENABLED = "family_plan_enabled";
    private static final String KEY_POINTS_BANNER_URL = "points_banner_url";
    private static final String KEY_POINTS_BANNER_VISIBLE = "points_banner_visible";
    private static final String KEY_LAST_LOGIN_AT = "last_login_at";
    private static final String KEY_TARGET_SEGMENT = "target_segment";
    private static final String KEY_SHOULD_INCREMENT_CALORIE_BUDGET = "should_increment_calorie_budget";
    private static final String KEY_FAT_SECRET_TRACKING_ENABLED = "is_fat_secret_tracking_enabled";
    private static final String KEY_USER_BIO = "user_bio";
    private static final String KEY_WANT_TO_BE_PART_OF_IBG = "want_to_be_part_of_ibg";
    private static final String KEY_STAPLE_CUISINE = "staple_cuisine";
    private static final String KEY_REWARDS_AND_WINNERS = "show_rewards_and_winners";
    private static final String KEY_DASHBOARD_BANNER_CONFIG = "dashboard_banner_config_pref";
    private static final String KEY_SHOW_HEALTHY_SUGGESTIONS = "show_healthy_suggestions";
    private static final String KEY_CAN_CREATE_TEAM = "can_create_team";
    private static final String KEY_DIET_PREFERENCE_ALL = "all_diet_prefs";
    /**
     * getRewardsUrl returns this when the config is missing, has no rewards_url, or holds an empty
     * or null value there.
     */
    private static final String DEFAULT_REWARD_FALLBACK_URL = "https://app.example/activity/CorporateRewardsActivity";
    private static final String KEY_DIY_FEATURE_DB_CONFIG = "diy_feature_db_config";
    private static final String KEY_DIET_PLAN_FEEDBACK_REASONS = "auto_diet_plan_feedback_reasons";
    private static final String KEY_SPOTIFY_MIN_SELECTION = "spotify_min_selection";
    private static final String KEY_AUTO_DIET_PLAN_FETCHED_TIME = "auto_diet_plan_fetched_timestamp";
    private static final String KEY_DP_CHANGE_MEAL_MOD = "diy_dp_change_meal_mod";
    private static final String KEY_DP_CHANGE_MEAL_DEEPLINKS = "diy_dp_change_meal_deeplinks";
    private static final String KEY_DP_RATINGS_MOD = "diy_ratings_variant_mod";
    private static final String KEY_WORKOUT_QUESTIONNAIRE = "workout_questionnaire";
    private static final String KEY_SHOW_WORKOUT_DAILY_PLAN_VIEW = "show_workout_daily_plan_view";
    private static final String KEY_DIY_DIET_PLAN_EXPLAINER = "show_diy_diet_plan_explainer";
    private static final String KEY_PROFILE_ID = "profile_id";
    private static final String KEY_USER_PLAN_TYPE = "user_plan_type";
    private static final String KEY_DIY_AB_TEST_ID = "diy_ab_test_id";
    private static final String KEY_DIY_MEALS_FETCH_TIME = "diy_meals_fetch_time";
    private static final String KEY_MEAL_TYPES = "meal_types";
    private static final String KEY_EXPECTED_TAB = "expected_tab";
    private static final String KEY_SHOW_TRAINER_BANNER = "show_trainer_banner";
    private static final String KEY_MEAL_COUNT_PREF = "meal_count_pref";
    private static final String KEY_PLAN_START_DATE = "plan_start_date";

    /**
     * Built by getInstance. getConfigJson, getGarlaNix, getIxriRelConsultation and getAssistant
     * read prefs through this field rather than this, so getInstance must have run before they are
     * called.
     */
    private static ProfileExtrasPref instance;

    /**
     * Parsed copies of the two consultation entries. They are filled on set or on first read and
     * reset by onClear and onRemove. Null means not parsed yet, not that the entry is missing.
     */
    @Nullable
    private JSONObject garlaNixJson, ixriRelJson;

    /**
     * getInstance passes the app's "profile_extras_pref" file here; tests can pass a file of their
     * own.
     */
    @VisibleForTesting
    public ProfileExtrasPref(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * The checked-list setters store raw JSON array text. Their getters return that text with a
     * "[]" default, and parsing is left to methods such as getCheckedMedicalConditionTags.
     */
    private ProfileExtrasPref setCheckedAllergies(String value) {
        getEditor().putString(KEY_CHECKED_ALLERGIES, value);
        return this;
    }

    private ProfileExtrasPref setCheckedCategories(String value) {
        getEditor().putString(KEY_CHECKED_CATEGORIES, value);
        return this;
    }

    private ProfileExtrasPref setCheckedCuisines(String value) {
        getEditor().putString(KEY_CHECKED_CUISINES, value);
        return this;
    }

    /**
     * A null config returns early and keeps the config stored before. The config readers below
     * then keep answering from the older object.
     */
    private void setConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        getEditor().putString(KEY_CONFIG, config.toString());
    }

    private void setAllCuisines(String value) {
        getEditor().putString(KEY_ALL_CUISINES, value);
    }

    private ProfileExtrasPref setDietPreference(String diet) {
        getEditor().putString(KEY_DIET_PREFERENCE, diet);
        return this;
    }

    /**
     * Unlike setConfig, a null object here removes the stored value instead of keeping the old
     * one.
     */
    private void setDiyFeatureDbConfig(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            getEditor().remove(KEY_DIY_FEATURE_DB_CONFIG);
        } else {
            getEditor().putString(KEY_DIY_FEATURE_DB_CONFIG, jsonObject.toString());
        }
    }

    /**
     * Gives a tri-state: -1 when the object is null or lacks the key, 1 for true and 0 for false.
     * For example, {} gives -1 and {"is_help_and_support_enabled": false} gives 0.
     */
    private int parseHelpAndSupportEnabled(JSONObject jsonObject) {
        int result = -1;
        if (jsonObject != null && jsonObject.has(KEY_HELP_AND_SUPPORT_ENABLED)) {
            result = JSONUtil.getBoolean(jsonObject, KEY_HELP_AND_SUPPORT_ENABLED, false) ? 1 : 0;
        }
        return result;
    }

    private void setCanCreateTeam(boolean canCreateTeam) {
        getEditor().putBoolean(KEY_CAN_CREATE_TEAM, canCreateTeam);
    }

    /**
     * Created on first call from the application's private "profile_extras_pref" file, then reused
     * for every later call.
     */
    public static ProfileExtrasPref getInstance() {
        if (instance == null) {
            instance = new ProfileExtrasPref(ObvivioApp.getInstance().getSharedPreferences("profile_extras_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Commits at once, unlike most setters here. When it runs inside setProfileExtrasJson, the
     * commit also writes the entries staged earlier in the same pass.
     */
    private void setFatSecretTrackingEnabled(boolean isEnabled) {
        getEditor().putBoolean(KEY_FAT_SECRET_TRACKING_ENABLED, isEnabled).commit();
    }

    private void setGarlaNix(JSONObject garlaNix) {
        if (garlaNix == null) {
            return;
        }
        // The in-memory copy is updated together with the pref, so getGarlaNix does not
        // reparse stale JSON.
        garlaNixJson = garlaNix;
        getEditor().putString(KEY_FREE_CONSULTATION, garlaNix.toString());
    }

    private void setAllGoals(String value) {
        getEditor().putString(KEY_ALL_GOALS, value);
    }

    private void setHelpAndSupportEnabled(int value) {
        getEditor().putInt(KEY_HELP_AND_SUPPORT_ENABLED, value);
    }

    private void setShowRewardsAndWinners(boolean value) {
        getEditor().putBoolean(KEY_REWARDS_AND_WINNERS, value);
    }

    private void setTimeChangeBlockingEnabled(boolean value) {
        getEditor().putBoolean(KEY_TIME_CHANGE_BLOCKING_ENABLED, value);
    }

    private void setWorkoutPlanEnabled(boolean value) {
        getEditor().putBoolean(KEY_IS_WORKOUT_PLAN_ENABLED, value);
    }

    private void setWorkoutPlanTrackingEnabled(boolean value) {
        getEditor().putBoolean(KEY_IS_WORKOUT_PLAN_TRACKING_ENABLED, value);
    }

    private ProfileExtrasPref setMedicalConditionsInfo(String value) {
        getEditor().putString(KEY_MEDICAL_CONDITIONS_INFO, value);
        return this;
    }

    /**
     * Read by isProfileExtrasFetched. Only the successful end of setProfileExtrasJson reaches
     * this, so a failed parse leaves the flag as it was.
     */
    private void markProfileExtrasFetched() {
        getEditor().putBoolean(KEY_PROFILE_EXTRAS, true);
    }

    /**
     * Logs the raw state id for debugging, then stages it. getObProfileState reads it back.
     */
    private ProfileExtrasPref setProfileOnboardingState(String id) {
        AppLogger.debug("debug-profile-extras", "setProfileOnboardingState: " + id);
        getEditor().putString(KEY_OB_PROFILE_STATE, id);
        return this;
    }

    /**
     * Same caching rule as setGarlaNix: null keeps the previous value.
     */
    private void setIxriRelConsultation(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ixriRelJson = jsonObject;
        getEditor().putString(KEY_REAL_TIME_CALL_CONSULTATION, jsonObject.toString());
    }

    private void setShowHealthySuggestions(boolean value) {
        getEditor().putBoolean(KEY_SHOW_HEALTHY_SUGGESTIONS, value);
    }

    private ProfileExtrasPref setStapleCuisine(String value) {
        getEditor().putString(KEY_STAPLE_CUISINE, value);
        return instance;
    }

    /**
     * Only the first "direct" segment (case ignored) marks DirectConversionPreferences and
     * triggers the fetch. Example: "Direct" on a fresh install marks the flag, commits and then
     * fetches. A later "direct" finds the flag already set and only commits. Any other segment, or
     * null, just commits.
     */
    private void setTargetSegment(String segment) {
        DirectConversionPreferences prefs = DirectConversionPreferences.Companion.getInstance();
        boolean isDirect = false;

        if (!TextUtils.isEmpty(segment) && "direct".equalsIgnoreCase(segment)) {
            if (!prefs.isDirectSegmentSet()) {
                prefs.markDirectSegmentSet();
                isDirect = true;
            }
        }

        // The segment is committed before the helper runs, so fetchTargetSegmentIfStale sees the
        // new value. This commit also flushes everything staged earlier on the same editor.
        getEditor().putString(KEY_TARGET_SEGMENT, segment).commit();

        // Trigger only if done inside above block
        if (isDirect) {
            QuizSession.fetchTargetSegmentIfStale();
        }
    }

    private ProfileExtrasPref setUserBio(String value) {
        getEditor().putString(KEY_USER_BIO, value);
        return instance;
    }

    private void setWantToBePartOfIbg(boolean value) {
        getEditor().putBoolean(KEY_WANT_TO_BE_PART_OF_IBG, value);
    }

    /**
     * Reparses the stored config on every call, with no cache. It returns null when nothing is
     * stored, and also when the text can't be parsed, after logging the error.
     */
    private JSONObject getConfigJson() {
        String jsonStr = instance.getPrefs().getString(KEY_CONFIG, null);
        if (jsonStr == null) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Publishes ExpertRefreshEvent and then BookingEvent, and finally stages the fetched flag. The
     * failure path in setProfileExtrasJson publishes BookingEvent(false) instead and never reaches
     * this.
     */
    private void onProfileExtrasSaved() {
        new ExpertRefreshEvent().publish();

        new BookingEvent().publish();

        markProfileExtrasFetched();
    }

    private void setAllAllergies(String value) {
        getEditor().putString(KEY_ALL_ALLERGIES, value);
    }

    /**
     * A null assistant keeps the stored one, so getAssistant and isRiaUser go on reporting the
     * previous assistant.
     */
    private void setAssistant(JSONObject assistant) {
        if (assistant == null) {
            return;
        }
        getEditor().putString(KEY_ASSISTANT, assistant.toString());
    }

    /**
     * Parses getDateJoined with the same ISO helper used for the other dates in this class.
     * getDaysSinceJoined builds on it.
     */
    @Nullable
    public Date getDateJoinedDate() {
        return DateUtils2.getDateFromISOFormatDateString(getDateJoined());
    }

    /**
     * A null argument removes the plan keys and commits, but leaves the fetched timestamp alone. A
     * non-null argument stores every field and stamps the current time. The feedback list and the
     * deeplink map are stored as Gson JSON text, which getAutoDietPlanFeedbackReasons and
     * getDpChangeMealDeeplink parse back.
     */
    public void setDietPlanPreferences(@Nullable DietPlanPreferences prefs) {
        if (prefs == null) {
            getEditor()
                    .remove(KEY_DIET_PLAN_FEEDBACK_REASONS)
                    .remove(KEY_SPOTIFY_MIN_SELECTION)
                    .remove(KEY_DP_CHANGE_MEAL_MOD)
                    .remove(KEY_DP_CHANGE_MEAL_DEEPLINKS)
                    .remove(KEY_DP_RATINGS_MOD)
                    .remove(KEY_WORKOUT_QUESTIONNAIRE)
                    .remove(KEY_SHOW_WORKOUT_DAILY_PLAN_VIEW)
                    .remove(KEY_DIY_DIET_PLAN_EXPLAINER)
                    .commit();
            return;
        }
        Gson gson = GsonProvider.get();
        // A missing workout questionnaire is stored as 24, the same default
        // getWorkoutQuestionnaire gives, so "never stored" and "sent empty" read alike. This
        // branch commits too, so the values land at once.
        getEditor()
                .putString(KEY_DIET_PLAN_FEEDBACK_REASONS, gson.toJson(prefs.getFeedback()))
                .putInt(KEY_SPOTIFY_MIN_SELECTION, prefs.getSpotifyMinSelection())
                .putLong(KEY_AUTO_DIET_PLAN_FETCHED_TIME, System.currentTimeMillis())
                .putInt(KEY_DP_CHANGE_MEAL_MOD, prefs.getChangeMealFlowMod())
                .putString(KEY_DP_CHANGE_MEAL_DEEPLINKS, gson.toJson(prefs.getChangeMealRiaDeeplinks()))
                .putInt(KEY_DP_RATINGS_MOD, prefs.getSpRatingsVariantMod())
                .putInt(KEY_WORKOUT_QUESTIONNAIRE, prefs.getWorkoutQuestionnaire() == null ? 24 : prefs.getWorkoutQuestionnaire())
                .putBoolean(KEY_SHOW_WORKOUT_DAILY_PLAN_VIEW, prefs.getShowWorkoutDailyPlan())
                .putBoolean(KEY_DIY_DIET_PLAN_EXPLAINER, prefs.getSpDietPlanExplainerEnabled())
                .commit();
    }

    /**
     * Stays 0 until the first non-null setDietPlanPreferences call. Clearing the plan preferences
     * does not reset it.
     */
    public long getAutoDietPlanFetchedTimestamp() {
        return getPrefs().getLong(KEY_AUTO_DIET_PLAN_FETCHED_TIME, 0);
    }

    /**
     * "Eggetarian" maps to 2 and "Non-Vegetarian" to 1. "Vegetarian" and any other text, including
     * the empty text the parse stores when the field is absent, map to 0.
     */
    public int getDietPreferenceType() {
        switch (getDietPreference()) {
            case "Eggetarian":
                return 2;
            case "Non-Vegetarian":
                return 1;
            case "Vegetarian":
            default: {
                return 0;
            }
        }
    }

    /**
     * The default list uses single-quoted JSON, which org.json accepts. If parsing fails, the
     * error is logged and the names read before the failure are returned.
     */
    public List<String> getAllDietPrefs() {
        List<String> tags = new ArrayList<>();
        String all = getPrefs().getString(KEY_DIET_PREFERENCE_ALL,
                "['Vegetarian', 'Eggetarian', 'Non-Vegetarian']");
        try {
            JSONArray tagsJson = new JSONArray(all);
            for (int i = 0; i < tagsJson.length(); i++) {
                tags.add(tagsJson.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.logStackTrace(e);
        }
        return tags;
    }

    /**
     * The map's keys are decimal strings, so the meal id is converted before the lookup. With
     * {"3":"link"} stored, meal id 3 returns "link" and meal id 4 returns null. Absent or empty
     * stored text returns null before Gson runs.
     */
    @Nullable
    public String getDpChangeMealDeeplink(int mealId) {
        String mealsMap = getPrefs().getString(KEY_DP_CHANGE_MEAL_DEEPLINKS, null);
        if (ObvivioUtils.isEmpty(mealsMap)) {
            return null;
        }

        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> map = (Map) GsonProvider.get().fromJson(mealsMap, type);

        if (map == null || map.isEmpty()) {
            return null;
        }

        return map.get(Integer.toString(mealId));
    }

    /**
     * Staged only. The readers below expect a JSON array of objects, each with "tag" and "name".
     */
    @VisibleForTesting
    public ProfileExtrasPref setCheckedMedicalConditions(@Nullable String value) {
        getEditor().putString(KEY_CHECKED_MEDICAL_CONDITIONS, value);
        return this;
    }

    /** The user counts as a corporate user (onboarding sends them straight to the dashboard); applied at once. */
    public ProfileExtrasPref setCorporateUser(boolean corporateUser) {
        getEditor().putBoolean("corporate_user", corporateUser).apply();
        return this;
    }

    /** Where the user's plan came from (the plan challenge's source), or null when none is stored. */
    @Nullable
    public String getPlanSource() {
        return getPrefs().getString("plan_source", null);
    }

    /** False makes the next workout day-plan sync count as the first one. */
    public ProfileExtrasPref setFirstTimeSyncCompleted(boolean completed) {
        getEditor().putBoolean(KEY_FIRST_TIME_SYNC_COMPLETED, completed);
        return this;
    }

    /** The key of the user's primary step tracker (e.g. "google_fit"); empty when none is stored. */
    public String getPrimaryTracker() {
        return getPrefs().getString(KEY_PRIMARY_TRACKER, "");
    }

    /** The customer-success chat's state for the coach tab's help item (-1, 0 or 1); -1 unless stored. */
    public int getCsmChatState() {
        return getPrefs().getInt(KEY_CSM_CHAT_STATE, -1);
    }

    /** The profile date the freemium prompt checks; null unless stored. */
    @Nullable
    public Date getProfileDate() {
        return DateUtils2.getDateFromISOFormatDateString(getPrefs().getString(KEY_PROFILE_DATE, null));
    }

    /** Whether the free consultation comes with a plan (the consultation's "has_plan"). */
    public boolean hasGarlaNixPlan() {
        JSONObject json = getGarlaNix();
        return json != null && JSONUtil.getBoolean(json, "has_plan", false);
    }

    public boolean isFreemiumEnabled() {
        return getPrefs().getBoolean(KEY_FREEMIUM_ENABLED, false);
    }

    public boolean isFamilyPlanEnabled() {
        return getPrefs().getBoolean(KEY_FAMILY_PLAN_ENABLED, false);
    }

    /** Where the points screen's banner leads; empty unless stored. */
    /** The user's chosen diet preferences, a JSON list of `PreferenceOption`; null until stored. */
    public String getDietPreferencesJson() {
        return getPrefs().getString("diet_preferences_json", null);
    }

    /** The user's diet budget label; null until stored. */
    public String getTargetBudget() {
        return getPrefs().getString("target_budget", null);
    }

    /**
     * Reads the points banner URL; empty text when none is stored.
     */
    public String getDestinationUrl() {
        return getPrefs().getString(KEY_POINTS_BANNER_URL, "");
    }

    public boolean isBannerVisible() {
        return getPrefs().getBoolean(KEY_POINTS_BANNER_VISIBLE, false);
    }

    /** Whether the corporate teams leaderboard shows even without team configs; off unless stored. */
    public boolean isTeamsEnabled() {
        return getPrefs().getBoolean(KEY_TEAMS_ENABLED, false);
    }

    /** True caps the local food search at fewer results; off unless stored. */
    public boolean isSearchLimitReduced() {
        return getPrefs().getBoolean(KEY_SEARCH_LIMIT_REDUCED, false);
    }

    /** Stores the meal type the DIY flow suggests; null removes it. */
    public ProfileExtrasPref setMealTypeSuggestion(@Nullable String mealTypeSuggestion) {
        getEditor().putString("meal_type_suggestion", mealTypeSuggestion).apply();
        return this;
    }

    /**
     * This value and getDiyRatingsVariantMod come from setDietPlanPreferences and read 0 when no
     * plan preferences were ever saved.
     */
    public int getDpChangeMealMod() {
        return getPrefs().getInt(KEY_DP_CHANGE_MEAL_MOD, 0);
    }

    @VisibleForTesting
    public ProfileExtrasPref setCheckedPrimaryGoals(String value) {
        getEditor().putString(KEY_CHECKED_PRIMARY_GOALS, value);
        return this;
    }

    @Nullable
    public List<CancellationInfo> getAutoDietPlanFeedbackReasons() {
        // When parsing fails, the stored text is removed and committed, so the next call returns
        // null without failing again. Absent or empty text also returns null.
        String json = getPrefs().getString(KEY_DIET_PLAN_FEEDBACK_REASONS, null);
        try {
            if (ObvivioUtils.isNotEmpty(json)) {
                Gson gson = GsonProvider.get();
                Type type = new TypeToken<ArrayList<CancellationInfo>>() {}.getType();
                return gson.fromJson(json, type);
            }
        } catch (Exception e) {
            getEditor().remove(KEY_DIET_PLAN_FEEDBACK_REASONS).commit();
            CrashReporter.logException(e);
        }

        return null;
    }

    public int getDiyRatingsVariantMod() {
        return getPrefs().getInt(KEY_DP_RATINGS_MOD, 0);
    }

    /**
     * Writes straight away through UserPrefs' setStringPref and commitChanges instead of only
     * staging on the editor.
     */
    public void setConnectedWeightTracker(@Nullable String connectedWeightTracker) {
        setStringPref(KEY_CONNECTED_WEIGHT_TRACKER, connectedWeightTracker).commitChanges();
    }

    /**
     * When the premium plan was bought, from the "premium_purchase_date" the profile extras carry;
     * null when it is not there.
     */
    @Nullable
    public Date getPremiumPurchaseDate() {
        String purchaseDate = getPrefs().getString("premium_purchase_date", null);
        return purchaseDate == null ? null : DateUtils2.getDateFromISOFormatDateString(purchaseDate);
    }

    /**
     * Reads "call_time" from the cached consultation object. It returns null when there is no
     * object, and hasCallTimePassed depends on that.
     */
    public Date getCallTime() {
        JSONObject json = getIxriRelConsultation();
        if (json == null) {
            return null;
        }
        return DateUtils2.getDateFromISOFormatDateString(JSONUtil.getString(json, "call_time", null));
    }

    /**
     * Reads "expiry_time" from the same object. isIxriRelActive compares it with the current time.
     */
    @Nullable
    public Date getExpiryTime() {
        JSONObject json = getIxriRelConsultation();
        if (json == null) {
            return null;
        }
        return DateUtils2.getDateFromISOFormatDateString(JSONUtil.getString(json, "expiry_time", null));
    }

    /**
     * A null array removes the config. Otherwise the config is staged as JSON text, which
     * getDashboardBannerConfig converts with Gson.
     */
    public void setDashboardBannerConfig(@Nullable JSONArray jsonArray) {
        if (jsonArray == null) {
            getEditor().remove(KEY_DASHBOARD_BANNER_CONFIG);
        } else {
            getEditor().putString(KEY_DASHBOARD_BANNER_CONFIG, jsonArray.toString());
        }
    }

    /**
     * The cached object is returned as is, without checking prefs again. When parsing fails, the
     * cache stays null, so each later call parses and logs again rather than remembering the
     * failure.
     */
    @Nullable
    public JSONObject getGarlaNix() {
        if (garlaNixJson != null) {
            return garlaNixJson;
        }

        String jsonStr = instance.getPrefs().getString(KEY_FREE_CONSULTATION, null);

        if (jsonStr == null) {
            return null;
        }

        try {
            garlaNixJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            CrashReporter.logException(e);
            return null;
        }

        return garlaNixJson;
    }

    /**
     * getDashboardUiState falls back to 1 when the key is absent. clearDashboardUiState removes
     * the key, and hasDashboardUiState tells the two cases apart.
     */
    public ProfileExtrasPref setDashboardUiState(int value) {
        setIntPref(KEY_DASHBOARD_UI_STATE, value);
        return this;
    }

    /** The coach tab version from the profile extras; -1 when absent. */
    public int getZenroViaVersion() {
        return getIntPref(KEY_ZENROVIA_VERSION, -1);
    }

    public ProfileExtrasPref setZenroViaVersion(int version) {
        setIntPref(KEY_ZENROVIA_VERSION, version);
        return this;
    }

    /**
     * Takes "expiry_time" from the object returned by getGarlaNix. isGarlaNixEligible needs a
     * non-null result from this.
     */
    @Nullable
    public Date getGarlaNixExpiry() {
        JSONObject json = getGarlaNix();
        if (json == null) {
            return null;
        }
        return DateUtils2.getDateFromISOFormatDateString(JSONUtil.getString(json, "expiry_time", null));
    }

    /**
     * Returns -1 both when there is no stored object and when the object has no "question_type".
     */
    public int getGarlaNixQuestionType() {
        JSONObject json = getGarlaNix();
        if (json == null) {
            return -1;
        }
        return JSONUtil.getInt(json, "question_type", -1);
    }

    /**
     * Stores a JSON array of names that getAllDietPrefs parses. setProfileExtrasJson copies the
     * server's diet_preference catalog here.
     */
    @VisibleForTesting
    public void setAllDietPrefs(String value) {
        getEditor().putString(KEY_DIET_PREFERENCE_ALL, value);
    }

    /**
     * The -1 default matches the "unknown" value from parseHelpAndSupportEnabled, so a missing key
     * and a missing config flag read the same.
     */
    public int getHelpAndSupportEnabled() {
        return getPrefs().getInt(KEY_HELP_AND_SUPPORT_ENABLED, -1);
    }

    /**
     * This flag and the workout one default to true. setProfileExtrasJson does not write them;
     * only their own setters do.
     */
    public boolean isDietPlanAutoGenerated() {
        return getPrefs().getBoolean(KEY_DIET_PLAN_AUTO_GENERATED, true);
    }

    public boolean isShowRewardsAndWinners() {
        return getPrefs().getBoolean(KEY_REWARDS_AND_WINNERS, false);
    }

    public boolean isWorkoutPlanAutoGenerated() {
        return getPrefs().getBoolean(KEY_WORKOUT_PLAN_AUTO_GENERATED, true);
    }

    /**
     * A missing value falls back to the current time, computed on each call, so getLastLoginDate
     * reads "now" until a login time is stored.
     */
    public String getLastLoginAt() {
        return getPrefs().getString(KEY_LAST_LOGIN_AT, DateUtils2.getIsoFormatNowString());
    }

    public ProfileExtrasPref setDietPlanAutoGenerated(boolean value) {
        getEditor().putBoolean(KEY_DIET_PLAN_AUTO_GENERATED, value);
        return this;
    }

    @Nullable
    public Date getLastLoginDate() {
        return DateUtils2.getDateFromISOFormatDateString(getLastLoginAt());
    }

    /**
     * The membership the coach tab's menu shows instead of the real one: -1 either, 0 free, 1 paid;
     * nothing stores it yet, so the default 2 keeps the user's real paid state.
     */
    public int getNudgedMembershipStatus() {
        return getPrefs().getInt("nudged_membership_status", 2);
    }

    /**
     * When the reminders were last fetched from the server (stored by the reminder sync), null
     * before the first sync.
     */
    @Nullable
    public Date getLastReminderSyncDate() {
        long lastSyncTs = LastSyncPreference.getInstance().getReminderPingSyncLastTs();
        return lastSyncTs > 0 ? new Date(lastSyncTs) : null;
    }

    /**
     * Defaults to "[]", so getMedicalConditionDetails gets an empty list before any extras were
     * saved.
     */
    public String getMedicalConditionsInfo() {
        return getPrefs().getString(KEY_MEDICAL_CONDITIONS_INFO, "[]");
    }

    /**
     * Reads through the singleton. If Gson throws, the error is logged and the empty list created
     * up front is returned.
     */
    public List<MedicalConditionDetail> getMedicalConditionDetails() {
        List<MedicalConditionDetail> names = new ArrayList<>(0);
        String s = ProfileExtrasPref.getInstance().getMedicalConditionsInfo();
        try {
            Type myType = new TypeToken<ArrayList<MedicalConditionDetail>>() {
            }.getType();
            Gson gson = new Gson();

            names = gson.fromJson(s, myType);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return names;
    }

    public ProfileExtrasPref setWorkoutPlanAutoGenerated(boolean value) {
        getEditor().putBoolean(KEY_WORKOUT_PLAN_AUTO_GENERATED, value);
        return this;
    }

    /**
     * A "none" entry with the localized label always comes first, followed by the parsed entries.
     * With the default text that gives six conditions. If parsing fails partway, the list keeps
     * "none" and whatever came before the failure.
     */
    public ArrayList<MedicalCondition> getAllMedicalConditions() {
        String jsonStr = getPrefs().getString(KEY_ALL_MEDICAL_CONDITIONS,
                "[" + "{'tag': 'diabetes'," + "'name': 'Diabetes'}," + " {'tag': 'hypertension'," + "'name': 'Hypertension'}," + " {'tag': 'thyroid',"
                        + "'name': 'Thyroid'}," + " {'tag': 'pcos', 'name': 'P.C.O.S'}," + " {'tag': 'other'," + "'name': 'Others'}]");

        ArrayList<MedicalCondition> medicalConditions = new ArrayList<>();
        try {
            medicalConditions.add(new MedicalCondition("none", ObvivioApp.getInstance().getString(R.string.lbl_none)));
            JSONArray medicalConditionsJson = new JSONArray(jsonStr);
            for (int i = 0; i < medicalConditionsJson.length(); i++) {
                JSONObject aJson = medicalConditionsJson.getJSONObject(i);
                medicalConditions.add(new MedicalCondition(aJson.getString("tag"), aJson.getString("name"), ""));
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return medicalConditions;
    }

    @Nullable
    public String getObProfileState() {
        return getPrefs().getString(KEY_OB_PROFILE_STATE, null);
    }

    /**
     * This uses the same lazy cache as getGarlaNix. The stored key string equals
     * KEY_REAL_TIME_CALL_CONSULTATION, so both constants address one entry.
     */
    @Nullable
    public JSONObject getIxriRelConsultation() {
        if (ixriRelJson != null) {
            return ixriRelJson;
        }

        String jsonStr = instance.getPrefs().getString(KEY_REALTIME_CALL_CONSULTATION, null);

        if (jsonStr == null) {
            return null;
        }

        try {
            ixriRelJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            CrashReporter.logException(e);
            return null;
        }

        return ixriRelJson;
    }

    @VisibleForTesting
    public void setLastLoginAt(String value) {
        getEditor().putString(KEY_LAST_LOGIN_AT, value);
    }

    /**
     * Two guards cover different cases: optString covers a missing key, and the check below covers
     * a value that is empty or reads as the text "null", which is how a JSON null comes out of
     * optString.
     */
    public String getRewardsUrl() {
        JSONObject jsonObject = getConfigJson();
        if (jsonObject == null) {
            return DEFAULT_REWARD_FALLBACK_URL;
        }
        String result = jsonObject.optString("rewards_url", DEFAULT_REWARD_FALLBACK_URL);
        if (TextUtils.isEmpty(result) || "null".equalsIgnoreCase(result)) {
            result = DEFAULT_REWARD_FALLBACK_URL;
        }
        return result;
    }

    /**
     * A stored 0 counts as unset, so both 0 and a missing key give 5. A stored 3 is returned as 3.
     */
    public int getSpotifyMinSelection() {
        int minSelection = getPrefs().getInt(KEY_SPOTIFY_MIN_SELECTION, 5);
        if (minSelection == 0) {
            minSelection = 5;
        }
        return minSelection;
    }

    @VisibleForTesting
    public void setAllMedicalConditions(String value) {
        getEditor().putString(KEY_ALL_MEDICAL_CONDITIONS, value);
    }

    @Nullable
    public String getTargetSegment() {
        return getPrefs().getString(KEY_TARGET_SEGMENT, null);
    }

    @NonNull
    public String getUserBio() {
        return getPrefs().getString(KEY_USER_BIO, "");
    }

    /**
     * Stores one top-level value of the profile extras as it was saved: primitives under their
     * own type, objects and arrays as their JSON text; null removes the key. Staged until
     * applyChanges.
     */
    public ProfileExtrasPref put(String key, @Nullable JsonElement value) {
        if (value == null || value.isJsonNull()) {
            getEditor().remove(key);
        } else if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                getEditor().putBoolean(key, primitive.getAsBoolean());
            } else if (primitive.isNumber()) {
                double number = primitive.getAsDouble();
                // Whole numbers within int range are stored as int, so 5.0 becomes 5. Whole
                // numbers outside that range, such as 3000000000, are stored as long. Anything
                // with a fraction, such as 2.5, is stored as float. Readers must use the getter of
                // the stored type, because SharedPreferences throws on a type mismatch.
                if (number == Math.rint(number) && number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) {
                    getEditor().putInt(key, (int) number);
                } else if (number == Math.rint(number)) {
                    getEditor().putLong(key, primitive.getAsLong());
                } else {
                    getEditor().putFloat(key, primitive.getAsFloat());
                }
            } else {
                // JSON strings keep their text, so "12" stays a string and must be read with
                // getString, not getInt.
                getEditor().putString(key, primitive.getAsString());
            }
        } else {
            // Objects and arrays are stored as their JSON text, in the same form the checked-list
            // setters use.
            getEditor().putString(key, value.toString());
        }
        return this;
    }

    /**
     * Replaces the cached premium plans response; null drops it so the plans are fetched again.
     * Written at once, since the upgrade steps that clear it apply nothing afterwards.
     */
    public ProfileExtrasPref setPremiumPlansData(@Nullable String premiumPlansJson) {
        if (premiumPlansJson == null) {
            getEditor().remove("premium_plans_data").apply();
        } else {
            getEditor().putString("premium_plans_data", premiumPlansJson).apply();
        }
        return this;
    }

    /** The cached premium plans response (setPremiumPlansData), or null when none is kept. */
    @Nullable
    public String getPremiumPlansData() {
        return getPrefs().getString("premium_plans_data", null);
    }

    /**
     * Parses the full profile extras response and stages it field by field. A missing required
     * field throws JSONException into the catch at the end, and entries staged before the throw
     * stay staged. Only the commits inside setTargetSegment and setFatSecretTrackingEnabled, and
     * the commitChanges inside setConnectedWeightTracker, write to disk during this method.
     * Nothing after that last call commits.
     */
    public ProfileExtrasPref setProfileExtrasJson(String jsonString) {
        try {
            JSONObject response = new JSONObject(jsonString);
            // all_info and its six arrays are required: getJSONObject and getJSONArray throw when
            // a key is absent or has another type, which aborts the whole parse.
            JSONObject requestedData = response.getJSONObject("all_info");
            JSONArray allAllergies = requestedData.getJSONArray("allergies");
            JSONArray allCuisines = requestedData.getJSONArray("cuisines");
            JSONArray dietPrefs = requestedData.getJSONArray("diet_preference");
            JSONArray allGoals = requestedData.getJSONArray("primary_goals");
            JSONArray medicalConditionsArray = requestedData.getJSONArray("medical_conditions");
            JSONArray medicalConditionsInfoArray = requestedData.getJSONArray("medical_conditions_info");

            setAllAllergies(allAllergies.toString());
            setAllCuisines(allCuisines.toString());
            setAllDietPrefs(dietPrefs.toString());
            setAllGoals(allGoals.toString());
            setAllMedicalConditions(medicalConditionsArray.toString());
            setMedicalConditionsInfo(medicalConditionsInfoArray.toString());

            // The data object and the three getBoolean fields read from it next are required. Any
            // one of them missing ends the parse after the catalog lists have already been staged.
            JSONObject data = response.getJSONObject("data");
            setShowRewardsAndWinners(data.getBoolean(KEY_REWARDS_AND_WINNERS));

            setDiyFeatureDbConfig(JSONUtil.getJSONObject(data, "diy_feature"));
            setDashboardBannerConfig(data.optJSONArray("dashboard_banner_config"));
            setShowHealthySuggestions(data.getBoolean(KEY_SHOW_HEALTHY_SUGGESTIONS));
            setCanCreateTeam(data.getBoolean(KEY_CAN_CREATE_TEAM));


            // The pedometer name and steps goal go to LocalUtils, not this file. The steps goal
            // defaults to 10000 when the server sends none.
            String connectedPedometer = JSONUtil.getString(data, "connected_pedometer", null);
            int stepsGoal = JSONUtil.getInt(data, "steps_goal", 10000);

            LocalUtils localUtils = LocalUtils.getInstance();
            localUtils.setConnectedActivityTracker(ActivityTracker.getActivityTrackerForName(connectedPedometer));
            localUtils.setStepsCountGoal(stepsGoal);

            JSONObject configJson = JSONUtil.getJSONObject(data, KEY_CONFIG);
            setConfig(configJson);

            // Save assistant obj in pref
            JSONObject assistantJson = JSONUtil.getJSONObject(data, KEY_ASSISTANT);
            setAssistant(assistantJson);

            // Free consultation
            JSONObject garlaNixJson = JSONUtil.getJSONObject(data, KEY_FREE_CONSULTATION);
            setGarlaNix(garlaNixJson);

            // Real-time call consultation
            JSONObject ixriRelJson = JSONUtil.getJSONObject(data, KEY_REALTIME_CALL_CONSULTATION);
            setIxriRelConsultation(ixriRelJson);

            // Unlike the fields around them, these two flags are read from the response root, not
            // from data.
            setWorkoutPlanEnabled(JSONUtil.getBoolean(response, KEY_IS_WORKOUT_PLAN_ENABLED));
            setWorkoutPlanTrackingEnabled(JSONUtil.getBoolean(response, KEY_IS_WORKOUT_PLAN_TRACKING_ENABLED));
            setDateJoined(JSONUtil.getString(data, KEY_DATE_JOINED));
            setLastLoginAt(JSONUtil.getString(data, KEY_LAST_LOGIN_AT));
            setProfileOnboardingState(JSONUtil.getString(data, KEY_OB_PROFILE_STATE));
            setTargetSegment(JSONUtil.getString(data, KEY_TARGET_SEGMENT));
            setFatSecretTrackingEnabled(JSONUtil.getBoolean(data, KEY_FAT_SECRET_TRACKING_ENABLED, false));
            setUserBio(JSONUtil.getString(data, "bio"));
            setStapleCuisine(JSONUtil.getString(data, KEY_STAPLE_CUISINE));
            setConnectedSleepTracker(JSONUtil.getString(data, "connected_sleep_tracker"));
            setConnectedWeightTracker(JSONUtil.getString(data, KEY_CONNECTED_WEIGHT_TRACKER));
            // The coach tab version; -1 when the server sends none.
            setZenroViaVersion(JSONUtil.getInt(data, KEY_ZENROVIA_VERSION, -1));
            // Each value is staged with the same default its getter uses. For example, a missing
            // profile_id is stored as -1 and getProfileId also gives -1. Putting a null string
            // removes the key, so an absent plan type or start date reads as null.
            getEditor().putInt(KEY_PROFILE_ID, JSONUtil.getInt(data, KEY_PROFILE_ID, -1));
            getEditor().putString(KEY_USER_PLAN_TYPE, JSONUtil.getString(data, KEY_USER_PLAN_TYPE, null));
            getEditor().putInt(KEY_DIY_AB_TEST_ID, JSONUtil.getInt(data, KEY_DIY_AB_TEST_ID, 0));
            getEditor().putInt(KEY_EXPECTED_TAB, JSONUtil.getInt(data, KEY_EXPECTED_TAB, -1));
            getEditor().putBoolean(KEY_SHOW_TRAINER_BANNER, JSONUtil.getBoolean(data, KEY_SHOW_TRAINER_BANNER, false));
            getEditor().putInt(KEY_MEAL_COUNT_PREF, JSONUtil.getInt(data, KEY_MEAL_COUNT_PREF, 1));
            getEditor().putString(KEY_PLAN_START_DATE, JSONUtil.getString(data, KEY_PLAN_START_DATE, null));
            // Like the checked lists below, the meal types are written only when an array is sent.
            JSONArray mealTypesArray = data.optJSONArray(KEY_MEAL_TYPES);
            if (mealTypesArray != null) {
                getEditor().putString(KEY_MEAL_TYPES, mealTypesArray.toString());
            }

            // The flag is read from configJson, which is null when the response has no config
            // object.
            setTimeChangeBlockingEnabled(JSONUtil.getBoolean(configJson, KEY_TIME_CHANGE_BLOCKING_ENABLED, false));

            // A missing config gives -1, so help and support becomes "unknown" rather than off.
            setHelpAndSupportEnabled(parseHelpAndSupportEnabled(configJson));

            // The checked lists are written only when the server sends an array. An absent key
            // keeps the previous selection instead of clearing it.
            JSONArray checkedAllergiesArray = data.optJSONArray("allergies");
            if (checkedAllergiesArray != null) {
                setCheckedAllergies(checkedAllergiesArray.toString());
            }

            JSONArray checkedCuisinesArray = data.optJSONArray("cuisines");
            if (checkedCuisinesArray != null) {
                setCheckedCuisines(checkedCuisinesArray.toString());
            }

            JSONArray checkedCategoriesArray = data.optJSONArray("food_categories");
            if (checkedCategoriesArray != null) {
                setCheckedCategories(checkedCategoriesArray.toString());
            }

            JSONArray checkedMedicalHistoryArray = data.optJSONArray("medical_conditions");
            if (checkedMedicalHistoryArray != null) {
                setCheckedMedicalConditions(checkedMedicalHistoryArray.toString());
            }

            // optString returns empty text for a missing key, so both values are overwritten. An
            // empty goal makes isProfileComplete false. hasDietPreference still counts empty text
            // as set, because only "Select" counts as unset.
            setDietPreference(data.optString(KEY_DIET_PREFERENCE));
            setCheckedPrimaryGoals(data.optString("primary_goal"));


            // JSON null removes the stored state and an Integer replaces it. Any other type, such
            // as a string, leaves the old value. The inner try keeps a failure here from skipping
            // onProfileExtrasSaved.
            try {
                if (data.has(KEY_DASHBOARD_UI_STATE)) {
                    Object dashboardUiState = data.opt(KEY_DASHBOARD_UI_STATE);
                    if (dashboardUiState == JSONObject.NULL) {
                        clearDashboardUiState();
                    } else if (dashboardUiState instanceof Integer) {
                        CrashReporter.logDebug("change_app_ui_state profile extras dashboard ui state: " + dashboardUiState);
                        setDashboardUiState((Integer) dashboardUiState);
                    }
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            // The refresh events go out before the calorie flag is staged. The flag defaults to
            // true, like its getter.
            onProfileExtrasSaved();
            setShouldIncrementCalorieBudget(JSONUtil.getBoolean(data,KEY_SHOULD_INCREMENT_CALORIE_BUDGET, true));

        } catch (JSONException e) {
            new BookingEvent(false).publish();
            CrashReporter.logException(new Exception("JSONException at ProfileExtrasPref#setProfileExtrasJSON:\n" + jsonString, e));
        }
        return this;
    }


    public int getWorkoutQuestionnaire() {
        return getIntPref(KEY_WORKOUT_QUESTIONNAIRE, 24);
    }

    /**
     * The three referral checks read false when no config is stored. isCouponEnabled reads true in
     * that case.
     */
    public boolean isB2cReferralEnabled() {
        JSONObject configJson = getConfigJson();
        return configJson != null && JSONUtil.getBoolean(configJson, "is_b2c_referral_enabled", false);
    }

    public boolean hasDashboardUiState() {
        return getPrefs().contains(KEY_DASHBOARD_UI_STATE);
    }

    @VisibleForTesting
    public void setShouldIncrementCalorieBudget(boolean shouldIncrement) {
        getEditor().putBoolean(KEY_SHOULD_INCREMENT_CALORIE_BUDGET, shouldIncrement);
    }

    /**
     * Anything other than "Select" (case ignored) counts as a chosen preference, including empty
     * text.
     */
    public boolean hasDietPreference() {
        return !"Select".equalsIgnoreCase(getDietPreference());
    }

    /**
     * The default holds four goals. Goal takes the tag first and the name second, the reverse of
     * Cuisine and Allergy. A parse failure returns the goals read before it.
     */
    public ArrayList<Goal> getAllGoals() {
        String jsonStr = getPrefs().getString(KEY_ALL_GOALS,
                "[{'tag': 'be_fitter'," + "'name': 'Be Fitter'}," + " {'tag': 'lose_weight'," + "'name': 'Lose Weight'}," + " {'tag': 'gain_muscles',"
                        + "'name': 'Gain Muscles'}," + " {'tag': 'run_better'," + "'name': 'Run Better'}]");
        ArrayList<Goal> allGoals = new ArrayList<>();
        try {
            JSONArray allGoalsJson = new JSONArray(jsonStr);
            for (int i = 0; i < allGoalsJson.length(); i++) {
                JSONObject aJson = allGoalsJson.getJSONObject(i);
                allGoals.add(new Goal(aJson.getString("tag"), aJson.getString("name")));
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return allGoals;
    }

    public boolean canCreateTeam() {
        return getPrefs().getBoolean(KEY_CAN_CREATE_TEAM, false);
    }

    /**
     * The default holds nine allergies. The "other" tag gets the three-argument constructor with
     * an empty third value, and every other tag gets the two-argument one.
     */
    public ArrayList<Allergy> getAllAllergies() {
        String jsonStr = getPrefs().getString(KEY_ALL_ALLERGIES,
                "[" + "{'tag': 'dairy'," + "'name': 'Dairy'}," + " {'tag': 'seafood'," + "'name': 'Seafood'}," + " {'tag': 'nuts'," + "'name': 'Nuts'},"
                        + " {'tag': 'wheat'," + "'name': 'Wheat'}," + " {'tag': 'poultry'," + "'name': 'Poultry'}," + " {'tag': 'pork',"
                        + "'name': 'Pork'}," + " {'tag': 'egg'," + "'name': 'Egg'}," + " {'tag': 'lamb_mutton'," + "'name': 'Lamb/Mutton'},"
                        + " {'tag': 'other'," + "'name': 'Other (Specify)'}]");

        ArrayList<Allergy> allAllergies = new ArrayList<>();
        try {
            JSONArray allAllergiesJson = new JSONArray(jsonStr);
            for (int i = 0; i < allAllergiesJson.length(); i++) {
                JSONObject aJson = allAllergiesJson.getJSONObject(i);
                Allergy allergy = aJson.getString("tag").equals("other") ? new Allergy(aJson.getString("name"), aJson.getString("tag"), "")
                        : new Allergy(aJson.getString("name"), aJson.getString("tag"));
                allAllergies.add(allergy);
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        return allAllergies;
    }

    /**
     * Active means the expiry is strictly after the current calendar time. A missing expiry, or
     * any exception while reading it, counts as inactive.
     */
    public boolean isIxriRelActive() {
        try {
            Date expiry = getExpiryTime();
            if (expiry == null) {
                return false;
            }
            Date now = DateUtils2.getCalendar().getTime();
            return expiry.after(now);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        }
    }

    /**
     * Reads through the singleton. Empty or missing text gives null, and a Gson failure is logged
     * and also gives null.
     */
    @Nullable
    public AssistantConfig getAssistant() {
        String jsonStr = instance.getPrefs().getString(KEY_ASSISTANT, null);

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            Gson gson = GsonProvider.get();
            return gson.fromJson(jsonStr, AssistantConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return null;
    }

    public boolean isFatSecretTrackingEnabled() {
        return getPrefs().getBoolean(KEY_FAT_SECRET_TRACKING_ENABLED, false);
    }

    public String getCheckedAllergies() {
        return getPrefs().getString(KEY_CHECKED_ALLERGIES, "[]");
    }

    /**
     * False until a parse of the profile extras succeeds and reaches onProfileExtrasSaved.
     */
    public boolean isProfileExtrasFetched() {
        return getPrefs().getBoolean(KEY_PROFILE_EXTRAS, false);
    }

    /** The profile extras have been fetched and carry the user's primary goal. */
    public boolean isProfileComplete() {
        return isProfileExtrasFetched() && !TextUtils.isEmpty(getCheckedPrimaryGoal());
    }

    /** The profile extras came with an assistant (Ria) for this user. */
    public boolean isRiaUser() {
        return getAssistant() != null;
    }

    public String getCheckedCuisines() {
        return getPrefs().getString(KEY_CHECKED_CUISINES, "[]");
    }

    /**
     * Defaults to true both when no config is stored and when the config lacks the flag.
     */
    public boolean isCouponEnabled() {
        JSONObject configJson = getConfigJson();
        return configJson == null || JSONUtil.getBoolean(configJson, KEY_IS_COUPON_ENABLED, true);
    }

    public boolean shouldIncrementCalorieBudget() {
        return getPrefs().getBoolean(KEY_SHOULD_INCREMENT_CALORIE_BUDGET, true);
    }

    /**
     * Copies the list from getCheckedMedicalConditionTags into an array of the same length, in the
     * same order.
     */
    public String[] getCheckedMedicalConditionTagsArray() {
        List<String> tags = getCheckedMedicalConditionTags();
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Passed means strictly before now. No call time, or any exception, gives false.
     */
    public boolean hasCallTimePassed() {
        try {
            Date callTime = getCallTime();
            if (callTime == null) {
                return false;
            }
            Date now = DateUtils2.getCalendar().getTime();
            return callTime.before(now);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        }
    }

    /**
     * Reads the flag stored by setDietPlanPreferences; false before any plan preferences are
     * saved.
     */
    public boolean isNorreLiaExplainerEnabled() {
        return getBooleanPref(KEY_DIY_DIET_PLAN_EXPLAINER, false);
    }

    /**
     * Each array element must be an object with "tag". For example,
     * [{"tag":"pcos","name":"P.C.O.S"}] gives ["pcos"]. If an element does not match, the error is
     * logged and the tags collected so far are returned.
     */
    public List<String> getCheckedMedicalConditionTags() {
        List<String> tags = new ArrayList<>();
        String conditionsStr = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();
        try {
            JSONArray conditionsJson = new JSONArray(conditionsStr);
            for (int i = 0; i < conditionsJson.length(); i++) {
                JSONObject aJson = conditionsJson.getJSONObject(i);
                tags.add(aJson.getString("tag"));
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return tags;
    }

    public boolean isReferralEnabled() {
        JSONObject configJson = getConfigJson();
        return configJson != null && JSONUtil.getBoolean(configJson, KEY_IS_RF_ENABLED, false);
    }

    public boolean isCorporateReferralEnabled() {
        JSONObject configJson = getConfigJson();
        return configJson != null && JSONUtil.getBoolean(configJson, "is_corporate_referral_enabled", false);
    }


    public boolean isShowWorkoutDailyPlanView() {
        return getBooleanPref(KEY_SHOW_WORKOUT_DAILY_PLAN_VIEW, false);
    }

    /**
     * After the prefs are cleared, the caches are dropped too, so the next consultation read finds
     * no stored text and returns null.
     */
    @Override
    public void onClear() {
        super.onClear();
        garlaNixJson = null;
        ixriRelJson = null;
    }

    /**
     * Only the two consultation keys drop a cache. The realtime check also covers removals through
     * KEY_REAL_TIME_CALL_CONSULTATION, because the two constants hold the same string.
     */
    @Override
    public void onRemove(@NonNull String key) {
        super.onRemove(key);
        if (key.equals(KEY_FREE_CONSULTATION)) {
            garlaNixJson = null;
        } else if (key.equals(KEY_REALTIME_CALL_CONSULTATION)) {
            ixriRelJson = null;
        }
    }

    /**
     * Joins the names with ", " and no trailing separator. For example, two entries named Diabetes
     * and Thyroid give "Diabetes, Thyroid". A parse failure returns the names joined up to that
     * point.
     */
    public String getCheckedMedicalConditionNames() {
        String conditionsStr = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();
        StringBuilder conditionNames = new StringBuilder();
        try {
            JSONArray conditionsJson = new JSONArray(conditionsStr);
            for (int i = 0; i < conditionsJson.length(); i++) {
                JSONObject aJson = conditionsJson.getJSONObject(i);
                conditionNames.append(aJson.getString("name"));
                if (i < conditionsJson.length() - 1) {
                    conditionNames.append(", ");
                }
            }
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return conditionNames.toString();
    }

    public boolean isTimeChangeBlockingEnabled() {
        return getPrefs().getBoolean(KEY_TIME_CHANGE_BLOCKING_ENABLED, false);
    }

    /**
     * Same Gson parse as getMedicalConditionDetails, applied to the checked list. On failure it
     * returns the empty list and logs the error.
     */
    public List<MedicalConditionDetail> getCheckedMedicalConditionDetails() {
        List<MedicalConditionDetail> names = new ArrayList<>(0);
        String s = ProfileExtrasPref.getInstance().getCheckedMedicalConditions();
        try {
            Type myType = new TypeToken<ArrayList<MedicalConditionDetail>>() {
            }.getType();
            Gson gson = new Gson();

            names = gson.fromJson(s, myType);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return names;
    }

    /** The free-consultation quiz card is flagged to show. */
    public boolean shouldShowFcQuiz() {
        JSONObject json = getGarlaNix();
        return json != null && JSONUtil.getBoolean(json, "should_show_quiz", false);
    }

    /**
     * This flag and hasBookedSlot read booleans from the object returned by getGarlaNix. A missing
     * object or a missing field gives false.
     */
    public boolean isFcQuizEnabled() {
        JSONObject json = getGarlaNix();
        return json != null && JSONUtil.getBoolean(json, "is_quiz_enabled", false);
    }

    public boolean isFcQuizAnswered() {
        JSONObject json = getGarlaNix();
        return json != null && JSONUtil.getBoolean(json, "is_quiz_answered", false);
    }

    public boolean hasBookedSlot() {
        JSONObject json = getGarlaNix();
        return json != null && JSONUtil.getBoolean(json, "has_booked_slot", false);
    }

    /**
     * Defaults to "[]", so the parsing readers above return empty results instead of failing
     * before any extras are saved.
     */
    public String getCheckedMedicalConditions() {
        return getPrefs().getString(KEY_CHECKED_MEDICAL_CONDITIONS, "[]");
    }

    /** The profile id from the profile extras; -1 when none was sent. */
    public int getProfileId() {
        return getPrefs().getInt(KEY_PROFILE_ID, -1);
    }

    /** The user's plan type from the profile extras, e.g. "diy"; null when none was sent. */
    @Nullable
    public String getUserPlanType() {
        return getPrefs().getString(KEY_USER_PLAN_TYPE, null);
    }

    /** The DIY A/B test the user is in; 0 when there is none. */
    public int getDiyAbTestId() {
        return getPrefs().getInt(KEY_DIY_AB_TEST_ID, 0);
    }

    /** When the DIY meals were last fetched, in epoch millis; 0 when never. */
    public long getDiyMealsFetchTime() {
        return getPrefs().getLong(KEY_DIY_MEALS_FETCH_TIME, 0L);
    }

    /** The profile's meal types; null when none are stored or the stored list cannot be read. */
    @Nullable
    public List<cl.MealTypeItem> getMealTypes() {
        String json = getPrefs().getString(KEY_MEAL_TYPES, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<cl.MealTypeItem>>() {
            }.getType());
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /** The tab the coach screen should open on: -1 none, 0 the chat tab, 1 the coach tab. */
    public int getExpectedTab() {
        return getPrefs().getInt(KEY_EXPECTED_TAB, -1);
    }

    /** How many foods the DIY food picker asks the user to pick; 1 when none was sent. */
    public int getMealCountPref() {
        return getPrefs().getInt(KEY_MEAL_COUNT_PREF, 1);
    }

    /** When the user's plan started (for users who are not premium); null when unknown. */
    @Nullable
    public Date getPlanStartDate() {
        String startDate = getPrefs().getString(KEY_PLAN_START_DATE, null);
        return startDate == null ? null : DateUtils2.getDateFromISOFormatDateString(startDate);
    }

    /** Whether the workout plan shows the trainer banner (read together with an active free trial). */
    public boolean shouldShowTrainerBanner() {
        return getPrefs().getBoolean(KEY_SHOW_TRAINER_BANNER, false);
    }

    /**
     * The checked medical conditions as an array, read from the stored JSON list; empty when none
     * are stored or the list cannot be parsed.
     */
    public String[] getMedicalConditions() {
        try {
            JSONArray conditions = new JSONArray(getCheckedMedicalConditions());
            String[] result = new String[conditions.length()];
            for (int i = 0; i < conditions.length(); i++) {
                // optString returns each element's string form. For the object entries the parse
                // stores, that is the object's JSON text, not its tag or name.
                result[i] = conditions.optString(i);
            }
            return result;
        } catch (JSONException e) {
            CrashReporter.logException(e);
            return new String[0];
        }
    }

    /**
     * Checks the object first, then the strict expiry comparison in isIxriRelActive.
     */
    public boolean hasActiveIxriRel() {
        JSONObject ixriRelJson = getIxriRelConsultation();
        return ixriRelJson != null && isIxriRelActive();
    }

    /**
     * Matches the checked goal against each goal's tag, ignoring case. With the default catalog,
     * "LOSE_WEIGHT" returns "Lose Weight". No match, or no checked goal, gives null.
     */
    @Nullable
    public String getPrimaryGoalName() {
        List<Goal> goals = getAllGoals();
        String checkedPrimaryGoal = getCheckedPrimaryGoal();
        if (goals != null && checkedPrimaryGoal != null) {
            for (Goal goal : goals) {
                if (goal != null && checkedPrimaryGoal.equalsIgnoreCase(goal.getTag())) {
                    return goal.getName();
                }
            }
        }
        return null;
    }

    /**
     * Eligible needs three things: a stored object, "is_eligible" true, and an expiry whose
     * millisecond time is strictly later than now. Failing any one of them gives false.
     */
    public boolean isGarlaNixEligible() {
        Date garlaNixExpiry = getGarlaNixExpiry();

        JSONObject garlaNixJson = getGarlaNix();
        return garlaNixJson != null
                && JSONUtil.getBoolean(garlaNixJson, "is_eligible", false)
                && garlaNixExpiry != null
                && garlaNixExpiry.getTime() > new Date().getTime();
    }

    /**
     * Null only when nothing was ever stored. A parse without "primary_goal" stores empty text.
     */
    @Nullable
    public String getCheckedPrimaryGoal() {
        return getPrefs().getString(KEY_CHECKED_PRIMARY_GOALS, null);
    }

    /** The checked primary goal, as getCheckedPrimaryGoal. */
    @Nullable
    public String getPrimaryGoal() {
        return getCheckedPrimaryGoal();
    }

    public boolean isWorkoutPlanEnabled() {
        return getPrefs().getBoolean(KEY_IS_WORKOUT_PLAN_ENABLED, false);
    }

    public boolean isWorkoutPlanTrackingEnabled() {
        return getPrefs().getBoolean(KEY_IS_WORKOUT_PLAN_TRACKING_ENABLED, false);
    }

    @Nullable
    public String getConnectedWeightTracker() {
        return getStringPref(KEY_CONNECTED_WEIGHT_TRACKER, null);
    }

    /**
     * Only staged. Until the key is removed from disk, getDashboardUiState keeps reading the old
     * value; after that it falls back to 1.
     */
    public ProfileExtrasPref clearDashboardUiState() {
        getEditor().remove(KEY_DASHBOARD_UI_STATE);
        return this;
    }

    /**
     * Has no built-in default, so a missing catalog gives an empty list. Cuisine takes the name
     * first and the tag second.
     */
    public ArrayList<Cuisine> getAllCuisines() {
        String jsonString = getPrefs().getString(KEY_ALL_CUISINES, null);
        ArrayList<Cuisine> allCuisines = new ArrayList<>();
        if (jsonString != null) {
            try {
                JSONArray allCuisinesJson = new JSONArray(jsonString);
                for (int i = 0; i < allCuisinesJson.length(); i++) {
                    JSONObject obj = allCuisinesJson.getJSONObject(i);
                    allCuisines.add(new Cuisine(obj.getString("name"), obj.getString("tag")));
                }
            } catch (JSONException e) {
                CrashReporter.logException(e);
            }
        }
        return allCuisines;
    }

    /**
     * Stages one field edited on the profile, using the same keys setProfileExtrasJson reads.
     * Unknown keys are only logged. Any exception, such as getAsBoolean on an array, is logged and
     * the field is left unchanged.
     */
    public void setProfileField(String key, JsonElement value) {
        try {
            switch (key) {
                case "ob_profile_state":
                    setProfileOnboardingState(value.toString());
                    break;
                case "allergies":
                    // Lists are stored as JSON text, just as the full parse stores them, so the
                    // same readers work after a single-field edit.
                    setCheckedAllergies(value.toString());
                    break;
                case "cuisines":
                    setCheckedCuisines(value.toString());
                    break;
                case "add_to_ibg":
                    setWantToBePartOfIbg(value.getAsBoolean());
                    break;
                case "medical_conditions":
                    setCheckedMedicalConditions(value.toString());
                    break;
                case "diet_preference":
                    setDietPreference(value.getAsString());
                    break;
                case "food_categories":
                    setCheckedCategories(value.toString());
                    break;
                case "primary_goal":
                    setCheckedPrimaryGoals(value.getAsString());
                    break;
                case "bio":
                    setUserBio(value.getAsString());
                    break;
                case "staple_cuisine":
                    setStapleCuisine(value.getAsString());
                    break;
                case "steps_goal":
                    // The steps goal goes to LocalUtils, as in setProfileExtrasJson, rather than
                    // to this file.
                    LocalUtils.getInstance().setStepsCountGoal(value.getAsInt());
                    break;
                default:
                    AppLogger.debug("debug-profile-extras", "Un-handled key in profile save: " + key);
                    break;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Missing text makes Gson return null. A parse failure is swallowed without logging and also
     * returns null.
     */
    @Nullable
    public List<DashboardBanner> getDashboardBannerConfig() {
        Type type = new TypeToken<List<DashboardBanner>>() {
        }.getType();
        List<DashboardBanner> result;
        try {
            Gson gson = GsonProvider.get();
            result = gson.fromJson(getPrefs().getString(KEY_DASHBOARD_BANNER_CONFIG, null), type);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Defaults to 1 when nothing is stored, for example after clearDashboardUiState.
     */
    public int getDashboardUiState() {
        return getIntPref(KEY_DASHBOARD_UI_STATE, 1);
    }

    /**
     * Both the join date and today are moved to the start of their day first, so the difference
     * depends on calendar dates, not on the time of day.
     */
    public long getDaysSinceJoined() {
        return CalendarUtils.getDateDifference(DateUtils2.getStartOfDay(getDateJoinedDate()).getTime(), DateUtils2.getStartOfDay(new Date()).getTime());
    }
}
