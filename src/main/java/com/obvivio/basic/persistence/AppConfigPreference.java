/*
 * Keeps the server-delivered app configuration and a set of standalone settings in the private
 * preferences file "app_config_data_pref", on top of BranchPreferences. The full AppConfigData is
 * stored as one JSON string and parsed once into cachedConfig by getAppConfigData2.
 * saveAppConfigData refreshes that cache, and onClear and onRemove drop it so that a cleared store
 * is read again. Most getters read through the cached object and fall back to fixed defaults when
 * the config or a nested part of it is absent. Separate keys hold JSON for sub-configs such as
 * CGM, feedback and health-data filters, where parse or write errors are logged and read back as
 * null. A/B decisions combine config values with the profile's user id.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.obvivio.auth.BranchPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.HealthDataFilterConfig;
import com.obvivio.basic.rest.CGMConfig;
import com.obvivio.basic.rest.DiagnosticsConfig;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.rest.models.AppConfigData.AbTestRules;
import com.obvivio.basic.rest.models.AppConfigData.AboutOpenSourcePackagesConfig;
import com.obvivio.basic.rest.models.AppConfigData.AppUrlConfig;
import com.obvivio.basic.rest.models.AppConfigData.CloudinaryConfig;
import com.obvivio.basic.rest.models.AppConfigData.FtPhoneNumberConfig;
import com.obvivio.basic.rest.models.AppConfigData.PlanTabConfigs;
import com.obvivio.basic.rest.models.MiniVideoPlayerConfig;
import com.obvivio.basic.rest.models.NotificationPermissionConfig;
import com.obvivio.basic.rest.models.WorldClassCoachInfoConfig;
import com.obvivio.basic.referral.ReferralPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import app.constants.AvatarColors;
import app.featureflags2.FeatureFlagPreferences;
import feedback.model.FeatureFeedbackConfig;
import json.GsonProvider;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AppConfigPreference extends BranchPreferences {

    // key constants
    private static final String APP_CONFIG_DATA = "app_config_data";
    private static final String LAST_FETCH_TIME = "last_fetch_time";
    private static final String DISCLAIMER_SHOWN = "disclaimer_shown";
    private static final String CGM_CONFIG = "cgm_config";
    private static final String YOUTUBE_PLAYER_CONFIG = "youtube_player_config";
    private static final String SNAP_BOX_CONFIG = "snap_box_config";
    private static final String CGET_STREAM_BASE_URL = "get_stream_base_url";
    private static final String UPCOMING_MAINTENANCE_INFO = "upcoming_maintenance_info";
    private static final String WORLD_CLASS_COACH_CONFIG = "world_class_coach_config";
    private static final String DIAGNOSTICS_CONFIG = "diagnostics_config";
    private static final String HEALTH_DATA_FILTER_CONFIG = "health_data_filter_config";
    private static final String FEATURE_FEEDBACK_CONFIG = "feature_feedback_config";
    private static final String SHOW_CORP_JOIN = "show_corp_join";
    private static final String EX_PRO_PLAN_TAB_CONFIG = "ex_pro_plan_tab_config";

    private static final String ACTIVATION_CODE = "activation_code";
    private static final String DISCLAIMER_DENIED = "disclaimer_denied";

    /**
     * Created by getInstance on first use and reused afterwards; create() builds a separate
     * instance without storing it here.
     */
    private static AppConfigPreference instance;
    /**
     * The cached {@link AppConfigData} parsed from disk. Updated by {@link #saveAppConfigData} and cleared when the
     * stored {@link #APP_CONFIG_DATA} is removed.
     */
    @Nullable
    private AppConfigData cachedConfig;

    private AppConfigPreference(SharedPreferences prefs) {
        super(prefs);
    }

    public static boolean shouldShowDialogOrCallBudget() {
        // Returns false while no config has been stored yet.
        AppConfigData config = getInstance().getAppConfigData2();
        return config != null && config.shouldShowDialogOrCallBudgetAPI();
    }

    @Nullable
    public static AppConfigData.CustomizedTabConfig getCustomizedTabConfig() {
        AppConfigData config = getInstance().getAppConfigData2();
        if (config == null) {
            return null;
        }
        return config.getCustomizedTabConfig();
    }

    private <T> T pickRandomOrUserVariant(T[] fetchedVariants) {
        // Gives each user a stable variant: user id 7 with 3 variants picks index 7 % 3 = 1. A
        // negative id is replaced by a random index in range, so that user may get a different
        // variant on each call. The array must hold at least one element.
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        if (userId < 0) {
            userId = new SecureRandom().nextInt(fetchedVariants.length);
        }
        return fetchedVariants[userId % fetchedVariants.length];
    }

    @NonNull
    public static String getImmunityTabWebUrl() {
        // The configured URL is used only when it is non-empty; a missing config or a blank URL
        // falls back to the built-in constant.
        AppUrlConfig config = getInstance().getAppUrlConfig();
        if (config != null) {
            String immunityTabWebUrl = config.getImmunityTabWebUrl();
            if (ObvivioUtils.isNotEmpty(immunityTabWebUrl)) {
                return immunityTabWebUrl;
            }
        }

        return AvatarColors.IMMUNITY_TAB_WEB_URL;
    }

    /**
     * Sets the Branch campaign kept by {@link com.obvivio.auth.BranchPreferences}; null clears it.
     */
    public void setBranchCampaign(@Nullable String campaign) {
        setCampaign(campaign);
    }

    /** The referral store (referral code, config and the feature of the last Branch share). */
    public static ReferralPreference getReferralPreference() {
        return ReferralPreference.getInstance();
    }

    public static AppConfigPreference getInstance() {
        return getInstance(ObvivioApp.getInstance());
    }

    public static AppConfigPreference getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance
        // whatever context is passed.
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    @NonNull
    public static String getSpTabWebUrl() {
        AppUrlConfig config = getInstance().getAppUrlConfig();
        // The constant is used only when no URL config exists; otherwise the config's value is
        // returned as it is.
        if (config != null) {
            return config.getSpTabWebUrl();
        }

        return AvatarColors.SP_TAB_WEB_URL;
    }

    @NonNull
    public static String getTestimonialWebUrl() {
        AppUrlConfig config = getInstance().getAppUrlConfig();
        if (config != null) {
            return config.getTestimonialWebUrl();
        }

        return AvatarColors.TESTIMONIAL_WEB_URL;
    }

    public static boolean isFtPhoneNumberAbTestEnabled() {
        AppConfigData config = getInstance().getAppConfigData2();
        if (config == null) {
            return false;
        }

        AbTestRules abTestRules = config.getAbTestRule();
        if (abTestRules == null) {
            return false;
        }

        FtPhoneNumberConfig ftPhoneNumberConfig = abTestRules.getFtPhoneNumberAbTest();
        if (ftPhoneNumberConfig == null) {
            return false;
        }

        // Any missing layer or a false flag switches the test off.
        if (!ftPhoneNumberConfig.getFtAbTestFlag()) {
            return false;
        }

        // Example: user id 42 with userMod 7 gives 42 % 7 = 0, so the test is on, while user 43
        // gets 1 and stays off. The abs call puts a negative id into the same bucket as its
        // positive counterpart.
        int userId = Math.abs(ObvivioApp.getInstance().getProfile().getUserId());
        int userMod = ftPhoneNumberConfig.getUserMod();
        // A userMod of 0 would divide by zero, so it switches the test off for everyone.
        if(userMod == 0) {
            return false;
        }
        return userId % userMod == 0;
    }

    @VisibleForTesting
    @NonNull
    public static AppConfigPreference create(@NonNull Context context) {
        // Opens the private file directly and leaves the singleton untouched, so each call gives
        // an independent instance.
        return new AppConfigPreference(context.getSharedPreferences("app_config_data_pref", Context.MODE_PRIVATE));
    }

    public static boolean isYoutubePlayerConfigOne() {
        // Compares the stored player config with 1; the sibling checks below test for 0 and 2 in
        // the same way.
        return getInstance().getYoutubePlayerConfig() == 1;
    }

    @Nullable
    public CGMConfig getCgmConfig() {
        // A missing key returns null, and stored JSON that fails to parse is logged and also
        // returns null.
        String cgmConfigString = getStringPref(CGM_CONFIG, null);
        if (cgmConfigString == null) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(cgmConfigString, CGMConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Nullable
    public CloudinaryConfig getCloudinaryConfig() {
        AppConfigData config = getAppConfigData2();
        if (config == null) {
            return null;
        }
        return config.getCloudinaryConfig();
    }

    public boolean shouldShowCorpJoin() {
        // Reads false until setShowCorpJoin(true) has been stored and written.
        return getPrefs().getBoolean(SHOW_CORP_JOIN, false);
    }

    public long getCoachChatMaxVideoUploadSize() {
        CloudinaryConfig cloudinaryConfig = getCloudinaryConfig();
        if (cloudinaryConfig != null) {
            return cloudinaryConfig.getCoachChatMaxVideoUploadSize();
        }
        // Fixed fallback used when no Cloudinary config exists; the group chat limit below uses
        // the same value.
        return 104857600L;
    }

    public boolean shouldShowDisclaimer() {
        // The disclaimer keeps showing until setDisclaimerShown(true) has been saved.
        return !getPrefs().getBoolean(DISCLAIMER_SHOWN, false);
    }

    public String pickCoachAbTestValue(String[] defaultValue) {
        AppConfigData config = getAppConfigData2();

        // The server's coach list replaces the caller's defaults only when it has at least one
        // entry; in both cases the variant is chosen per user by pickRandomOrUserVariant.
        if (config == null || config.getAbTestRule() == null) {
            return pickRandomOrUserVariant(defaultValue);
        }

        List<String> ressponsevalue = config.getAbTestRule().getCoachAbTestArray();

        if (ressponsevalue == null || ressponsevalue.isEmpty()) {
            return pickRandomOrUserVariant(defaultValue);
        } else {
            return pickRandomOrUserVariant(ressponsevalue.toArray(new String[ressponsevalue.size()]));
        }
    }

    public boolean isYoutubePlayerConfigZero() {
        return getYoutubePlayerConfig() == 0;
    }

    public boolean isYoutubePlayerConfigTwo() {
        return getYoutubePlayerConfig() == 2;
    }

    @NonNull
    public List<String> getEditableEmailDomains() {
        AppConfigData config = getAppConfigData2();
        // Never returns null: a missing config or a missing domain list both give an empty list.
        if (config == null) {
            return Collections.emptyList();
        }
        List<String> editableEmailDomains = config.getEditableEmailDomains();
        if (editableEmailDomains == null) {
            return Collections.emptyList();
        }
        return editableEmailDomains;
    }

    @WorkerThread
    public AppConfigData.CustomizedTabConfig getExProPlanTabConfig() {
        try {
            String json = getStringPref(EX_PRO_PLAN_TAB_CONFIG, null);
            // Gson returns null for a null string, so a missing key yields null; any throwable is
            // logged and also yields null.
            return getGson().fromJson(json, AppConfigData.CustomizedTabConfig.class);
        } catch (Throwable t) {
            CrashReporter.logException(t);
            return null;
        }
    }

    @Nullable
    public FeatureFeedbackConfig getFeatureFeedbackConfig() {
        String featureFeedbackConfigString = getStringPref(FEATURE_FEEDBACK_CONFIG, null);
        if (featureFeedbackConfigString == null) {
            return null;
        }
        try {
            return getGson().fromJson(featureFeedbackConfigString, FeatureFeedbackConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public int getFtPostElsaLorPopupCount() {
        AppConfigData config = getAppConfigData2();
        // Falls back to 2 popups when no config is stored.
        if (config == null) return 2;

        return config.getFtPostElsaLorPopupCount();
    }

    @Nullable
    public String getGetStreamBaseUrl() {
        // Returns whatever was stored; setGetStreamBaseUrl stores null for an empty URL.
        String getStreamUrl = getStringPref(CGET_STREAM_BASE_URL, null);
        return getStreamUrl;
    }

    public long getGroupChatMaxVideoUploadSize() {
        CloudinaryConfig cloudinaryConfig = getCloudinaryConfig();
        if (cloudinaryConfig != null) {
            return cloudinaryConfig.getGroupChatMaxVideoUploadSize();
        }
        return 104857600L;
    }

    @Nullable
    @WorkerThread
    public HealthDataFilterConfig.Config getHealthDataFilterConfig() {
        try {
            // A missing key gives null, and a parse failure is logged through logError and also
            // gives null.
            String json = getStringPref(HEALTH_DATA_FILTER_CONFIG, null);
            if (json == null) {
                return null;
            }
            return getGson().fromJson(json, HealthDataFilterConfig.Config.class);
        } catch (Exception e) {
            CrashReporter.logError(e);
            return null;
        }
    }

    public long getLastFetchTime() {
        // Reads 0 until setLastFetchTime is saved, which makes isPromptDueSince count many days
        // and report the prompt as due.
        return getPrefs().getLong(LAST_FETCH_TIME, 0);
    }

    /**
     * The coach tab's fallback title from the given [free title, plan title]: the plan title for
     * paid users, the free title otherwise.
     */
    @Nullable
    public String getZenroViaString(String[] titles) {
        if (titles == null || titles.length < 2) {
            return null;
        }
        return ObvivioApp.getInstance().getProfile().isPaidUser() ? titles[1] : titles[0];
    }

    /** The remote kill switch of the mini video player: feature flag "mini_video_player", on by default. */
    public boolean isMiniVideoPlayerDisabled() {
        return !FeatureFlagPreferences.getInstance().getMiniVideoPlayer();
    }

    @Nullable
    public MiniVideoPlayerConfig getMiniVideoPlayerConfig() {
        AppConfigData config = getAppConfigData2();
        if (config == null) {
            return null;
        }
        return config.getMiniVideoPlayerConfig();
    }

    @Nullable
    public NotificationPermissionConfig getNotificationPermissionConfig() {
        AppConfigData config = getAppConfigData2();
        if (config == null) {
            return null;
        }
        return config.getNotificationPermissionConfig();
    }

    public long getBgFetchFrequencyInHours2() {
        AppConfigData config = getAppConfigData2();
        // Uses 8 hours unless the pending-events config gives at least 1, so a configured 0 or a
        // negative value also yields 8.
        if (config == null || config.getPendingEventsConfig() == null) {
            return 8L;
        }

        long bgFetchFrequencyInHours = config.getPendingEventsConfig().getBgFetchFrequencyInHours();
        if (bgFetchFrequencyInHours < 1) {
            return 8L;
        }

        return bgFetchFrequencyInHours;
    }

    @Nullable
    public AppConfigData.CustomizedTabConfig getPlanTabConfig(@NonNull String plan) {
        AppConfigData config = getAppConfigData2();
        // An empty plan or a missing config gives null, and an unknown plan name falls through to
        // the default tab config.
        if (config == null || ObvivioUtils.isEmpty(plan)) return null;

        PlanTabConfigs planTabConfigs = config.getPlanTabConfigs();
        if (planTabConfigs == null) return null;

        switch (plan) {
            case "cp":
                return planTabConfigs.getCp();
            case "pitched":
                return planTabConfigs.getPitched();
            case "fc":
                return planTabConfigs.getFc();
            case "sp":
                return planTabConfigs.getSp();
            case "pro":
                return planTabConfigs.getPro();
            case "discount":
                return planTabConfigs.getDiscount();
            default:
                return planTabConfigs.getDefault();
        }
    }

    public int getSnapBoxConfig() {
        // Reads 4 until a value has been stored.
        return getPrefs().getInt(SNAP_BOX_CONFIG, 4);
    }

    public AppConfigData.DiyPlansTextConfig getDiyPlansTextConfig(AppConfigData.DiyPlansTextConfig configText) {
        AppConfigData config = getAppConfigData2();
        // The caller's text is returned unchanged unless the server supplies a non-empty A/B list.
        if (config == null || config.getAbTestRule() == null) {
            return configText;
        }
        List<AppConfigData.DiyPlansTextConfig> diyPlansTextConfigs = config.getAbTestRule().getDiyPlansAbTest();
        if (diyPlansTextConfigs == null || diyPlansTextConfigs.isEmpty()) {
            return configText;
        }
        int size = diyPlansTextConfigs.size();
        // Example: user id 5 with 2 texts picks index 5 % 2 = 1; a negative id gets a random index
        // in range instead.
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        if (userId < 0) {
            userId = new SecureRandom().nextInt(size);
        }

        int textIndex = userId % size;

        return diyPlansTextConfigs.get(textIndex);

    }

    @Nullable
    public String getUpcomingMaintenanceInfo() {
        return getStringPref(UPCOMING_MAINTENANCE_INFO, null);
    }

    @Nullable
    public WorldClassCoachInfoConfig getWorldClassCoachConfig() {
        String worldClassCoachInfoJson = getStringPref(WORLD_CLASS_COACH_CONFIG, null);
        if (worldClassCoachInfoJson == null) {
            return null;
        }

        try {
            return GsonProvider.getGson().fromJson(worldClassCoachInfoJson, WorldClassCoachInfoConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public int getYoutubePlayerConfig() {
        // Uses the default from ObvivioUtils while no value is stored.
        return getPrefs().getInt(YOUTUBE_PLAYER_CONFIG, ObvivioUtils.getDefaultYoutubePlayerConfig());
    }

    public boolean isNotifCtapAnalyticsEnabled() {
        AppConfigData config = getAppConfigData2();
        // Enabled by default when no config is stored, so only a stored config can turn it off.
        return config == null || config.isNotifCtapAnalyticsEnabled();
    }

    public boolean isDisclaimerDenied() {
        return getPrefs().getBoolean(DISCLAIMER_DENIED, false);
    }

    public boolean isFeedsLinkShareEnabled() {
        AppConfigData config = getAppConfigData2();

        // Without an A/B rule, user ids divisible by 10 get link sharing.
        boolean defaultValue = (ObvivioApp.getInstance().getProfile().getUserId() % 10 == 0);

        if (config == null || config.getAbTestRule() == null) {
            return defaultValue;
        }

        Integer feedsLinkShareAbTestList = config.getAbTestRule().getFeedsLinkShareAbTestList();
        if (feedsLinkShareAbTestList != null) {
            // A server value of 0 disables sharing for everyone; otherwise ids divisible by the
            // value are enabled, so a value of 4 enables users 8 and 12 but not 10.
            boolean isEnabled = feedsLinkShareAbTestList != 0 &&
                    ObvivioApp.getInstance().getProfile().getUserId() % feedsLinkShareAbTestList == 0;
            return isEnabled;
        }

        return defaultValue;
    }

    public boolean isFreeTrialWithoutBookingEnabled() {
        AppConfigData config = getAppConfigData2();
        // Needs a stored config with the flag on and a user id divisible by the denominator;
        // because of the && order, the divisor is only read after both earlier checks pass.
        return config != null && config.isFreeTrialWithoutBookingEnabled()
                && ObvivioApp.getInstance().getProfile().getUserId() % config.getFtWithoutBookingDenominator() == 0;
    }

    public boolean isPromptDueToday() {
        // Passes two fresh calendars, one as the reference point and one to hold the last fetch
        // time.
        return isPromptDueSince(DateUtils2.getCalendar(), DateUtils2.getCalendar());
    }

    @VisibleForTesting
    public boolean isPromptDueSince(@NonNull Calendar from, @NonNull Calendar now) {
        Calendar last = now;
        // last is the same object as now, so after this line now holds the last fetch time, and
        // daysPassed is counted from there to from.
        last.setTimeInMillis(getLastFetchTime());
        long daysPassed = DateUtils2.daysBetweenHourOfDay(last, from);
        AppConfigData config = getAppConfigData2();

        // The prompt is due once a day has passed, or whenever the config, its food image or its
        // customer support section is missing, so an incomplete config keeps it due.
        return daysPassed >= 1
                || config == null
                || config.getFoodImage() == null
                || config.getCustomerSupport() == null;
    }

    /**
     * May only be invoked on a background thread, or else it cannot return without disk I/O.
     */
    @WorkerThread
    public void setUpcomingMaintenanceInfo(@Nullable String upcomingMaintenanceInfo) {
        setStringPref(UPCOMING_MAINTENANCE_INFO, upcomingMaintenanceInfo).commitChanges();
    }

    public AppConfigPreference saveAppConfigData(AppConfigData appConfigData) {
        // The cache is set before the JSON write, so readers in this process see the new config at
        // once; this is returned for chaining.
        cachedConfig = appConfigData;
        setAppConfigData(GsonProvider.getGson().toJson(appConfigData));
        return this;
    }

    public void setActivationCode(@Nullable String code) {
        // apply writes in the background and does not block the caller.
        getEditor().putString(ACTIVATION_CODE, code).apply();
    }

    public void setCgmConfig(@Nullable CGMConfig cgmConfig) {
        try {
            // A null config is stored as null, and serialization or write errors are logged rather
            // than thrown.
            setStringPref(CGM_CONFIG, cgmConfig == null ? null : GsonProvider.getGson().toJson(cgmConfig)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void setDiagnosticsConfig(@Nullable DiagnosticsConfig diagnosticsConfig) {
        try {
            setStringPref(DIAGNOSTICS_CONFIG, diagnosticsConfig == null ? null : GsonProvider.getGson().toJson(diagnosticsConfig)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public AppConfigPreference setDisclaimerDenied(boolean disclaimerDenied) {
        // Only stages the value through getEditor() without committing it, so it must be followed
        // by a commit or apply; this is returned for chaining.
        getEditor().putBoolean(DISCLAIMER_DENIED, disclaimerDenied);
        return this;
    }

    @Override
    public void onClear() {
        super.onClear();
        // Dropping the cache makes getAppConfigData2 read the cleared store again instead of
        // returning stale data.
        cachedConfig = null;
    }

    @Override
    public void onRemove(@NonNull String key) {
        super.onRemove(key);
        // Only removing the main config key clears the cache; removing other keys leaves it in
        // place.
        if (APP_CONFIG_DATA.equals(key)) {
            cachedConfig = null;
        }
    }

    public AppConfigPreference setDisclaimerShown(boolean disclaimerShown) {
        getEditor().putBoolean(DISCLAIMER_SHOWN, disclaimerShown);
        return this;
    }

    @WorkerThread
    public void setExProPlanTabConfig(@Nullable AppConfigData.CustomizedTabConfig customizedTabConfig) {
        try {
            if (customizedTabConfig == null) {
                setStringPref(EX_PRO_PLAN_TAB_CONFIG, null).commitChanges();
            } else {
                setStringPref(EX_PRO_PLAN_TAB_CONFIG, getGson().toJson(customizedTabConfig)).commitChanges();
            }
        } catch (Throwable t) {
            CrashReporter.logException(t);
        }
    }

    public void setFeatureFeedbackConfig(@Nullable FeatureFeedbackConfig featureFeedbackConfig) {
        try {
            if (featureFeedbackConfig == null) {
                setStringPref(FEATURE_FEEDBACK_CONFIG, null).commitChanges();
            } else {
                setStringPref(FEATURE_FEEDBACK_CONFIG, getGson().toJson(featureFeedbackConfig)).commitChanges();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @WorkerThread
    public void setGetStreamBaseUrl(@Nullable String cGetStreamUrl) {
        // Null and empty input both store null, so the getter never sees an empty string written
        // from here.
        if (cGetStreamUrl == null || cGetStreamUrl.isEmpty()) {
            setStringPref(CGET_STREAM_BASE_URL, null).commitChanges();
        } else {
            setStringPref(CGET_STREAM_BASE_URL, cGetStreamUrl).commitChanges();
        }
    }

    @WorkerThread
    public void setHealthDataFilterConfig(@Nullable HealthDataFilterConfig.Config config) {
        try {
            if (config == null) {
                setStringPref(HEALTH_DATA_FILTER_CONFIG, null).commitChanges();
            } else {
                setStringPref(HEALTH_DATA_FILTER_CONFIG, getGson().toJson(config)).commitChanges();
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public AppConfigPreference setLastFetchTime(long lastFetchTime) {
        // Staged without committing, in the same way as setDisclaimerDenied.
        getEditor().putLong(LAST_FETCH_TIME, lastFetchTime);
        return this;
    }

    public AppConfigPreference setShowCorpJoin(boolean toBeShown) {
        getEditor().putBoolean(SHOW_CORP_JOIN, toBeShown);
        return this;
    }

    @Nullable
    public AboutOpenSourcePackagesConfig getAboutOpenSourcePackagesConfig() {
        AppConfigData appConfigData = getAppConfigData2();
        if (appConfigData == null) {
            return null;
        }
        return appConfigData.getAboutOpenSourcePackagesConfig();
    }

    public AppConfigPreference setSnapBoxConfig(int snapBoxConfig) {
        getEditor().putInt(SNAP_BOX_CONFIG, snapBoxConfig);
        return this;
    }

    /**
     * Returns the cached config, parsing it from the stored {@link #APP_CONFIG_DATA} on first access.
     */
    @Nullable
    public AppConfigData getAppConfigData2() {
        // After the first successful parse, the stored JSON is not read again until the cache is
        // replaced or cleared.
        if (cachedConfig != null) {
            return cachedConfig;
        }
        String appConfigData = getAppConfigData();
        // With no stored JSON the method returns null and the cache stays empty, so the next call
        // checks storage again.
        if (appConfigData == null) {
            return null;
        }
        // The inherited getAppConfig does the parsing; a null result leaves the cache empty, so
        // the next call parses again.
        cachedConfig = getAppConfig(AppConfigData.class);
        return cachedConfig;
    }

    public void setWorldClassCoachConfig(@Nullable WorldClassCoachInfoConfig worldClassCoachInfoConfig) {
        try {
            // Gson writes a null config as the text "null", which the getter parses back to null.
            setStringPref(WORLD_CLASS_COACH_CONFIG, GsonProvider.getGson().toJson(worldClassCoachInfoConfig)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public AppConfigData.AppUrlConfig getAppUrlConfig() {
        AppConfigData config = getAppConfigData2();
        if (config == null) {
            return null;
        }
        return config.getAppUrlConfig();
    }

    public AppConfigPreference setYoutubePlayerConfig(int youtubePlayerConfig) {
        getEditor().putInt(YOUTUBE_PLAYER_CONFIG, youtubePlayerConfig);
        return this;
    }

    public String getActivationCode() {
        // Returns an empty string when no code has been stored.
        return getPrefs().getString(ACTIVATION_CODE, "");
    }
}
