/*
 * Keeps the signed-in user's profile in shared preferences, with typed getters, chainable setters
 * over fixed keys, and derived values such as calorie budgets, BMI, stride length and membership
 * status. Server data comes in through hydrateFromJson, which stages dozens of values, commits
 * them, and then applies follow-up rules that read the committed state; dehydrateToJson works the
 * other way and builds a request body from stored values. Many setters compare the incoming value
 * with the stored one and commit a general, email or timezone dirty bit on change, and
 * isAnyDirtyBitSet combines them. Setters that only stage changes need a later commit() or
 * apply(), which flushes both editors and stamps the profile's last edit time. The purchased plan
 * is also held in an in-memory cache, which clear() and clearPurchasePlan() reset.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.adapters.StepTextResources;
import app.featureflags2.FeatureFlagPreferences;

import com.obvivio.base.AppLogger;
import com.obvivio.base.model.WeightGoal;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.PhoneNumberHelper;
import com.obvivio.base.utils.PreferencesProvider;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.diy.data.persistence.LorneVikPreference;
import com.obvivio.basic.models.FirebaseTokens;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.models.RunningChalenges;
import com.obvivio.basic.models.UserPoints;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.profile_units.DistanceUnit;
import com.obvivio.profile_units.HeightUnit;
import com.obvivio.profile_units.VolumeUnit;
import com.obvivio.profile_units.WeightUnit;


import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.GsonProvider;
import com.obvivio.basic.R;

/**
 * Model class to store profile info of the user
 */
public class Profile extends AppPreferences {
    public static final String TAG = "Profile";
    /**
     * Fallback for getUserSource and for the "source" field in hydrateFromJson when the server
     * leaves it out.
     */
    public static final String DEFAULT_SOURCE = "5";
    /**
     * Used only as the hydrateFromJson default for source_type, so a missing field stores this
     * value instead of leaving the key empty; isMedicalUser then sees a non-medical type.
     */
    private static final String DEFAULT_SOURCE_TYPE = "b2c";
    private static final String DEFAULT_SOURCE_NAME = "playstore";
    private static final double BMI_NORMAL_WEIGHT_THRESHOLD = 23;
    private static final double BMI_UNDER_WEIGHT_THRESHOLD = 18.5;
    /**
     * Returned by getWaterGoal until a goal is stored, and passed as the default when the water
     * tracking object has no goal.
     */
    private static final int DEFAULT_WATER_GOAL = 2000;
    private static final String KEY_IS_HEALTHIE_USER = "is_healthie_user";
    private static final String KEY_RETURNING_USER_TYPE = "returning_user_type";
    public static final String KEY_MEDICAL_CONDITION_HELP = "medical_condition_help";
    private static final String KEY_ETHNICITY = "ethnicity";
    private static final String KEY_ETHNICITY_NAME = "ethnicity_name";
    private static final String KEY_EMOTIONAL_HEALTH = "emotional_health";
    private static final String KEY_DEFAULT_TAB = "default_tab";
    private static final String KEY_ME_TAB_NAME = "me_tab_name";
    private static final String KEY_LAST_USED_TIME = "last_used_time";
    private static final String KEY_LAST_PING_SERVER_TIME = "ping_server_time";
    private static final String KEY_FEATURES = "features";
    /**
     * Key inside the water_tracking object of the server response, not a preference key; the goal
     * itself is stored under "water_goal".
     */
    private static final String KEY_WATER_GOAL = "goal";
    private static final String KEY_DIARY_ENABLED = "diary_enabled";
    private static final String KEY_DIET_PLAN_LIMIT = "diet_plan";
    public static final String KEY_PLAN_PAUSE_STATE = "plan_pause_state";
    private static final String KEY_POINTS_DATA = "points_data";
    public static final String KEY_DIY_PREMIUM = "diy_premium";
    private static final String KEY_TABS_CONFIG = "tabs_config";
    private static final String KEY_RUNNING_CHALLENGES = "running_challenges";
    /**
     * Holds a full display name; getName falls back to first and last name when this key is empty.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_IS_MEDICAL_USER = "key_is_medical_user";
    private static final String KEY_SOURCE_TYPE = "key_source_type";
    private static final String KEY_IS_ADDED_TO_GROUP = "is_added_to_group";
    private static final String KEY_WATER_TRACKING = "water_tracking";
    private static final String KEY_IS_ONBOARDING_SHOWN = "is_onboarding_shown";
    /**
     * Read with a default of true, so a profile that never stored it counts as eligible.
     */
    private static final String IS_FIRST_TIME_FREE_TRIAL_ELIGIBLE = "is_first_time_free_trial_eligible";
    private static final String KEY_GROUP_COACHING_ENABLED = "group_coaching_enabled";
    private static final String GROUP_SYNC_TOKEN = "group_sync_token";
    private static final String WATER_LOG_SYNC_TOKEN = "waterlog_sync_token";
    private static final String WEIGHT_LOG_SYNC_TOKEN = "weightlog_sync_token";
    private static final String POINTS_LOG_SYNC_TOKEN = "points_log_sync_token";
    private static final String WORKOUT_LOG_SYNC_TOKEN = "workoutlog_sync_token";
    private static final String KEY_EMAIL_DIRTY_BIT_ONBOARDING = "email_dirty_bit_ob";
    private static final String KEY_TIMEZONE_DIRTY_BIT = "timezone_dirty_bit";
    private static final String KEY_EMAIL_DIRTY_BIT = "email_dirty_bit";
    private static final String KEY_IS_VERIFIED = "is_verified";
    private static final String KEY_CORPORATE_ID = "corporate_id";
    private static final String KEY_EMAIL_VERIFICATION_OB = "email_verification_status";
    private static final String KEY_INTERCOM_HMAC = "intercom_hmac";
    private static final String KEY_SHOULD_SHOW_IBG_OPTION = "should_show_ibg_option";
    private static final String KEY_ANDROID_PROD_TOKEN = "key_android_prod_token";
    private static final String KEY_RTDB_TOKEN = "key_rtdb_token";
    private static final String KEY_IS_PHONE_NO_LOGIN = "is_phone_login";

    /**
     * Staged with the current wall-clock millis at the start of every hydrateFromJson run.
     */
    private static final String UPDATED_TIME = "updated_time";

    private static final String REGISTRATION_DONE = "registration_done";

    /**
     * Compared case-insensitively with the purchased plan's name by isOtcUser and isOtmUser; OTM
     * below works the same way.
     */
    public static final String OTC = "OTC";

    public static final String OTM = "OTM";

    /**
     * Resolved at runtime, so a subclass would log under its own simple name.
     */
    private final String DEBUG_TAG = getClass().getSimpleName();

    private static final int HEIGHT_DEFAULT_MALE = 170;

    /**
     * Default macro budgets returned by the budget getters until a server value is stored.
     */
    private static final int DEFAULT_PROTEIN_BUDGET = 20;
    private static final int DEFAULT_CARB_BUDGET = 50;
    private static final int DEFAULT_FAT_BUDGET = 30;
    private static final int DEFAULT_FIBER_BUDGET = 30;

    /**
     * Receives the profile's last edit time on every commit() or apply() of this class.
     */
    private final LocalUtils localUtils = LocalUtils.getInstance();

    /**
     * In-memory copy of the purchased plan. setPurchasedPlan and the first successful
     * getPurchasedPlan fill it, and clear() and clearPurchasePlan() reset it to null. Null means
     * "not loaded", so a profile without a plan reads preferences on every call.
     */
    @Nullable
    private PremiumPlan premiumPlanCache;

    /**
     * Values of getMembershipStatus, checked in this order, so a paid user is PREMIUM even when
     * trial or founder flags are also set.
     */
    public static enum MembershipStatus {
        PREMIUM,
        ON_TRIAL,
        FOUNDER,
        FREE
    }

    /**
     * Preference storage comes from the provider through the AppPreferences base; this class adds
     * no state besides the helpers and the plan cache.
     */
    public Profile(Context context, PreferencesProvider provider) {
        super(context, provider);
    }

    public void setTeamCreationOnBoardingShown() {
        // Commits at once instead of leaving the flag staged, so it survives even if the caller
        // never commits.
        getEditor().putBoolean("is_first_time", true);
        commit();
    }

    public boolean isTeamCreationOnBoardingShown() {
        return prefs().getBoolean("is_first_time", false);
    }


    private Profile setIntercomHmac(String hmac) {
        // Written from the server response by hydrateFromJson; getIntercomHmac returns null while
        // nothing is stored.
        setStringPref(KEY_INTERCOM_HMAC, hmac);
        return this;
    }

    public void logout() {
        clear();
    }

    public boolean isPlanPaused() {
        // Reads the pause state through ObvivioApp's profile rather than this instance. Only state
        // 2 counts as paused; the default 4 does not.
        ObvivioApp app = ObvivioApp.getInstance();
        return app.getProfile().getPlanPauseState() == 2;
    }

    public int getPlanPauseState() {
        // 4 is returned when no state is stored, the same default hydrateFromJson writes when the
        // server leaves the field out.
        return prefs().getInt(KEY_PLAN_PAUSE_STATE, 4);
    }

    public Profile setPlanPauseState(int planPauseState) {
        // Only staged; a later commit() or apply() persists it.
        getEditor().putInt(KEY_PLAN_PAUSE_STATE, planPauseState);
        return this;
    }

    public void setEmotionalHealth(@Nullable String emotionalHealth) {
        // Written through the editor's own apply(), so the profile's last edit time is not
        // stamped.
        getEditor().putString(KEY_EMOTIONAL_HEALTH, emotionalHealth).apply();
    }

    @Nullable
    public String getEmotionalHealth() {
        // Falls back to an empty string, so callers get "" rather than null when nothing is
        // stored, and dehydrateToJson always sends the key.
        return prefs().getString(KEY_EMOTIONAL_HEALTH, "");
    }

    private Profile checkAndSetEmotionalHealth(@Nullable String emotionalHealth) {
        // Blank server values are skipped, so a response without this field keeps the answer
        // stored earlier instead of erasing it.
        if (ObvivioUtils.isNotEmpty(emotionalHealth)) {
            setEmotionalHealth(emotionalHealth);
        }
        return this;
    }

    public void setEthnicity(String ethnicity) {
        getEditor().putString(KEY_ETHNICITY, ethnicity).apply();
    }

    public String getEthnicity() {
        return prefs().getString(KEY_ETHNICITY, "");
    }

    public void setEthnicityName(String ethnicityName) {
        getEditor().putString(KEY_ETHNICITY_NAME, ethnicityName).apply();
    }

    public String getEthnicityName() {
        return prefs().getString(KEY_ETHNICITY_NAME, "");
    }

    private Profile checkAndSetEthnicity(String ethnicity, String ethnicityName) {
        // Each value is checked on its own, so a response carrying only one of the two updates
        // just that one.
        if (ObvivioUtils.isNotEmpty(ethnicity)) {
            setEthnicity(ethnicity);
        }
        if (ObvivioUtils.isNotEmpty(ethnicityName)) {
            setEthnicityName(ethnicityName);
        }
        return this;
    }

    private Profile checkAndSetPreferredLanguage(String language) {
        // Like the other checkAndSet helpers, it ignores a blank language so the stored one
        // survives.
        if (ObvivioUtils.isNotEmpty(language)) {
            setPreferredLanguage(language);
        }
        return this;
    }

    public Profile setIsHealthieUser(boolean isUser) {
        // Commits immediately through the editor, so the value is on disk before the method
        // returns.
        getEditor().putBoolean(KEY_IS_HEALTHIE_USER, isUser).commit();
        return this;
    }

    public boolean isHealthieUser() {
        return prefs().getBoolean(KEY_IS_HEALTHIE_USER, false);
    }

    public boolean isMedicalUser() {
        // True when the stored medical flag is set or the source type equals "medical" ignoring
        // case; a null source type just fails the second check.
        return prefs().getBoolean(KEY_IS_MEDICAL_USER, false) || "medical".equalsIgnoreCase(getUserSourceType());
    }

    private Profile setIsMedicalUser(boolean isMedical) {
        getEditor().putBoolean(KEY_IS_MEDICAL_USER, isMedical);
        return this;
    }

    public String getMeTabName(Context context) {
        // The config is the server's tabs_config object, stored as a JSON string by setTabsConfig.
        String tabConfig = prefs().getString(KEY_TABS_CONFIG, null);
        String defaultName = context.getString(R.string.me);
        // Falls back to the localized "me" string when no config is stored, the string doesn't
        // parse, the key is absent, or reading it throws.
        if (!ObvivioUtils.isEmpty(tabConfig)) {
            JSONObject tabConfigObject = JSONUtil.getJSONObject(tabConfig);
            if (tabConfigObject != null && tabConfigObject.has(KEY_ME_TAB_NAME)) {
                try {
                    return tabConfigObject.getString(KEY_ME_TAB_NAME);
                } catch (JSONException e) {
                    CrashReporter.logException(e);
                }
            }
        }
        return defaultName;
    }

    public String getUserHomeTab(Context context, FeatureFlagPreferences ffPreferences) {
        String tabConfig = prefs().getString(KEY_TABS_CONFIG, null);
        // The feature flag picks the default's resource, index 1 of
        // StepTextResources.descriptionResIds when on and index 0 when off; a stored default_tab
        // value overrides both.
        int tabIndex = ffPreferences.getDiyDefaultHomeTab() ? 1 : 0;
        String defaultName = context.getString(StepTextResources.descriptionResIds[tabIndex]);
        if (!ObvivioUtils.isEmpty(tabConfig)) {
            JSONObject tabConfigObject = JSONUtil.getJSONObject(tabConfig);
            if (tabConfigObject != null && tabConfigObject.has(KEY_DEFAULT_TAB)) {
                try {
                    return tabConfigObject.getString(KEY_DEFAULT_TAB);
                } catch (JSONException e) {
                    CrashReporter.logException(e);
                }
            }
        }
        return defaultName;
    }

    @Nullable
    public UserPoints getUserPoints() {
        // Stored as Gson JSON by setUserPointsData; a parse failure is reported and returns null,
        // the same as having no data.
        String userPointsJson = prefs().getString(KEY_POINTS_DATA, null);
        if (!ObvivioUtils.isEmpty(userPointsJson)) {
            try {
                return GsonProvider.getGson().fromJson(userPointsJson, UserPoints.class);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return null;
    }

    public void setUserPointsData(UserPoints points) {
        // Applied directly on the editor, so it does not stamp the profile's last edit time.
        String pointsJson = GsonProvider.getGson().toJson(points);
        getEditor().putString(KEY_POINTS_DATA, pointsJson).apply();
    }

    private Profile setIsObjectivesEnabled(boolean enabled) {
        // Staged from is_objectives_enabled in hydrateFromJson, with false when the field is
        // missing.
        setBooleanPref("is_objectives_enabled", enabled);
        return this;
    }

    private Profile setStaffFlag(boolean staff) {
        getEditor().putBoolean("is_staff", staff);
        return this;
    }

    public boolean isStaff() {
        return prefs().getBoolean("is_staff", false);
    }

    private Profile setFounderMemberFlag(boolean isFounderMember) {
        getEditor().putBoolean("founder_member", isFounderMember);
        return this;
    }

    /**
     * Defaults to true, so until a founder value is stored, a user who is neither paid nor on
     * trial is reported as FOUNDER by getMembershipStatus.
     */
    private boolean isFounder() {
        return prefs().getBoolean("founder_member", true);
    }

    public Profile setReferralCode(String referralCode) {
        // Only staged; hydrateFromJson calls it only when the response holds referral_code.
        setStringPref("referral_code", referralCode);
        return this;
    }

    @Nullable
    public String getReferralCode() {
        return prefs().getString("referral_code", null);
    }

    public boolean isDirtyBitSet() {
        // General dirty bit, set by the identity and body setters whenever a value changes;
        // isAnyDirtyBitSet combines it with the email and timezone bits.
        return prefs().getBoolean("dirty_bit", false);
    }

    @Override
    public Profile setDirtyBit(boolean dirtyBit) {
        getEditor().putBoolean("dirty_bit", dirtyBit);
        return this;
    }

    public Profile setIsdCode(String isdCode) {
        // Empty input is ignored, so a blank isd code never overwrites a stored one.
        if (ObvivioUtils.isEmpty(isdCode))
            return this;

        final String oldCode = getIsdCode();
        // A missing old code counts as a change, and the dirty bit is committed before the new
        // code is staged.
        if (ObvivioUtils.isEmpty(oldCode) || !oldCode.equals(isdCode))
            setDirtyBit(true).commit();

        setStringPref("isd_code", isdCode);
        return this;
    }

    public String getIsdCode() {
        return prefs().getString("isd_code", null);
    }

    public Profile setCurrentLevel(String level) {
        getEditor().putString("current_level", level);
        return this;
    }

    public String getCurrentLevel() {
        return prefs().getString("current_level", null);
    }

    public Profile setUsername(String userName) {
        // The comparison ignores case, so a change in capitalisation alone leaves the dirty bit
        // untouched while the new spelling is still stored. With no old name, the bit is set even
        // if the new one is empty too.
        String oldName = getUsername();
        if (ObvivioUtils.isEmpty(oldName) || !oldName.equalsIgnoreCase(userName))
            setDirtyBit(true).commit();

        return setStringPref("username", userName);
    }

    public Profile setApiKey(String apiKey) {
        return setStringPref("ixtevo_api", apiKey);
    }

    @Nullable
    public String getName() {
        String name;
        // Prefers the stored full name. Otherwise it joins first and last name with one space, and
        // skips the space when the last name is empty. Example: empty key_name, first name "A" and
        // last name "B" give "A B". The result is trimmed, and it is null when no first name is
        // stored and the last name is empty.
        name = prefs().getString(KEY_NAME, null);
        if (TextUtils.isEmpty(name)) {
            name = getFirstName();
            String lastName = getLastName();
            if (!TextUtils.isEmpty(lastName)) {
                name += " " + lastName;
            }
        }
        return name == null ? null : name.trim();
    }

    public Profile setName(String name) {
        // Compares with getName(), which may be the composed first and last name, so storing that
        // same composed string does not mark the profile dirty.
        String oldName = getName();
        if (ObvivioUtils.isEmpty(oldName) || !oldName.equalsIgnoreCase(name))
            setDirtyBit(true).commit();

        getEditor().putString(KEY_NAME, name);
        return this;
    }

    public Profile setPhoneNumber(String phoneNo) {

        // Empty numbers are ignored and leave the stored number unchanged.
        if (ObvivioUtils.isEmpty(phoneNo)) {
            return this;
        }

        try {
            // Numbers are checked for region "IN". An invalid number is logged as an event and as
            // an exception report and is not stored. If the check itself throws, the exception is
            // reported and execution goes on, so the number is stored unchecked.
            if (!PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNo, "IN")) {
                EventLogger.logEventWithParam("ProfileInvalidPhNo", "state", phoneNo);
                CrashReporter.logException(new IllegalStateException("Invalid phone number: " + phoneNo));

                return this;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        String oldPhoneNo = getPhoneNumber();
        // The dirty bit is committed only after validation passes, so a rejected number never
        // marks the profile dirty.
        if (ObvivioUtils.isEmpty(oldPhoneNo) || !oldPhoneNo.equals(phoneNo))
            setDirtyBit(true).commit();

        return setPhoneNumberInternal(phoneNo);
    }

    @VisibleForTesting
    public Profile setPhoneNumberInternal(@Nullable String phoneNumber) {
        setStringPref("phonenumber", phoneNumber);
        return this;
    }

    @Override
    public String getPhoneNumber() {
        return prefs().getString("phonenumber", null);
    }

    public Profile setHeight(double height) {

        // Both values go through BaseUtils.roundThreeDecimals before the comparison, so the dirty
        // bit follows the rounded values while the unrounded new height is what gets stored.
        float oldHeight = BaseUtils.roundThreeDecimals(getHeight());
        float newHeight = BaseUtils.roundThreeDecimals((float) height);

        // Check if the height is same or not, and depending on that update
        if (oldHeight != newHeight) {
            setDirtyBit(true).commit();
            // On each detected change, a synthetic exception records the old and new values in the
            // crash reporter.
            CrashReporter.recordException(new Exception("setHeight: old=" + oldHeight + ", new=" + newHeight), true);
        }

        // The double is narrowed to float before storing.
        return setFloatPref("height", (float) height);
    }

    public Profile setWeight(float weight) {

        // Using the value -1 to ignore the weights from the server
        if (weight == -1f)
            return this;

        // Same rounded comparison as setHeight; an unchanged weight is stored again without
        // marking the profile dirty or reporting.
        float oldWeight = BaseUtils.roundThreeDecimals(getWeight());
        float newWeight = BaseUtils.roundThreeDecimals(weight);

        // Check if the weight is same or not, and depending on that update
        if (oldWeight != newWeight) {
            setDirtyBit(true).commit();
            CrashReporter.recordException(new Exception("setWeight: old=" + oldWeight + ", new=" + newWeight), true);
        }

        return setFloatPref("weight", weight);
    }

    public double getWeightInUserWeightUnit(double weight) {
        // The input is treated as kilograms and converted only when the user's unit is POUNDS; any
        // other unit returns it unchanged.
        return getWeightUnit() == WeightUnit.POUNDS ? BaseUtils.convertKgToPound(weight) : weight;
    }

    public Profile setGender(String gender) {
        // The comparison ignores case: "Male" replacing "male" is no change, while any value
        // replacing an empty one is.
        String oldGender = getGender();
        if (ObvivioUtils.isEmpty(oldGender) || !oldGender.equalsIgnoreCase(gender))
            setDirtyBit(true).commit();

        return setStringPref("gender", gender);
    }

    public boolean isGenderSet() {
        // Uses "" as the default, so both an absent key and an empty stored string count as not
        // set.
        return !prefs().getString("gender", "").isEmpty();
    }

    private Profile setDOB(String dateOfBirth) {

        String oldDOB = getDOB();
        // Same change rule as setGender; the date of birth is stored as the raw string received.
        if (ObvivioUtils.isEmpty(oldDOB) || !oldDOB.equalsIgnoreCase(dateOfBirth))
            setDirtyBit(true).commit();

        return setStringPref("dob", dateOfBirth);
    }

    private boolean isDOBSet() {
        // Only absence counts as unset here; unlike isGenderSet, an empty stored string counts as
        // set.
        return prefs().getString("dob", null) != null;
    }

    @Deprecated
    public int getAge() {
        // Compares calendar years only: with a birth year thirty years before the current UTC year
        // it returns 30 for the whole year, before and after the birthday. Returns 25 when no date
        // of birth can be read.
        Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar dobCal = getDOBDate();
        if (dobCal == null) {
            return 25;
        } else {
            return myCalendar.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
        }
    }

    public Profile setAgeWithoutDoB(String ageWithoutDoB) {
        // Compares with the stored age string ignoring case, then commits the editor directly, so
        // the value is saved at once but without the last edit stamp that commit() adds.
        final String lastAge = getAgeWithoutDoB();
        if (ObvivioUtils.isEmpty(lastAge) || !lastAge.equalsIgnoreCase(ageWithoutDoB)) {
            setDirtyBit(true).commit();
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putString("set_age", ageWithoutDoB);
        editor.commit();
        return this;
    }


    public String getFCMToken() {
        return prefs().getString("fcmToken", "");
    }

    public String getFCMInstanceId() {
        return prefs().getString("fcmInstanceId", "");
    }

    public Profile setFcmToken(String token) {
        // Token and instance id are only staged, while the "sent" flags below commit immediately.
        getEditor().putString("fcmToken", token);
        return this;
    }

    public Profile setFcmInstanceId(String instanceId) {
        getEditor().putString("fcmInstanceId", instanceId);
        return this;
    }

    public Profile setFirstName(String firstName) {
        // First and last names are stored apart from the full name and without dirty tracking.
        return setStringPref("first_name", firstName);
    }

    public Profile setLastName(String lastName) {
        return setStringPref("last_name", lastName);
    }

    private Profile setPremiumMemberFlag(boolean isPremiumMember) {
        // Staged from the server's is_premium_flag; this key is separate from is_user_premium.
        getEditor().putBoolean("is_premium_flag", isPremiumMember);
        return this;
    }


    public Profile setIsPremiumUser(boolean isPaidUser) {
        getEditor().putBoolean("is_user_premium", isPaidUser);
        return this;
    }

    private boolean hasVolumeUnit() {
        // These presence checks let dehydrateToJson send only units that were actually stored.
        return prefs().contains("volume_unit");
    }

    private boolean hasDistanceUnit() {
        return prefs().contains("distance_unit");
    }

    private boolean hasWeightUnit() {
        return prefs().contains("weight_unit");
    }

    private boolean hasHeightUnit() {
        return prefs().contains("height_unit");
    }


    public String getOtp() {
        return prefs().getString("otp_code", "");
    }

    public Profile setOtp(String otpCode) {
        // Every call marks the profile dirty, even when the same code is set again; the dirty bit
        // is committed before the code is staged.
        setDirtyBit(true).commit();
        getEditor().putString("otp_code", otpCode);
        return this;
    }

    public void clearOtp() {
        // Removes the code asynchronously; dehydrateToJson stops sending otp_code once the key is
        // gone.
        getEditor().remove("otp_code").apply();
    }


    private Profile setNickName(String nickName) {
        setStringPref("nick_name", nickName);
        return this;
    }

    public boolean isOnBoardingShown() {
        return prefs().getBoolean(KEY_IS_ONBOARDING_SHOWN, false);
    }

    public Profile setIsOnBoardingShown(boolean isShow) {
        // Only a real change of the flag marks the profile dirty.
        if (isOnBoardingShown() != isShow) {
            setDirtyBit(true).commit();
        }
        return setBooleanPref(KEY_IS_ONBOARDING_SHOWN, isShow);
    }

    @VisibleForTesting
    public Profile setProfilePic(String picUrl) {
        setStringPref("profile_pic", picUrl);
        return this;
    }

    public Profile setFreeTrialDaysRemaining(int freeTrialDaysRemaining) {
        setIntPref("ft_days_remaning", freeTrialDaysRemaining);
        return this;
    }

    public int getFreeTrialDaysTotal() {
        // Falls back to 5 days when no server total was stored.
        return prefs().getInt("ft_days_total", 5);
    }

    public Profile setFreeTrialDaysTotal(int freeTrialDays) {
        setIntPref("ft_days_total", freeTrialDays);
        return this;
    }

    public Profile setFreeTrialActivated(boolean isFreeTrail) {
        getEditor().putBoolean("free_trial_activated", isFreeTrail);
        return this;
    }

    public Profile setToShowPremiumOnboarding() {
        // Always stages false, whatever the current value.
        getEditor().putBoolean("premium_onboarding_flag", false);
        return this;
    }

    public boolean isRegistrationDone() {
        // hydrateFromJson stores this from the server before using it to reset the
        // onboarding-shown flag.
        return prefs().getBoolean(REGISTRATION_DONE, false);
    }

    public Profile setRegistrationDone(boolean registrationDone) {
        getEditor().putBoolean(REGISTRATION_DONE, registrationDone);
        return this;
    }

    public Profile setActivityFactoryName(String activity) {
        // The comparison ignores case. The "Select" default returned when nothing is stored counts
        // as a non-empty old value, so storing "Select" for the first time is no change.
        String activityFactor = getActivityFactorName();
        if (ObvivioUtils.isEmpty(activityFactor) || !activityFactor.equalsIgnoreCase(activity))
            setDirtyBit(true).commit();

        getEditor().putString("activity_factor", activity);
        return this;
    }

    public String getActivityFactorName() {
        return prefs().getString("activity_factor", "Select");
    }

    /**
     * Get current activity factor (eg. 1.2, 1.3 etc.)
     */
    public double getActivityFactor() {
        // The stored display name is mapped to its numeric factor through UtilityConstants; the
        // "Select" placeholder is what gets looked up when nothing is stored.
        String activity = getActivityFactorName();
        AppLogger.debug(DEBUG_TAG, "Activity factor name: " + activity);
        return UtilityConstants.ActivityFactor.getValueForDisplayName(activity);
    }

    private boolean isActivityFactorSet() {
        // Checks the real key, unlike getActivityFactorName, so the "Select" placeholder does not
        // count as set.
        return prefs().getString("activity_factor", null) != null;
    }

    private Profile setBudgetKcal(double budget) {
        // Math.round yields a long that is widened to float, so the budget is stored as a whole
        // number; for example 1849.6 becomes 1850.0.
        getEditor().putFloat("budget_kcal", Math.round(budget));
        return this;
    }

    private Profile setBudgetProtein(double budget) {
        // Protein, carb, fiber and fat keep their fractions and are only narrowed from double to
        // float.
        getEditor().putFloat("budget_protein", (float) budget);
        return this;
    }

    private Profile setBudgetCarb(double budget) {
        getEditor().putFloat("budget_carb", (float) budget);
        return this;
    }

    private Profile setBudgetFiber(double budget) {
        getEditor().putFloat("budget_fiber", (float) budget);
        return this;
    }

    private Profile setBudgetFat(double budget) {
        getEditor().putFloat("budget_fat", (float) budget);
        return this;
    }

    private Profile setRunningChallengesForUser(String runningChallengesForUser) {
        // Stored as the raw JSON string of the server's running_challenges field and parsed back
        // by getRunningChallengesForUser.
        getEditor().putString(KEY_RUNNING_CHALLENGES, runningChallengesForUser);
        return this;
    }

    public RunningChalenges getRunningChallengesForUser() {
        String running = prefs().getString(KEY_RUNNING_CHALLENGES, null);
        RunningChalenges runningChalenges = null;
        // Gson failures are reported and leave the result null, the same as an empty value.
        if (!ObvivioUtils.isEmpty(running)) {
            try {
                runningChalenges = GsonProvider.getGson().fromJson(running, RunningChalenges.class);
            }catch (Exception e){
                CrashReporter.logException(e);
            }
        }
        return runningChalenges;
    }

    /**
     * BMI = (Weight * 10000)/(h^2)
     * Here weight is in KG
     * Height in CM.
     *
     * @return returns standard BMI.
     */
    public double getBMI() {
        // Height and weight are truncated to ints first, so 170.9 and 72.8 are passed as 170 and
        // 72.
        return ObvivioUtils.calculateBMI((int) getHeight(), (int) getWeight());
    }

    @Deprecated
    public double getBudgetKCalFor(Calendar calendar) {
        // Delegates to the Date overload with the calendar's instant.
        return getBudgetKCalFor(calendar.getTime());
    }

    @Deprecated
    public double getBudgetKCalFor(Date date) {
        // Starts from the default budget and returns it unchanged unless ProfileExtrasPref allows
        // incrementing the calorie budget.
        double budget = getDefaultBudgetKCal();
        if (!ProfileExtrasPref.getInstance().shouldIncrementCalorieBudget())
            return budget;

        // The stored burnt budget and the workout calories burnt on the given date are passed to
        // updateCalorieBudgetWithCreditBack, which produces the adjusted budget.
        double completedCalories = getBudgetKcalBurnt();
        double calories = WorkoutUtils.getCaloriesBurnt(date);
        budget = ObvivioUtils.updateCalorieBudgetWithCreditBack(budget, completedCalories, calories);
        return budget;
    }

    @Deprecated
    public double getBudgetKcalRoundedFor(Calendar today) {
        // Truncates to int before roundToNearest50, so fractions have no effect on the rounding.
        return ObvivioUtils.roundToNearest50((int) getBudgetKCalFor(today));
    }

    @Deprecated
    public double getBudgetKCalForToday() {
        return getBudgetKCalFor(Singletons.CalendarSingleton.getJustToday());
    }

    public double getDefaultBudgetKCal() {
        // A stored non-zero budget wins; a stored 0 counts as absent and falls through to the
        // computed value.
        if (hasBudgetKcal()) {
            return prefs().getFloat("budget_kcal", 2000);
        }

        // The computed budget is resting metabolic rate times activity factor, minus the weight
        // goal's daily deficit when a goal exists. Example: RMR 1500 and factor 1.2 give 1800, and
        // a daily deficit of 500 lowers it to 1300.
        double rmr = getRMR();
        double activityFactor = getActivityFactor();
        double defaultBudget = rmr * activityFactor;

        WeightGoal weightGoal = getWeightGoal();
        if (weightGoal == null) {
            return defaultBudget;
        }
        return defaultBudget - weightGoal.calculateDailyCalorieDeficit();
    }

    public double getDefaultBudgetKcalRounded() {
        // Same truncate-then-round order as the deprecated rounded variant.
        return ObvivioUtils.roundToNearest50((int) getDefaultBudgetKCal());
    }

    public float getBudgetProtein() {
        return prefs().getFloat("budget_protein", DEFAULT_PROTEIN_BUDGET);
    }

    public float getBudgetCarb() {
        return prefs().getFloat("budget_carb", DEFAULT_CARB_BUDGET);
    }

    public float getBudgetFiber() {
        return prefs().getFloat("budget_fiber", DEFAULT_FIBER_BUDGET);
    }

    public float getBudgetFat() {
        return prefs().getFloat("budget_fat", DEFAULT_FAT_BUDGET);
    }

    private Profile setBudgetKcalBurnt(double calBurnt) {
        // Rounded to a whole number like setBudgetKcal before it is stored as a float.
        getEditor().putFloat("budget_burnt", Math.round(calBurnt));
        return this;
    }

    public AppPreferences setStreak(int streak) {
        // Returns the AppPreferences type from setIntPref, not Profile, so a chain after it
        // reaches only base-class methods.
        return setIntPref("streak", streak);
    }

    public int getStreak() {
        return prefs().getInt("streak", 0);
    }

    public Profile setTargetSteps(int targetSteps) {
        // Compares with getTargetSteps, whose default is 10000, so first storing 10000 does not
        // mark the profile dirty.
        if (getTargetSteps() != targetSteps)
            setDirtyBit(true).commit();

        getEditor().putInt("target_steps", targetSteps);
        return this;
    }

    public int getTargetSteps() {
        return prefs().getInt("target_steps", 10000);
    }

    public double getBudgetKcalBurnt() {
        return prefs().getFloat("budget_burnt", 0);
    }

    /**
     * Whether a RIST wrist band is connected to the account. The band is a device that the build
     * can't reach, so nothing sets this and it stays false.
     */
    public boolean isRISTConnected() {
        return prefs().getBoolean("rist_connected", false);
    }

    /** The server's sync token of the last RIST log sync, 0 before the first one. */
    public long getRISTLogSyncToken() {
        return prefs().getLong("rist_log_sync_token", 0);
    }

    public Profile setRISTLogSyncToken(long syncToken) {
        // Only staged; a later commit() or apply() persists it.
        getEditor().putLong("rist_log_sync_token", syncToken);
        return this;
    }

    public Profile setFreeTrialStartDate(String dateISO) {
        // Free trial dates and the UI version are kept as the strings received, with null when the
        // server sent none.
        getEditor().putString("free_trial_start_date", dateISO);
        return this;
    }

    public String getFreeTrialStartDate() {
        return prefs().getString("free_trial_start_date", null);
    }

    public Profile setFreeTrialMadeEligibleTime(String dateISO) {
        getEditor().putString("free_trial_made_eligible_time", dateISO);
        return this;
    }

    public String getFreeTrialMadeEligibleTime() {
        return prefs().getString("free_trial_made_eligible_time", null);
    }

    public Profile setFreeTrialUiVersion(String version) {
        getEditor().putString("free_trial_ui_version", version);
        return this;
    }

    @Nullable
    public String getFreeTrialUiVersion() {
        return prefs().getString("free_trial_ui_version", null);
    }

    public Profile setEligibleForFreeTrialEligibility(boolean isFreeTrailEligible) {
        getEditor().putBoolean("is_free_trial_eligible", isFreeTrailEligible);
        return this;
    }

    public boolean isEligibleForFreeTrial() {
        // Defaults to true, so a profile without a stored answer counts as eligible.
        return prefs().getBoolean("is_free_trial_eligible", true);
    }

    public Profile setFirstTimeFreeTrialEligible(boolean isEligible) {
        getEditor().putBoolean(IS_FIRST_TIME_FREE_TRIAL_ELIGIBLE, isEligible);
        return this;
    }

    public boolean isFirstTimeFreeTrialEligible() {
        return prefs().getBoolean(IS_FIRST_TIME_FREE_TRIAL_ELIGIBLE, true);
    }


    public double getStrideLength() {
        // Stride is height times a factor of 0.415 for males and 0.413 otherwise, in the stored
        // height's unit. Example: height 170 gives 70.55 for a male and 70.21 otherwise.
        double stride = 0;
        if (isMale()) {
            stride = 0.415;
        } else {
            stride = 0.413;
        }
        return getHeight() * stride;
    }

    public void setFcmTokenSentToServer(boolean isSent) {
        // Each of these "sent" flags is committed right away through commit(), which also stamps
        // the last edit time.
        getEditor().putBoolean("is_fcm_token_sent_to_server", isSent);
        commit();
    }

    public void setFcmTokenSentToClevertap(boolean isSent) {
        getEditor().putBoolean("is_fcm_token_sent_to_clevertap", isSent);
        commit();
    }

    public boolean isFcmTokenSentToClevertap() {
        return prefs().getBoolean("is_fcm_token_sent_to_clevertap", false);
    }

    public boolean isFcmTokenSentToServer() {
        return prefs().getBoolean("is_fcm_token_sent_to_server", false);
    }

    public void setGCMTokenSentToFreshchat(boolean isSent) {
        getEditor().putBoolean("is_fcm_token_sent_to_freshchat", isSent);
        commit();
    }

    public boolean isGCMTokenSentToFreshchat() {
        return prefs().getBoolean("is_fcm_token_sent_to_freshchat", false);
    }

    public boolean isGcmTokenSentToIntercom() {
        return prefs().getBoolean("is_fcm_token_sent_to_intercom", false);
    }

    public void setGcmTokenSentToIntercom(boolean isGcmTokenSentToIntercom) {
        getEditor().putBoolean("is_fcm_token_sent_to_intercom", isGcmTokenSentToIntercom);
        commit();
    }

    public String getCountry() {
        // Country, city and state are plain strings from the server and read back as null when
        // absent.
        return prefs().getString("country", null);
    }

    @Deprecated
    public Profile setCountry(@Nullable String country) {
        setStringPref("country", country);
        return this;
    }


    public String getCity() {
        return prefs().getString("city", null);
    }

    @Deprecated
    public Profile setCity(@Nullable String city) {
        setStringPref("city", city);
        return this;
    }

    private Profile setStateName(String stateName) {
        setStringPref("state", stateName);
        return this;
    }

    public @Nullable String getStateName() {
        return prefs().getString("state", null);
    }

    public long getLastUsedTime() {
        return prefs().getLong(KEY_LAST_USED_TIME, 0L);
    }

    public void setLastUsedTime(long time) {
        // Commits the editor directly, so this timestamp does not trigger the profile's last edit
        // stamp.
        getEditor().putLong(KEY_LAST_USED_TIME, time).commit();
    }

    public Profile setLastPingTime(long time) {
        // Only staged, unlike setLastUsedTime, which commits.
        getEditor().putLong(KEY_LAST_PING_SERVER_TIME, time);
        return this;
    }

    public boolean isEvenIdUser() {
        // Parity of the user id; in Java a negative odd id leaves remainder -1, so it counts as
        // odd too.
        return getUserId() % 2 == 0;
    }

    @VisibleForTesting
    public Profile setUserId(int id) {
        // Written to both the main and the non-PII preferences; commit(), apply() and clear() each
        // handle both editors.
        getEditor().putInt("id", id);
        getNonPiiEditor().putInt("id", id);
        return this;
    }

    private boolean isSameUser(int id) {
        return getUserId() == id;
    }

    public boolean isSameUser(String id) {
        // Null returns false. A non-numeric string such as "abc" throws NumberFormatException,
        // which is reported and also returns false. "42" matches only a stored id of 42.
        if (id == null) {
            return false;
        }

        try {
            int userId = Integer.parseInt(id);
            return isSameUser(userId);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return false;
    }

    //MembershipStatus
    public MembershipStatus getMembershipStatus() {
        // The priority is paid, then trial, then founder; because founder defaults to true, a
        // never-hydrated free profile reports FOUNDER.
        if (isPaidUser()) {
            return MembershipStatus.PREMIUM;
        } else if (isOnTrial()) {
            return MembershipStatus.ON_TRIAL;
        } else if (isFounder()) {
            return MembershipStatus.FOUNDER;
        }

        return MembershipStatus.FREE;
    }

    public Profile setProPlanEligible(boolean isProPlanEligible) {
        getEditor().putBoolean("pro_plan_eligible", isProPlanEligible);
        return this;
    }

    @Override
    public boolean isProPlanEligible() {
        return prefs().getBoolean("pro_plan_eligible", false);
    }

    @Override
    public boolean isProPlanMember() {
        return prefs().getBoolean("pro_plan_premium", false);
    }

    public Profile setUserPlanType(int userPlanType) {
        getEditor().putInt("user_plan_type", userPlanType);
        return this;
    }

    public Profile setUserPhoneVerified(boolean isVerified) {
        getEditor().putBoolean("user_phone_no_verified", isVerified);
        return this;
    }

    @Override
    public boolean isUserPhoneVerified() {
        return prefs().getBoolean("user_phone_no_verified", false);
    }

    public Profile setUserEmailVerified(boolean isVerified) {
        getEditor().putBoolean("user_email_verified", isVerified);
        return this;
    }

    @Override
    public boolean isUserEmailVerified() {
        return prefs().getBoolean("user_email_verified", false);
    }

    /**
     * Gets premium plan joined date
     */
    @Nullable
    public Date getPremiumPlanJoinedDate() {
        // Goes through the cached purchased plan. A missing plan or a blank joined date gives
        // null; otherwise DateUtils2 parses the ISO string.
        PremiumPlan premiumPlan = getPurchasedPlan();
        if (premiumPlan == null) {
            return null;
        }
        String planJoinedDate = premiumPlan.getPremiumPlanJoinedDate();
        if (ObvivioUtils.isEmpty(planJoinedDate)) {
            return null;
        }

        return DateUtils2.getDateFromISOFormatDateString(planJoinedDate);
    }

    private void setPlanFromPlanName(JSONObject data) {
        // Only a present, non-null plan_name becomes a plan holding just that name; otherwise the
        // stored plan is left as it is.
        if (data.has("plan_name")) {
            PremiumPlan premiumPlan = new PremiumPlan();
            String planName = JSONUtil.getString(data, "plan_name");

            if (planName != null) {
                premiumPlan.setName(planName);
                setPurchasedPlan(premiumPlan);
            }
        }
    }

    @VisibleForTesting
    public void setIsPaidUser(boolean isPaidUser) {
        // Same key as setIsPremiumUser, written through setBooleanPref.
        setBooleanPref("is_user_premium", isPaidUser);
    }

    public String getPlanName() {
        // Four outcomes: the purchased plan's name for paid users (or the placeholder text when no
        // plan is stored), "free_trial_user" while on trial, "EX-PREMIUM" when a stored plan end
        // date lies in the past, and "FREE" otherwise. An end date that fails to parse counts as
        // not expired.
        if (isPaidUser()) {
            PremiumPlan premPlan = getPurchasedPlan();
            if (premPlan != null) {
                return premPlan.getName();
            } else {
                return "plan name not set";
            }
        } else if (isOnTrial()) {
            return "free_trial_user";
        } else {
            String strExpiryDate = getPlanEndDate();
            if (!ObvivioUtils.isEmpty(strExpiryDate)) {
                Date expiryDate = DateUtils2.convertToISODateWithTz(strExpiryDate);
                boolean isExpired = expiryDate != null && CalendarUtils.isDateInPast(System.currentTimeMillis(), expiryDate.getTime());
                if (isExpired) {
                    return "EX-PREMIUM";
                }
            }
            return "FREE";
        }
    }

    public long getGroupSyncToken() {
        // Group, water and weight sync tokens start at 0 before the first sync; the points and
        // workout tokens use the string "0" instead.
        return prefs().getLong(GROUP_SYNC_TOKEN, 0);
    }

    public Profile setGroupSyncToken(long token) {
        return setLongPref(GROUP_SYNC_TOKEN, token);
    }

    public void clearGroupSyncToken() {
        // Removes and applies at once, so the next group sync reads 0.
        getEditor().remove(GROUP_SYNC_TOKEN).apply();
    }

    public Profile setIsBecomeUser(boolean isBecomeUser) {
        getEditor().putBoolean("is_become_user", isBecomeUser);
        return this;
    }

    public boolean isBecomeUser() {
        return prefs().getBoolean("is_become_user", false);
    }

    /**
     * Get user's Base64 Account id
     *
     * @return empty string in case of no primary email id found else the Base64 encoded email id
     */
    private String getIdString() {
        // Encodes the email's bytes in the platform default charset with URL-safe Base64. Without
        // NO_WRAP the encoder appends a line break, which trim removes. An empty email gives "".
        String emailId = getEmail();
        return ObvivioUtils.isEmpty(emailId) ? "" :
                Base64.encodeToString(emailId.getBytes(), Base64.URL_SAFE).trim();
    }

    private Profile setUserSource(String source) {
        setStringPref("source", source);
        return this;
    }

    private Profile setIsReinstall(boolean isReinstall) {
        setBooleanPref("is_reinstall", isReinstall);
        return this;
    }

    public String getUserSource() {
        // Returns DEFAULT_SOURCE when nothing is stored.
        return prefs().getString("source", DEFAULT_SOURCE);
    }

    private Profile setUserSourceType(String sourceType) {
        getEditor().putString(KEY_SOURCE_TYPE, sourceType);
        return this;
    }

    public @Nullable String getUserSourceType() {
        return prefs().getString(KEY_SOURCE_TYPE, null);
    }

    private Profile setUserSourceName(String sourceName) {
        setStringPref("source_name", sourceName);
        return this;
    }

    public String getUserSourceName() {
        return prefs().getString("source_name", DEFAULT_SOURCE_NAME);
    }

    public boolean isReinstall() {
        return prefs().getBoolean("is_reinstall", false);
    }

    public boolean isAddedToGroup() {
        return prefs().getBoolean(KEY_IS_ADDED_TO_GROUP, false);
    }

    public Profile setAddedToGroup(boolean isAdded) {
        getEditor().putBoolean(KEY_IS_ADDED_TO_GROUP, isAdded);
        return this;
    }

    public int getWaterGoal() {
        // The goal is stored under "water_goal", while hydrateFromJson reads it from the
        // water_tracking object.
        return prefs().getInt("water_goal", DEFAULT_WATER_GOAL);
    }

    @VisibleForTesting
    Profile setWaterGoal(int goal) {
        getEditor().putInt("water_goal", goal);
        return this;
    }

    public boolean isDiaryEnabled() {
        return prefs().getBoolean(KEY_DIARY_ENABLED, true);
    }

    private Profile setDiaryEnabled(Boolean diaryEnabled) {
        getEditor().putBoolean(KEY_DIARY_ENABLED, diaryEnabled);
        return this;
    }

    public int getDietPlanLimit() {
        // Returns -1 when no limit is stored, matching the hydrate default.
        return prefs().getInt(KEY_DIET_PLAN_LIMIT, -1);
    }

    private Profile setDietPlanLimit(int dietPlanLimit) {
        getEditor().putInt(KEY_DIET_PLAN_LIMIT, dietPlanLimit);
        return this;
    }

    private Profile setGroupCoachingEnabled(boolean isGroupCoachingEnabled) {
        getEditor().putBoolean(KEY_GROUP_COACHING_ENABLED, isGroupCoachingEnabled);
        return this;
    }

    public boolean isGroupCoachingEnabled() {
        return prefs().getBoolean(KEY_GROUP_COACHING_ENABLED, false);
    }

    public Profile setWaterLogSyncToken(long lastUpdatedInUtc) {
        return setLongPref(WATER_LOG_SYNC_TOKEN, lastUpdatedInUtc);
    }

    public long getWaterLogSyncToken() {
        return prefs().getLong(WATER_LOG_SYNC_TOKEN, 0L);
    }

    public Profile setWeightLogSyncToken(double lastUpdatedInUtc) {
        // The double token is cast to long, so any fraction is dropped: 1234.9 is stored as 1234.
        return setLongPref(WEIGHT_LOG_SYNC_TOKEN, (long) lastUpdatedInUtc);
    }

    public long getWeightLogSyncToken() {
        return prefs().getLong(WEIGHT_LOG_SYNC_TOKEN, 0L);
    }

    public void clearPointsLogSyncToken() {
        // Removes and applies immediately, and the getter then reports "0".
        getEditor().remove(POINTS_LOG_SYNC_TOKEN).apply();
    }

    public Profile setPointsLogSyncToken(String lastUpdatedServerToken) {
        return setStringPref(POINTS_LOG_SYNC_TOKEN, lastUpdatedServerToken);
    }

    public String getPointsLogSyncToken() {
        return prefs().getString(POINTS_LOG_SYNC_TOKEN, "0");
    }

    public Profile setWorkoutLogSyncToken(String lastUpdatedServerToken) {
        return setStringPref(WORKOUT_LOG_SYNC_TOKEN, lastUpdatedServerToken);
    }

    public String getWorkoutLogSyncToken() {
        return prefs().getString(WORKOUT_LOG_SYNC_TOKEN, "0");
    }

    public Profile setFoodLogSyncToken(String sync_token) {
        return setStringPref("sync_token", sync_token);
    }

    public Profile setEmail(String email) {
        // The current email defaults to "", so any non-empty email differs from an unset one. Only
        // a non-empty, changed email commits the email dirty bit; the new value, even an empty
        // one, is then staged.
        String currentEmail = prefs().getString("email", "");
        if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase(currentEmail)) {
            setEmailDirtyBit(true).commit();
        }

        setStringPref("email", email);
        return this;
    }

    public Profile setEmailDirtyBit(boolean dirtyBit) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_EMAIL_DIRTY_BIT, dirtyBit);
        // Clearing the email bit also clears the onboarding email bit, so one call resets both;
        // setting it leaves the onboarding bit as it was.
        if (!dirtyBit) {
            editor.putBoolean(KEY_EMAIL_DIRTY_BIT_ONBOARDING, false);
        }
        return this;
    }

    public Profile setEmailDirtyBitFromOnboarding(boolean dirtyBit) {
        getEditor().putBoolean(KEY_EMAIL_DIRTY_BIT_ONBOARDING, dirtyBit);
        return this;
    }

    private boolean isEmailDirtyBitSet() {
        return prefs().getBoolean(KEY_EMAIL_DIRTY_BIT, false);
    }

    public boolean isEmailDirtyBitSetForOnboarding() {
        return prefs().getBoolean(KEY_EMAIL_DIRTY_BIT_ONBOARDING, false);
    }

    public Profile setEmailFromOnboarding(String email) {
        // Same change rule as setEmail, but it raises only the onboarding email bit, which
        // dehydrateToJson turns into an email verification entry.
        String currentEmail = prefs().getString("email", "");
        if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase(currentEmail)) {
            setEmailDirtyBitFromOnboarding(true).commit();
        }
        setStringPref("email", email);
        return this;
    }

    public boolean isAnyDirtyBitSet() {
        // The onboarding email bit is not part of this check.
        return isDirtyBitSet() || isEmailDirtyBitSet() || isTimeZoneDirtyBitSet();
    }

    public Profile setIsVerified(boolean isVerified) {
        getEditor().putBoolean(KEY_IS_VERIFIED, isVerified);
        return this;
    }

    public boolean getIsVerified() {
        // Defaults to true when nothing is stored.
        return prefs().getBoolean(KEY_IS_VERIFIED, true);
    }

    public Profile setTimeZoneDirtyBit(boolean dirtyBit) {
        getEditor().putBoolean(KEY_TIMEZONE_DIRTY_BIT, dirtyBit);
        return this;
    }

    public boolean isTimeZoneDirtyBitSet() {
        return prefs().getBoolean(KEY_TIMEZONE_DIRTY_BIT, false);
    }

    public Profile checkAndSetTimezoneDirtyBit(String timezoneId) {
        //Comparing timeZone set in profile with current time zone from the device.
        String oldTimeZone = prefs().getString("timezone", null);

        // An absent stored zone, or one that differs ignoring case, commits the timezone dirty
        // bit; the new id is then staged even when unchanged.
        if (ObvivioUtils.isEmpty(oldTimeZone) || !oldTimeZone.equalsIgnoreCase(timezoneId)) {
            setTimeZoneDirtyBit(true).commit();
        }

        setStringPref("timezone", timezoneId);
        return this;
    }

    public boolean isPhoneNumberLogin() {
        return prefs().getBoolean(KEY_IS_PHONE_NO_LOGIN, false);
    }

    public Profile setIsPhoneNumberLogin(boolean isPhoneNumberLogin) {
        getEditor().putBoolean(KEY_IS_PHONE_NO_LOGIN, isPhoneNumberLogin).commit();
        return this;
    }

    public Profile setCorporateId(int corporateId) {
        setIntPref(KEY_CORPORATE_ID, corporateId);
        return this;
    }

    public int getCorporateId() {
        // -1 means no corporate. isPartOfACorporate relies on that value, and hydrateFromJson
        // writes -1 when the field is missing.
        return prefs().getInt(KEY_CORPORATE_ID, -1);
    }

    public boolean isPartOfACorporate() {
        return getCorporateId() != -1;
    }

    public boolean isCorporateJoinRequired(Context context) {
        // True only when the user has no corporate id and PrefUtil reports that joining is
        // required.
        return !isPartOfACorporate() && PrefUtil.instance().isCorporateJoinRequired();
    }

    public boolean isFreeUser() {
        // Founders count as free, so only PREMIUM and ON_TRIAL users are not free.
        return getMembershipStatus() == MembershipStatus.FREE || getMembershipStatus() == MembershipStatus.FOUNDER;
    }

    public Profile setShouldShowIBGOption(boolean shouldShowIBGOption) {
        getEditor().putBoolean(KEY_SHOULD_SHOW_IBG_OPTION, shouldShowIBGOption);
        return this;
    }

    public void setFirebaseTokens(@NonNull final FirebaseTokens firebaseTokens) {
        // Both tokens go through one editor, and the commit() chained to the second put writes
        // both.
        final SharedPreferences.Editor editor = getEditor();

        editor.putString(KEY_ANDROID_PROD_TOKEN, firebaseTokens.getAndroidProdToken());
        editor.putString(KEY_RTDB_TOKEN, firebaseTokens.getRtdbToken()).commit();
    }

    @Nullable
    public String getFirebaseRTDBToken() {
        // Defaults to "", so an unset token reads as empty rather than null.
        return prefs().getString(KEY_RTDB_TOKEN, "");
    }

    private Profile setFireBaseChatOn(boolean isOn) {
        return setBooleanPref("is_on_firebase_chat", isOn);
    }

    public boolean isVoiceTrackEnabled() {
        // Defaults to true; hydrateFromJson overwrites it from the features object.
        return prefs().getBoolean("voice_track_enabled", true);
    }

    private Profile setVoiceTrackEnabled(Boolean flag) {
        getEditor().putBoolean("voice_track_enabled", flag);
        return this;
    }

    public @Nullable String getIntercomHmac() {
        return prefs().getString(KEY_INTERCOM_HMAC, null);
    }

    public @Nullable String getLatitude() {
        return prefs().getString("latitude", null);
    }

    public void setLatitude(@Nullable String lat) {
        // Latitude and longitude are only staged and need a later commit() or apply().
        getEditor().putString("latitude", lat);
    }

    public @Nullable String getLongitude() {
        return prefs().getString("longitude", null);
    }

    public void setLongitude(@Nullable String lng) {
        getEditor().putString("longitude", lng);
    }

    public Profile setMedicalConditionHelp(@Nullable Set<String> selectedOptions) {
        // Applied asynchronously; a null set removes the key, so getMedicalConditionHelp falls
        // back to the empty set.
        getEditor().putStringSet(KEY_MEDICAL_CONDITION_HELP, selectedOptions).apply();
        return this;
    }

    public @Nullable Set<String> getMedicalConditionHelp() {
        // Because of the empty-set default, dehydrateToJson always sends an array, empty when
        // nothing was chosen.
        return prefs().getStringSet(KEY_MEDICAL_CONDITION_HELP, Collections.emptySet());
    }

    public int getReturningUserType() {
        // 0 when no type is stored; hydrateFromJson writes it on every response.
        return prefs().getInt(KEY_RETURNING_USER_TYPE, 0);
    }

    public Profile setReturningUserType(int type) {
        getEditor().putInt(KEY_RETURNING_USER_TYPE, type);
        return this;
    }

    public void setUserKnowsAboutCoach() {
        // Committed at once, like the other one-shot flags.
        getEditor().putBoolean("know_about_coach", true);
        commit();
    }

    /**
     * Fills the given object with the profile request body, adding optional fields only when they
     * are stored. A JSONException from any put stops the remaining puts, leaves the object partly
     * filled, and is reported rather than thrown.
     */
    public void dehydrateToJson(JSONObject profile) {
        try {
            profile.put("username", getUsername());

            if (isWeightSet()) {
                // Weight is sent as a string built from the float, for example "72.5", while
                // height goes as a number.
                profile.put("weight", "" + getWeight());
            }
            if (isHeightSet())
                profile.put("height", getHeight());


            if (isGenderSet()) {
                profile.put("gender", getGender());
            }
            if (isDOBSet()) {
                profile.put("dob", getDOB());
            }

            if (isActivityFactorSet()) {
                profile.put("activity_factor", getActivityFactorName());
            }

            //Store active weight goal also to keep the weight goal information intact in the profile

            if (isWeightGoalActive()) {
                float targetWeight = getTargetWeight();
                float startWeight = getStartWeight();

                profile.put("target_weight", targetWeight);
                profile.put("target_date", getWeightGoalTargetDate());
                profile.put("start_weight", startWeight);
                profile.put("start_date", getWeightGoalStartDate());
            } else {
                // Without an active goal, the four goal fields are sent as explicit JSON nulls
                // rather than left out, so the keys are always present.
                profile.put("target_weight", JSONObject.NULL);
                profile.put("target_date", JSONObject.NULL);
                profile.put("start_weight", JSONObject.NULL);
                profile.put("start_date", JSONObject.NULL);
            }


            // The timezone comes from the device at call time, not from the stored "timezone"
            // value, and is logged before it is sent.
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.getID();
            CrashReporter.logTagged("Saving timezone: " + timezone, TAG, true);
            profile.put("timezone", timezone);


            // Each unit is sent only when its key exists locally, so a unit never stored is left
            // out of the body.
            if (hasWeightUnit())
                profile.put("weight_unit", getWeightUnit().getValue());
            if (hasHeightUnit())
                profile.put("height_unit", getHeightUnit().value);
            if (hasDistanceUnit())
                profile.put("distance_unit", getDistanceUnit().value);
            if (hasVolumeUnit())
                profile.put("volume_unit", getVolumeUnit().value);

            // Sends the inverse of isOnboardingDone, which is the raw stored flag: true while
            // onboarding is pending.
            profile.put("tutorial_flag", !isOnboardingDone());

            final String phone = getPhoneNumber();
            if (!ObvivioUtils.isEmpty(phone)) {
                profile.put("phoneno", phone);
            }

            // An OTP that is set goes out with the profile until clearOtp removes it.
            final String otp = getOtp();
            if (!ObvivioUtils.isEmpty(otp)) {
                profile.put("otp_code", otp);
            }

            final String isd = getIsdCode();
            if (!ObvivioUtils.isEmpty(isd)) {
                profile.put("isd_code", isd);
            }

            // Age is sent on every call, even when it is null or empty.
            profile.put("age", getAgeWithoutDoB());

            // onboarding shown or not
            profile.put(KEY_IS_ONBOARDING_SHOWN, isOnBoardingShown());
            profile.put("target_steps", getTargetSteps());

            profile.put("name", getName());

            // Email is sent only while one of the email dirty bits is set; the onboarding bit also
            // adds an unverified email_verification_status object.
            if (isEmailDirtyBitSet())
                profile.put("email", getEmail());

            if (isEmailDirtyBitSetForOnboarding()) {
                profile.put("email", getEmail());

                JSONObject emailVerificationStatus = new JSONObject();
                emailVerificationStatus.put("email", getEmail());
                emailVerificationStatus.put(KEY_IS_VERIFIED, false);

                profile.putOpt(KEY_EMAIL_VERIFICATION_OB, emailVerificationStatus);
            }

            // The set is copied into a JSONArray in its iteration order.
            final Set<String> medicalConditionHelp = getMedicalConditionHelp();
            if (medicalConditionHelp != null) {
                final JSONArray optionsSelected = new JSONArray();
                for (String option : medicalConditionHelp) {
                    optionsSelected.put(option);
                }
                profile.put(KEY_MEDICAL_CONDITION_HELP, optionsSelected);
            }

            String ethnicity = getEthnicity();
            if (!TextUtils.isEmpty(ethnicity)) {
                profile.put(KEY_ETHNICITY, ethnicity);
            }

            final String ethnicityNameStr = getEthnicityName();
            if (!TextUtils.isEmpty(ethnicityNameStr)) {
                profile.put(KEY_ETHNICITY_NAME, ethnicityNameStr);
            }

            // getEmotionalHealth falls back to "", so this key is sent even when empty.
            String emotionalHealth = getEmotionalHealth();
            if (emotionalHealth != null) {
                profile.put(KEY_EMOTIONAL_HEALTH, emotionalHealth);
            }

            String preferredLang = getPreferredLang();
            if (!TextUtils.isEmpty(preferredLang)) {
                profile.put("preferred_language_for_calls", preferredLang);
            }

            // A user who is not signed in gets a pre-auth key from BaseUtils in the body.
            if (!isSignedIn()) {
                profile.put("pre_auth_key", BaseUtils.getPreAuthKey());
            }

        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Applies a server profile response in three phases: a chain of staged setters ended by one
     * commit(), follow-up rules and optional fields that read the committed state, and a final
     * commit() for the rest. Setters with dirty tracking compare against the values stored before
     * this call and may commit partway through the chain.
     */
    public void hydrateFromJson(JSONObject response) {
        // Staged first, so the chain's commit writes the update time with everything else.
        getEditor().putLong(UPDATED_TIME, System.currentTimeMillis());
        // Nested objects read for the feature toggles and the water goal; each read in the chain
        // passes its own default.
        JSONObject features = JSONUtil.getJSONObject(response, KEY_FEATURES);
        JSONObject waterTrackingObject = JSONUtil.getJSONObject(response, KEY_WATER_TRACKING);
        setVoiceTrackEnabled(JSONUtil.getBoolean(features, "voice_track_enabled", true))
                .setDiaryEnabled(JSONUtil.getBoolean(features, KEY_DIARY_ENABLED, true))
                .setDietPlanLimit(JSONUtil.getInt(features, KEY_DIET_PLAN_LIMIT, -1))
                .setGroupCoachingEnabled(JSONUtil.getBoolean(features, KEY_GROUP_COACHING_ENABLED, false))
                .setAddedToGroup(JSONUtil.getBoolean(features, KEY_IS_ADDED_TO_GROUP, false))
                .setWaterGoal(JSONUtil.getInt(waterTrackingObject, KEY_WATER_GOAL, DEFAULT_WATER_GOAL))
                .setUsername(JSONUtil.getString(response, "username"))
                .setEmail(JSONUtil.getString(response, "email"))
                .setWeight((float) JSONUtil.getDouble(response, "weight"))
                .setHeight(JSONUtil.getDouble(response, "height"))
                .setGender(JSONUtil.getString(response, "gender"))
                .setDOB(JSONUtil.getString(response, "dob"))
                .setAgeWithoutDoB(JSONUtil.getString(response, "age"))
                .setRegistrationDone(JSONUtil.getBoolean(response, REGISTRATION_DONE))
                .setActivityFactoryName(JSONUtil.getString(response, "activity_factor"))
                .setBudgetKcal(JSONUtil.getDouble(response, "budget_calorie"))
                .setBudgetProtein(JSONUtil.getDouble(response, "budget_protein"))
                .setBudgetFat(JSONUtil.getDouble(response, "budget_fat"))
                .setBudgetCarb(JSONUtil.getDouble(response, "budget_carb"))
                .setRunningChallengesForUser(JSONUtil.getString(response, KEY_RUNNING_CHALLENGES))
                .setBudgetFiber(JSONUtil.getDouble(response, "budget_fibre"))
                .setPremiumMemberFlag(JSONUtil.getBoolean(response, "is_premium_flag"))
                .setNickName(JSONUtil.getString(response, "nickname"))
                .setProfilePic(JSONUtil.getString(response, "profile_pic"))
                .setBudgetKcalBurnt(JSONUtil.getDouble(response, "budget_burnt"))
                .setFreeTrialActivated(JSONUtil.getBoolean(response, "free_trial_activated"))
                .setFreeTrialDaysTotal(JSONUtil.getInt(response, "free_trial_no_days"))
                .setFreeTrialDaysRemaining(JSONUtil.getInt(response, "free_trial_rem_days"))
                .setStaffFlag(JSONUtil.getBoolean(response, "is_staff"))
                .setFounderMemberFlag(JSONUtil.getBoolean(response, "founder"))
                .setReturningUserType(JSONUtil.getInt(response, KEY_RETURNING_USER_TYPE))
                .setTargetSteps(JSONUtil.getInt(response, "target_steps"))
                .setUserId(JSONUtil.getInt(response, "id", -1))
                .setUserSource(JSONUtil.getString(response, "source", DEFAULT_SOURCE))
                .setIsReinstall(JSONUtil.getBoolean(response, "is_reinstall", false))
                .setUserSourceType(JSONUtil.getString(response, "source_type", DEFAULT_SOURCE_TYPE))
                .setUserSourceName(JSONUtil.getString(response, "source_name", DEFAULT_SOURCE_NAME))
                .setEligibleForFreeTrialEligibility(JSONUtil.getBoolean(response, "is_free_trial_eligible", true))
                .setFreeTrialMadeEligibleTime(JSONUtil.getString(response, "free_trial_made_eligible_time", null))
                .setFreeTrialUiVersion(JSONUtil.getString(response, "free_trial_ui_version", null))
                .setFreeTrialStartDate(JSONUtil.getString(response, "free_trial_start_date", null))
                .setIsOnBoardingShown(JSONUtil.getBoolean(response, KEY_IS_ONBOARDING_SHOWN, true))
                .setIntercomHmac(JSONUtil.getString(response, KEY_INTERCOM_HMAC, null))
                .setIsObjectivesEnabled(JSONUtil.getBoolean(response, "is_objectives_enabled", false))
                .setCorporateId(JSONUtil.getInt(response, KEY_CORPORATE_ID, -1))
                .setCity(JSONUtil.getString(response, "city", null))
                .setCountry(JSONUtil.getString(response, "country", null))
                .setStateName(JSONUtil.getString(response, "state", null))
                .setProPlanEligible(JSONUtil.getBoolean(response, "pro_plan_eligible", false))
                .setIsMedicalUser(JSONUtil.getBoolean(response, "is_medical_user", false))
                .checkAndSetEthnicity(JSONUtil.getString(response, KEY_ETHNICITY, ""), JSONUtil.getString(response, KEY_ETHNICITY_NAME, ""))
                .checkAndSetEmotionalHealth(JSONUtil.getString(response, KEY_EMOTIONAL_HEALTH, ""))
                .checkAndSetPreferredLanguage(JSONUtil.getString(response, "preferred_language_for_calls", ""))
                .setTabsConfig(JSONUtil.getJSONObject(response, KEY_TABS_CONFIG))
                .setPlanPauseState(JSONUtil.getInt(response, KEY_PLAN_PAUSE_STATE, 4))
                .setUserPhoneVerified(JSONUtil.getBoolean(response, "user_phone_no_verified", false))
                .setUserEmailVerified(JSONUtil.getBoolean(response, "user_email_verified", false))
                .setUserPlanType(JSONUtil.getInt(response, "user_plan_type", 4))
                .setProPlanMember(JSONUtil.getBoolean(response, "pro_plan_premium", false))
                .setPlanEndDate(JSONUtil.getString(response, "plan_end_date"))
                .setTargetWeight((float) JSONUtil.getDouble(response, "target_weight"))
                .setStartWeight((float) JSONUtil.getDouble(response, "start_weight"))
                .setWeightGoalStartDate(JSONUtil.getString(response, "start_date"))
                .setWeightGoalTargetDate(JSONUtil.getString(response, "target_date"))
                .setIsFreemiumUser(JSONUtil.getBoolean(response, "is_freemium_user"))
                .setFreemiumFeatureTypeAttrs(JSONUtil.getString(response, "freemium_feature_type_attrs"))
        .commit();

        // Runs after the commit because prefs() sees only committed values. A user who has not
        // finished registration has the onboarding-shown flag reset to false.
        if (!isRegistrationDone() && isOnBoardingShown())
            setIsOnBoardingShown(false);

        // These fields are applied only when present, so absent ones keep the stored isd code,
        // photo tracking flag and units instead of being overwritten.
        if (response.has("isd_code"))
            setIsdCode(JSONUtil.getString(response, "isd_code"));

        if (response.has("is_photo_tracking_enabled")) {
            setPhotoTrackingFlag(JSONUtil.getBoolean(response, "is_photo_tracking_enabled"));
        }

        // Each unit is looked up by the integer value the server sends.
        if (response.has("height_unit"))
            setHeightUnit(HeightUnit.findByValue(JSONUtil.getInt(response, "height_unit")));

        if (response.has("weight_unit"))
            setWeightUnit(WeightUnit.findByValue(JSONUtil.getInt(response, "weight_unit")));

        if (response.has("volume_unit"))
            setVolumeUnit(VolumeUnit.findByValue(JSONUtil.getInt(response, "volume_unit")));

        if (response.has("distance_unit"))
            setDistanceUnit(DistanceUnit.findByValue(JSONUtil.getInt(response, "distance_unit")));

        if (response.has("is_on_firebase_chat")) {
            try {
                // Read with the strict getBoolean, so a non-boolean value throws and is only
                // reported.
                setFireBaseChatOn(response.getBoolean("is_on_firebase_chat"));
            } catch (JSONException e) {
                CrashReporter.logException(e);
            }
        }

        // The eight macro thresholds are written on every response, whether or not the server sent
        // them.
        setCarbThresholdHigh(JSONUtil.getInt(response, "budget_carb_threshold_high"));
        setCarbThresholdLow(JSONUtil.getInt(response, "budget_carb_threshold_low"));
        setFatThresholdHigh(JSONUtil.getInt(response, "budget_fat_threshold_high"));
        setFatThresholdLow(JSONUtil.getInt(response, "budget_fat_threshold_low"));
        setProteinThresholdHigh(JSONUtil.getInt(response, "budget_protein_threshold_high"));
        setProteinThresholdLow(JSONUtil.getInt(response, "budget_protein_threshold_low"));
        setFiberThresholdHigh(JSONUtil.getInt(response, "budget_fibre_threshold_high"));
        setFiberThresholdLow(JSONUtil.getInt(response, "budget_fibre_threshold_low"));

        try {
            // The strict getString throws when first_name is missing, which also skips last_name;
            // both then stay as stored, and the trace is only logged.
            String firstName = response.getString("first_name");
            if (firstName != null) {
                setFirstName(firstName);
            }

            String lastName = response.getString("last_name");
            if (lastName != null) {
                setLastName(lastName);
            }
        } catch (JSONException e) {
            AppLogger.logStackTrace(e);
        }

        // A non-empty purchased_plan string is parsed into the plan; an empty or missing one falls
        // back to a name-only plan built from plan_name.
        if (response.has("purchased_plan")) {
            String purchasedPlanData = JSONUtil.getString(response, "purchased_plan");
            if (!TextUtils.isEmpty(purchasedPlanData)) {
                PremiumPlan purchasedPlan = PremiumPlan.createFromJson(purchasedPlanData);
                setPurchasedPlan(purchasedPlan);
            } else {
                // Here for default case, getting the plan name from group property and setting it as purchased plan json in prefs
                setPlanFromPlanName(response);
            }
        } else {
            setPlanFromPlanName(response);
        }
        final LorneVikPreference lorneVikPreference = LorneVikPreference.getInstance();
        // The purchased plan's name goes to LorneVikPreference as the SKU only when diy_premium is
        // true, and null is stored otherwise. The plan is the one just set above, or the plan held
        // before when nothing new was set.
        final boolean diyPremium = JSONUtil.getBoolean(response, KEY_DIY_PREMIUM, false);
        final PremiumPlan purchasedPlan = getPurchasedPlan();
        final String sku = purchasedPlan != null ? purchasedPlan.getName() : null;
        lorneVikPreference.setPlanPurchased(diyPremium)
                .setPurchasedSku(diyPremium ? sku : null)
                .applyChanges();

        // Stored as the raw tutorial flag, which is true while onboarding is still pending;
        // setOnboardingFlag compares it against isOnboardingDone and so marks the profile dirty
        // whenever the flag differs from the stored pending state.
        setOnboardingFlag(JSONUtil.getBoolean(response, "tutorial_flag"));

        if (response.has("referral_code")) {
            setReferralCode(JSONUtil.getString(response, "referral_code"));
        }

        // Overwritten on every response, with false when the field is missing.
        setIsPremiumUser(JSONUtil.getBoolean(response, "is_user_premium", false));

        // Set last, through the validating setter, so an invalid number is rejected without
        // affecting the fields above.
        String phoneNo = JSONUtil.getString(response, "phoneno");
        if (!ObvivioUtils.isEmpty(phoneNo)) {
            setPhoneNumber(phoneNo);
        }

        // Persists everything staged after the chain's commit and stamps the last edit time.
        commit();
    }

    private Profile setOnboardingFlag(boolean flag) {
        // Example: with stored flag false (onboarding done) and incoming true, isOnboardingDone()
        // is true and equals the flag, so the dirty bit is committed; incoming false with stored
        // false leaves the profile clean.
        if (isOnboardingDone() == flag)
            setDirtyBit(true).commit();

        getEditor().putBoolean("tutorial_flag", flag);
        return this;
    }

    // The stored tutorial flag is true while onboarding is still pending
    private boolean isOnboardingDone() {
        return !prefs().getBoolean("tutorial_flag", false);
    }

    public Class<?> getPricingActivityClass() {
        return PlansActivity.class;
    }

    public double getIdealStartWeight() {
        // Both ideal-weight bounds come from the stored height only.
        return ObvivioUtils.getIdealStartWeight(getHeight());
    }

    public double getIdealEndWeight() {
        return ObvivioUtils.getIdealEndWeight(getHeight());
    }

    private double getRMR() {
        // Height and weight are truncated to ints, and age comes from the age-without-DOB value,
        // not from the birth date.
        return ObvivioUtils.getRMR((int) getHeight(), (int) getWeight(), getAgeIntWithoutDoB(), getGender());
    }

    public void clear() {
        // Clears both editors synchronously, then drops the cached plan so later reads see the
        // empty store.
        getEditor().clear().commit();
        getNonPiiEditor().clear().commit();
        onClear();
    }

    private void onClear() {
        premiumPlanCache = null;
    }

    public void apply() {
        // apply() writes both editors asynchronously, but onCommitOrApply still commits the last
        // edit time synchronously.
        getEditor().apply();
        getNonPiiEditor().apply();
        onCommitOrApply();
    }

    @Override
    public void commit() {
        getEditor().commit();
        getNonPiiEditor().commit();
        onCommitOrApply();
    }

    private void onCommitOrApply() {
        // Every flush through commit() or apply() records the current time in LocalUtils as the
        // profile's last edit.
        localUtils.setProfileLastEditDateTime(System.currentTimeMillis()).commit();
    }

    private Profile setBooleanPref(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    private Profile setFloatPref(String key, float value) {
        getEditor().putFloat(key, value);
        return this;
    }

    private Profile setLongPref(String key, long value) {
        getEditor().putLong(key, value);
        return this;
    }

    private Profile setStringPref(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    private boolean isPresent(String... keys) {
        // True only when every key exists, and an empty key list gives true; the stored values
        // themselves are not inspected.
        for (String key : keys) {
            if (!prefs().contains(key)) {
                return false;
            }
        }
        return true;
    }

    private Profile setTabsConfig(@Nullable JSONObject tabConfig) {
        SharedPreferences.Editor editor = getEditor();

        // A response without tabs_config removes the stored config, so the tab getters fall back
        // to their defaults.
        if (tabConfig == null) {
            editor.remove(KEY_TABS_CONFIG);
        } else {
            editor.putString(KEY_TABS_CONFIG, tabConfig.toString());
        }
        return this;
    }

    private boolean hasBudgetKcal() {
        // Reads with a 0 default, so an absent key and a stored 0 both mean no budget.
        return prefs().getFloat("budget_kcal", 0) != 0;
    }

    public boolean hasNutritionBalanceThresholds() {
        // True only when all eight threshold keys are stored.
        return isPresent(
                "budget_carb_threshold_high",
                "budget_carb_threshold_low",
                "budget_protein_threshold_high",
                "budget_protein_threshold_low",
                "budget_fat_threshold_high",
                "budget_fat_threshold_low",
                "budget_fibre_threshold_high",
                "budget_fibre_threshold_low"
        );
    }

    private Profile setCarbThresholdHigh(int threshold) {
        setIntPref("budget_carb_threshold_high", threshold);
        return this;
    }

    private Profile setCarbThresholdLow(int threshold) {
        setIntPref("budget_carb_threshold_low", threshold);
        return this;
    }

    private Profile setFatThresholdHigh(int threshold) {
        setIntPref("budget_fat_threshold_high", threshold);
        return this;
    }

    private Profile setFatThresholdLow(int threshold) {
        setIntPref("budget_fat_threshold_low", threshold);
        return this;
    }

    private Profile setFiberThresholdHigh(int threshold) {
        setIntPref("budget_fibre_threshold_high", threshold);
        return this;
    }

    private Profile setFiberThresholdLow(int threshold) {
        setIntPref("budget_fibre_threshold_low", threshold);
        return this;
    }

    private Profile setProteinThresholdHigh(int threshold) {
        setIntPref("budget_protein_threshold_high", threshold);
        return this;
    }

    private Profile setProteinThresholdLow(int threshold) {
        setIntPref("budget_protein_threshold_low", threshold);
        return this;
    }

    public int getCarbThresholdHigh() {
        // Each threshold getter returns -1 when its key was never stored.
        return prefs().getInt("budget_carb_threshold_high", -1);
    }

    public int getCarbThresholdLow() {
        return prefs().getInt("budget_carb_threshold_low", -1);
    }

    public int getFatThresholdHigh() {
        return prefs().getInt("budget_fat_threshold_high", -1);
    }

    public int getFatThresholdLow() {
        return prefs().getInt("budget_fat_threshold_low", -1);
    }

    public int getFiberThresholdHigh() {
        return prefs().getInt("budget_fibre_threshold_high", -1);
    }

    public int getFiberThresholdLow() {
        return prefs().getInt("budget_fibre_threshold_low", -1);
    }

    public int getProteinThresholdHigh() {
        return prefs().getInt("budget_protein_threshold_high", -1);
    }

    public int getProteinThresholdLow() {
        return prefs().getInt("budget_protein_threshold_low", -1);
    }

    /**
     * Whether the email or username of the user belongs to an internal company domain
     */
    public boolean isObviVioUser() {
        final String email = getEmail();
        final String username = getUsername();
        boolean hmeEmail, hmeUsername;

        // Returns false when both values are empty. Otherwise either value containing one of two
        // fixed domain substrings is enough, and the match can sit anywhere in the string.
        if ((TextUtils.isEmpty(email) && TextUtils.isEmpty(username))) {
            return false;
        }

        hmeEmail = (email != null) && (email.contains("staff-mail.example") || email.contains("staff-mail-alt.example"));
        hmeUsername = (username != null) && (username.contains("staff-mail.example") || username.contains("staff-mail-alt.example"));

        return hmeEmail || hmeUsername;
    }

    //OTMOTC
    public boolean isOtcUser(@Nullable String groupName) {
        // Case-insensitive, and null never matches.
        return OTC.equalsIgnoreCase(groupName);
    }

    public boolean isOtmUser(@Nullable String groupName) {
        return OTM.equalsIgnoreCase(groupName);
    }

    public boolean isOtmOtcUser() {
        // Both checks use the cached purchased plan's name; with no plan, neither matches.
        final String purchasedPlanName = getPurchasedPlanName();
        return isOtmUser(purchasedPlanName) || isOtcUser(purchasedPlanName);
    }

    public boolean isOtmUser() {
        return isOtmUser(getPurchasedPlanName());
    }

    @Nullable
    private String getPurchasedPlanName() {
        final PremiumPlan purchasedPlan = getPurchasedPlan();
        return purchasedPlan != null ? purchasedPlan.getName() : null;
    }
    public Profile setProPlanMember(boolean isProPlanMember) {
        getEditor().putBoolean("pro_plan_premium", isProPlanMember);
        return this;
    }

    private Profile setPhotoTrackingFlag(boolean isPhotoTrackingEnabled) {
        getEditor().putBoolean("is_photo_tracking_enabled", isPhotoTrackingEnabled);
        return this;
    }

    public Profile setPurchasedPlan(PremiumPlan premiumPlan) throws NullPointerException {
        // A null plan or a plan without a name is reported and leaves both the stored plan and the
        // cache as they were.
        if (premiumPlan == null || TextUtils.isEmpty(premiumPlan.getName())) {
            CrashReporter.logException(new NullPointerException("Plan name cannot be empty."));
        } else {
            try {
                // An IncompatibleClassChangeError during serialization is reported and leaves the
                // old plan in place.
                String purchasedPlan = PremiumPlan.serializeToJson(premiumPlan);
                AppLogger.debug(DEBUG_TAG, "::setPurchased plan called::" + purchasedPlan);
                setStringPref("purchased_plan_json", purchasedPlan);
                // The cache is updated only after the JSON is staged, which keeps it in step with
                // the stored plan once committed.
                this.premiumPlanCache = premiumPlan;
            } catch (IncompatibleClassChangeError e) {
                CrashReporter.logException(e);
            }
        }

        return this;
    }

    public Profile clearPurchasePlan() {
        premiumPlanCache = null;
        // On Android a null string value removes the key, so after a commit getPurchasedPlan finds
        // no JSON, though an older purchased_plan key would still be read.
        setStringPref("purchased_plan_json", null);
        return this;
    }

    /**
     * Gets purchased plan object
     *
     * @return purchased plan object
     */
    @Nullable
    public PremiumPlan getPurchasedPlan() {
        // Returns the cached plan when there is one; preferences are read only while the cache is
        // empty.
        if (premiumPlanCache != null) {
            return premiumPlanCache;
        }

        PremiumPlan plan = null;
        String purchasedPlanJson = prefs().getString("purchased_plan_json", null);
        // Prefers the JSON form; a profile holding only the older purchased_plan key yields a plan
        // with just its name.
        if (purchasedPlanJson != null) {
            plan = PremiumPlan.createFromJson(purchasedPlanJson);
        } else if (prefs().contains("purchased_plan")) {
            plan = new PremiumPlan();
            plan.setName(prefs().getString("purchased_plan", null));
        }

        //Setting the cache before returning
        this.premiumPlanCache = plan;
        return plan;
    }

    @Nullable
    public String getCollectionDisplayName() {
        PremiumPlan purchasedPlan = getPurchasedPlan();
        // Null when there is no plan or the plan has no collection info.
        if (purchasedPlan != null && purchasedPlan.getCollectionInfo() != null) {
            return purchasedPlan.getCollectionInfo().getCollectionDisplayName();
        }
        return null;
    }

    @ColorInt
    public int getLegendColor(int defaultColor) {
        PremiumPlan purchasedPlan = getPurchasedPlan();
        if (purchasedPlan == null) {
            return defaultColor;
        }
        // The collection theme wins over the plan's legend theme; BaseUiUtils parses either one,
        // with defaultColor as the fallback argument.
        if (purchasedPlan.getCollectionInfo() != null) {
            return BaseUiUtils.getParsedColor(purchasedPlan.getCollectionInfo().getCollectionTheme(), defaultColor);
        }
        return BaseUiUtils.getParsedColor(purchasedPlan.getLegendTheme(), defaultColor);
    }

    // The shop's customer (Shopify) of this user: its id and access token, kept once the shop made it.

    @Nullable
    public String getCustomerId() {
        // Id and token are null until setShopifyCustomer stores them.
        return prefs().getString("shopify_customer_id", null);
    }

    @Nullable
    public String getCustomerAccessToken() {
        return prefs().getString("shopify_customer_access_token", null);
    }

    public void setShopifyCustomer(@Nullable String customerId, @Nullable String accessToken) {
        // Writes through a fresh editor from prefs().edit() with apply(), bypassing getEditor()
        // and the last edit stamp; passing null removes a key.
        prefs().edit().putString("shopify_customer_id", customerId).putString("shopify_customer_access_token", accessToken).apply();
    }

    public void clearShopifyCustomer() {
        // Removes both keys together in one asynchronous apply.
        prefs().edit().remove("shopify_customer_id").remove("shopify_customer_access_token").apply();
    }
}
