/*
 * Fetches remote app configuration through two lazily created Retrofit services, one on the
 * authorized adapter and one on its V2 variant, and copies the returned sections into local
 * preference stores. Callers choose sections either by a single action name or by a list of key
 * names. The *Single methods do their storage inside a flatMap, which writes each requested
 * section before emitting the response unchanged. Those methods return an empty response object
 * instead of calling the network when no user is signed in. fetchConfigSettings subscribes on its
 * own and reports the outcome through an ActionEvent carrying the action name and a success flag.
 */
package com.obvivio.basic.rest;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.actions.AppConfigApi;
import app.actions.AppConfigApi.AppConfigsResponse;
import app.actions.AppConfigApi.KeyNamesRequest;

import billing.userchoice.UserChoiceBillingInfo;

import bodyscale.GarbeRioUtils;

import whatsapp.coach.CoachConfig;

import ralritix.CallingOptionsConfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.app_maintenance.data.UpcomingMaintenanceInfo;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.diet_plan.CpDietPlanPreference;
import com.obvivio.basic.direct_conversion.DirectConversionPreferences;
import com.obvivio.basic.expert_selection.PelmeTorPref;
import com.obvivio.basic.feedback.data.FeedbackPreference;
import com.obvivio.basic.freetrial.FreeTrialPrefs;
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref;
import com.obvivio.basic.models.HealthDataFilterConfig;
import com.obvivio.basic.models.PlanRatingScreenAppConfig;
import com.obvivio.basic.models.SettingsData;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.persistence.IntercomQuestionPreferences;
import com.obvivio.basic.plans.persistance.PlansExtraPreference;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.referral.ReferralManager;
import com.obvivio.basic.rest.models.ConfigKeys;
import com.obvivio.basic.rest.models.ConfigSettingsData;
import com.obvivio.basic.rest.models.FARefreshConfig;
import com.obvivio.basic.rest.models.NewInAppYoutubePlayerConfig;
import com.obvivio.basic.utils.FreeTrialUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.smart_scale.GarbeRioPref;

import com.obvivio.basic.consultation_calls.smart_plan.data.SPConsultationPref;

import ai.dietplan.AIDietPlanConfig;
import ai.dietplan.AIDietPlanConfigs;

import aidietplan.AiDietPlanPreference;

import app.ui.events.ActionEvent;
import app.ui.events.ProConfigKeysEvent;

import app.dashboard.FreemiumLockPref;

import app.chat.models.GetStreamConfig;

import app.growth4.GrowthTriggerPreference;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

import snap.lowcost.LowCostPrefs;

import app.config5.CtaConfig;

import app.mitevex.WelneTorPreferences;

import app.coach.models.RdSkuWelcomeDto;

import retrofit2.Response;

import app.config.remote.FirstConfigItemKt;

import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxSchedulers;

import session.AppSession;

import app.garberio.GarbeRioConfig;

import app.snap.data.SnapPreferences;

import app.food.api.SnapInfraConfig;

import app.splash.SplashTriggerPrefs;

import solronex.data.SolroNexPref;

import app.onboarding.model.UserPreferences;

import welvafen.WelvaFenPreferences;

public class SettingsApi {

    /**
     * Cached Retrofit proxies, one per adapter: apiService uses the authorized adapter and
     * apiServiceV2 uses the V2 adapter. Both stay null until their getter first runs.
     */
    private static AppConfigApi apiService;
    private static AppConfigApi apiServiceV2;

    /**
     * Synchronized lazy creation, so concurrent first calls build only one proxy, and every later
     * call returns that same instance.
     */
    public static synchronized AppConfigApi getApiService() {
        if (apiService == null) {
            apiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                    .create(AppConfigApi.class);
        }
        return apiService;
    }

    /**
     * Same lazy pattern as getApiService but on the V2 adapter, which the key-list config
     * endpoints below use.
     */
    public static synchronized AppConfigApi getApiServiceV2() {
        if (apiServiceV2 == null) {
            apiServiceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
                    .create(AppConfigApi.class);
        }
        return apiServiceV2;
    }

    /**
     * Returns the Retrofit Response wrapper instead of the body, so callers can inspect the HTTP
     * status. Nothing is stored locally and sign-in is not checked.
     */
    public static Single<Response<SettingsData>> getAppSettings() {
        return getApiService().getAppSettings();
    }

    /**
     * Decides whether one config section needs refreshing and, if so, starts it through
     * fetchConfigSettings. With alwaysFetch false, it refetches when currentVal is null or when
     * the day count that DateUtils2.daysBetween gives between now and cachedDateInMillis reaches
     * daysAfterToRefresh. For example, with daysAfterToRefresh 7, a count of 7 fetches, while a
     * count of 6 does not unless currentVal is null.
     */
    public static void checkAndFetchConfigSettingData(boolean alwaysFetch, String key, Object currentVal, long cachedDateInMillis, int daysAfterToRefresh) {
        final String keyName = key;
        if (alwaysFetch) {
            fetchConfigSettings(keyName);
        } else {
            // A calendar set to the cached time, compared against a fresh calendar for the current
            // time.
            Calendar calendar = DateUtils2.getCalendar();
            calendar.setTimeInMillis(cachedDateInMillis);
            int daysSinceLastSync = DateUtils2.daysBetween(DateUtils2.getCalendar(), calendar);
            if (currentVal == null || daysSinceLastSync >= daysAfterToRefresh) {
                fetchConfigSettings(keyName);
            }
        }
    }

    /**
     * Fire-and-forget fetch of one section: it subscribes by itself, so the caller gets no handle.
     * The result arrives only as an ActionEvent with the action name and true or false.
     */
    public static void fetchConfigSettings(final String action) {
        // This early return sends no ActionEvent for signed-out users, unlike
        // getConfigSettingsSingle, which sends a failure event in that case.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        getConfigSettingsSingle(action)
                .compose(RxSchedulers.io())
                .subscribe(new ErrorAwareObserver<ConfigSettingsData>(false) {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Listeners receive a failure event under the same action name they
                        // requested.
                        new ActionEvent(action, false).send();
                    }

                    @Override
                    public void onSuccess(@NonNull ConfigSettingsData configSettingsData) {
                        super.onSuccess(configSettingsData);
                        new ActionEvent(action, true).send();
                    }
                });
    }

    /**
     * Raw network call with no sign-in check and no local storage; getConfigSettingsSingle is the
     * variant that also saves the section.
     */
    public static Single<ConfigSettingsData> getConfigSettings(String action) {
        return getApiService().fetchConfigSettings(action);
    }

    /**
     * Fetches one section by action name and writes it to the matching preference store before
     * emitting; the data itself passes on unchanged.
     */
    public static Single<ConfigSettingsData> getConfigSettingsSingle(String action) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            // When no user is signed in, a failure ActionEvent is sent right away and the network
            // is skipped.
            new ActionEvent(action, false).send();
            // defer builds a new empty ConfigSettingsData for each subscription, so no two
            // subscribers share one instance.
            return Single.defer(() -> Single.just(new ConfigSettingsData()));
        }
        // The action strings are all distinct, so at most one branch stores data. An action that
        // matches none of them stores nothing but still emits the response.
        return getConfigSettings(action).flatMap(data -> {
            if ("intercom_question".equals(action))
                IntercomQuestionPreferences.Companion.getInstance().setIntercomQuestion(data);
            else if ("target_segment_info".equals(action))
                DirectConversionPreferences.Companion.getInstance().saveSegmentInfo(data);
            else if ("referral_info".equals(action))
                ReferralManager.getInstance().saveReferralInfo(data);
            else if ("trigger_splash".equals(action))
                SplashTriggerPrefs.getInstance().saveConfig(data);
            else if ("ria_daily_reports".equals(action))
                new RiaDailyReportsPref().saveConfigData(data);
            else if ("ft_prompt_configuration_data".equals(action))
                FreeTrialUtils.getInstance().saveFtPromptConfigurationData(data);
            else if ("plan_comparison_customized_msg".equals(action))
                new PlansExtraPreference().setCustomizedMessage(data);
            else if ("assistant_setting".equals(action))
                AssistantPreference.Companion.getInstance().saveAssistantSettings(data);
            else if ("notification_contextualisation".equals(action)) {
                JsonElement notificationContextualizationData = data.getNotificationContextualizationData();
                AppSession.getInstance().saveNotificationContextualizationData(notificationContextualizationData);
            } else if ("user_preference".equals(action)) {
                // The user_preference payload is parsed into UserPreferences before saving; a null
                // or unparsable payload ends up stored as null.
                saveUserPreferencesOptions(data.getUserPreference());
            } else if ("expert_description".equals(action)) {
                PelmeTorPref.Companion.getInstance().saveExpertDescription(data.getExpertDescription());
            } else if ("screen_feedback".equals(action)) {
                new FeedbackPreference(ObvivioApp.getInstance()).saveFeedbackConfig(data.getScreenFeedbackConfig());
            } else if ("ft_back_press_survey".equals(action)) {
                FreeTrialPrefs.getInstance().setBackSurveyData(data.getFtBackPressSurvey());
            }
            return Single.just(data);
        });
    }

    /**
     * V2 call that posts the ConfigKeys to saveConfigSettings and returns its ConfigSettingsData
     * without storing anything.
     */
    public static Single<ConfigSettingsData> getConfigSettingsV2(ConfigKeys configKeys) {
        return getApiServiceV2().saveConfigSettings(configKeys);
    }

    /**
     * Stores only the sections whose key names appear in configKeys. A section that was not
     * requested leaves its preference untouched, unlike getAppConfigSettingsV2Single, which clears
     * most unrequested sections.
     */
    public static Single<ConfigSettingsData> getConfigSettingsV2Single(ConfigKeys configKeys) {
        // When signed out, an empty ConfigSettingsData is returned and no ActionEvent is sent,
        // unlike getConfigSettingsSingle.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return Single.defer(() -> Single.just(new ConfigSettingsData()));
        }
        return getConfigSettingsV2(configKeys).flatMap(data -> {
            IntercomSheetSharedPref pref = IntercomSheetSharedPref.Companion.getInstance();
            List<String> keyNames = configKeys.getKeyNames();
            if (keyNames.contains("bottom_sheet_config")) {
                pref.setHelpData(data.getIntercomBottomSheet());
            }
            if (keyNames.contains("bottom_sheet_plan_reco")) {
                CtaConfig valbeVelBottomSheet = data.getValbeVelBottomSheet();
                // If bottom_sheet_plan_reco was requested but the response has no sheet, null is
                // written, which clears any previously saved sheet data.
                if (valbeVelBottomSheet != null) {
                    pref.setValbeVelSheetData(valbeVelBottomSheet.getSheetDetailData());
                } else {
                    pref.setValbeVelSheetData(null);
                }
            }
            CoachConfig coachConfig = CoachConfig.Companion.getInstance();
            if (keyNames.contains("whatsapp_intro_screen")) {
                coachConfig.setIntroData(data.getIntercomWhatsappIntro());
            }

            WelneTorPreferences welneTorPreferences = WelneTorPreferences.getInstance();
            if (keyNames.contains("new_fc_question_flow_config")) {
                welneTorPreferences.saveCoachConfig(data.getNewFcWelneTorConfig());
            }

            SPConsultationPref consultationPref = SPConsultationPref.getInstance();
            if (keyNames.contains("smart_plan_fc_config")) {
                consultationPref.setCommonSpAndFcConfig(data.getSmartPlanFcConfig());
            }

            if (keyNames.contains("sp_fc_call_config")) {
                consultationPref.setCallTypeConfig(data.getSpCpCallConfig());
            }

            LowCostPrefs lowCostPrefs = new LowCostPrefs();
            if (keyNames.contains("low_cost_fc_config")) {
                lowCostPrefs.setLowCostConfig(data.getLowCostFcConfig());
            }

            if (keyNames.contains("client_exposed_snap_config")) {
                final SnapInfraConfig snapConfig = data.getSnapConfig();
                // The deeplink is saved only when the snap config is present; a missing config
                // keeps the previous deeplink.
                if (snapConfig != null) {
                    SnapPreferences.getInstance().setLorviRoDeeplink(snapConfig.getLorviRoDeeplink());
                }
            }

            return Single.just(data);
        });
    }

    /**
     * Parses the raw JSON into UserPreferences with a new Gson instance and saves the result. A
     * null input becomes a null JsonObject, which Gson turns into a null UserPreferences.
     */
    private static void saveUserPreferencesOptions(JsonElement data) {
        JsonObject userPrefOptions = data != null ? data.getAsJsonObject() : null;
        UserPreferences userPreferences = null;
        try {
            userPreferences = new Gson().fromJson(userPrefOptions, UserPreferences.class);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        HmePref.Companion.getInstance().setUserPrefOptions(userPreferences);
    }

    /**
     * Fetches the raw JSON for any settings key, without storing it and without a sign-in check.
     */
    public static Single<JsonElement> getIntercomQuestionForKey(String key) {
        return getApiService().fetchSettingsJson(key);
    }

    /**
     * Posts settingsData through the non-V2 service and returns the full Retrofit Response, so
     * callers can check the HTTP status.
     */
    public static Single<Response<JsonElement>> saveAppSettings(SettingsData settingsData) {
        return getApiService().saveAppSettings(settingsData);
    }

    /**
     * Raw V2 batch fetch for a list of key names, with no sign-in check and nothing stored.
     */
    public static Single<AppConfigsResponse> getAppConfigSettingsV2(final KeyNamesRequest keyNamesRequest) {
        return getApiServiceV2().fetchAppConfigs(keyNamesRequest);
    }

    /**
     * Batch counterpart of getConfigSettingsSingle: one V2 call fetches every requested key, and
     * each section is written to its store before the response is emitted. Up to the youtube
     * player config, a section whose key was not requested is reset to null or to a default. A
     * request must therefore list every such key whose stored value should survive. Sections from
     * calling_options_in_ob_config onward are written only when requested and are otherwise left
     * as they were.
     */
    public static Single<AppConfigsResponse> getAppConfigSettingsV2Single(final KeyNamesRequest keyNamesRequest) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return Single.defer(() -> Single.just(new AppConfigsResponse()));
        }
        return getAppConfigSettingsV2(keyNamesRequest).flatMap(response -> {
            final List<String> keyNames = keyNamesRequest.getKeyNames();

            HmePref hmePref = HmePref.getInstance();
            // When the key was not requested or the response lacks it, the refresh frequency falls
            // back to 10 * MINUTE_IN_MILLIS, which is 600000 ms.
            FARefreshConfig faRefreshConfig = keyNames.contains("feature_availability_refresh_config")
                    ? response.getFaRefreshConfig()
                    : null;
            if (faRefreshConfig != null) {
                hmePref.setFaRefreshFrequency(faRefreshConfig.getRefreshFrequencyInMs());
            } else {
                hmePref.setFaRefreshFrequency(10 * DateUtils.MINUTE_IN_MILLIS);
            }

            final WelvaFenPreferences welvaFenPrefs = WelvaFenPreferences.getInstance();
            if (keyNames.contains("usa_plans_tab_info_config")) {
                welvaFenPrefs.savePlanConfig(response.getUsPlanConfig());
            } else {
                welvaFenPrefs.savePlanConfig(null);
            }

            final GrowthTriggerPreference growthTriggerPreference = GrowthTriggerPreference.getInstance();
            if (keyNames.contains("growth_hooks_config_v2")) {
                growthTriggerPreference.saveHooksConfig(response.getGrowthCommonHooksConfig());
            } else {
                growthTriggerPreference.saveHooksConfig(null);
            }

            final PremiumPreference premiumPreference = PremiumPreference.getInstance();
            if (keyNames.contains("whatsapp_coach_chat_config")) {
                premiumPreference.setWhatsappCoachChatConfig(response.getWhatsappCoachChatConfig());
            } else {
                premiumPreference.setWhatsappCoachChatConfig(null);
            }


            // The ternaries below store null whenever their key was not requested, clearing any
            // earlier value.
            final AppConfigPreference appConfigPreference = AppConfigPreference.getInstance();
            appConfigPreference.setWorldClassCoachConfig(keyNames.contains("world_class_coaches_info_config")
                    ? response.getWorldClassCoachesInfoConfig()
                    : null);

            appConfigPreference.setSupportConfig(keyNames.contains("support_config")
                    ? response.getSupportConfig()
                    : null);

            appConfigPreference.setPremiumCustomerSupport(keyNames.contains("premium_customer_support")
                    ? response.getPremiumCustomerSupport()
                    : null);

            appConfigPreference.setCgmConfig(keyNames.contains("cgm_config") ? response.getCgmConfig() : null);

            appConfigPreference.setCountryNotServiceableConfig(keyNames.contains("country_not_serviceable_config") ? response.getCountryNotServiceableConfig() : null);

            appConfigPreference.setDiagnosticsConfig(keyNames.contains("diagnostics_config") ? response.getDiagnosticsConfig() : null);

            // GarbeRioUtils.clearWarningIfChanged runs before the new config is written. Any
            // comparison it makes against the stored config therefore still sees the previous
            // value.
            final GarbeRioConfig garbeRioConfig = keyNames.contains("smart_scale_config") ? response.getGarbeRioConfig() : null;
            final GarbeRioPref garbeRioPrefs = GarbeRioPref.Companion.getInstance();
            GarbeRioUtils.clearWarningIfChanged(garbeRioPrefs, garbeRioConfig);
            garbeRioPrefs.setGarbeRioConfig(garbeRioConfig).applyChanges();

            final FreemiumLockPref freemiumLockPref = FreemiumLockPref.Companion.getInstance();
            if (keyNames.contains("freemium_lock_state_config")) {
                freemiumLockPref.setFreemiumLockConfig(response.getFreemiumLockStateConfigModel());
            } else {
                freemiumLockPref.setFreemiumLockConfig(null);
            }

            final BaseApplication context = BaseApplication.getInstance();
            final SolroNexPref notificationPref = new SolroNexPref(context);
            if (keyNames.contains("hme_notifications_config")) {
                notificationPref.saveConfig(response.getHmeStickyNotificationsConfig());
            } else {
                notificationPref.saveConfig(null);
            }

            // A null config is passed on when the key was not requested, so
            // checkAndUpdateNewInAppYoutubePlayer receives that absence along with the user id and
            // both preference stores.
            final NewInAppYoutubePlayerConfig youtubePlayerConfig = keyNames.contains("new_in_app_youtube_player_config")
                    ? response.getNewInAppYoutubePlayerConfig()
                    : null;
            ObvivioUtils.checkAndUpdateNewInAppYoutubePlayer(ObvivioApp.getInstance().getProfile().getUserId(), hmePref, appConfigPreference, youtubePlayerConfig);

            if (keyNames.contains("calling_options_in_ob_config")) {
                final CallingOptionsConfig callingOptionsConfig = response.getCallingOptionsInObConfig();
                PremiumPreference.getInstance().setCallingOptionsObConfig(callingOptionsConfig);
            }

            if (keyNames.contains("google_payment_bottom_sheet_ui_info")) {
                final UserChoiceBillingInfo userChoiceBillingInfo = response.getUserChoiceBillingUiInfo();
                final PlansExtraPreference plansExtraPreference = new PlansExtraPreference();
                plansExtraPreference.setUserChoiceBillingUiInfo(userChoiceBillingInfo);
            }

            if (keyNames.contains("plan_rating_screen")) {
                final PlanRatingScreenAppConfig planRatingScreenConfig = response.getPlanRatingScreenConfig();
                // A null rating screen config leaves the stored escalation quiz id unchanged.
                if (planRatingScreenConfig != null) {
                    final int fenlalioQuestionId = planRatingScreenConfig.getCpDietPlan().getFenlalioQuestionId();
                    CpDietPlanPreference.getInstance().setEscalationRatingQuizId(fenlalioQuestionId);
                }
            }

            if (keyNames.contains("ex_pro_plan_tab_config")) {
                appConfigPreference.setExProPlanTabConfig(response.getExProPlanTabConfig());
            }

            if (keyNames.contains("feature_feedback_config")) {
                appConfigPreference.setFeatureFeedbackConfig(response.getFeatureFeedbackConfig());
            }

            if (keyNames.contains("auto_snap_insight")) {
                SnapPreferences.getInstance().setDraraRoInsightConfig(response.getDraraRoInsightConfig());
            }

            if (keyNames.contains("freshchat_config")) {
                hmePref.setFreshchatConfig(response.getFreshchatConfig());
            }

            if (keyNames.contains("beta_user_config")) {
                hmePref.setBetaUserConfig(response.getBetaUserConfig());
            }

            // Only the first entry's base URL ends up stored; see updateGetStreamConfig.
            if (keyNames.contains("get_stream_config")) {
                final GetStreamConfig getStreamConfig = response.getGetStreamConfig();
                updateGetStreamConfig(appConfigPreference, getStreamConfig);
            }

            if (keyNames.contains("health_data_filter_config")) {
                final HealthDataFilterConfig healthDataFilterConfig = response.getHealthDataFilterConfig();
                updateHealthDataFilterConfig(appConfigPreference, healthDataFilterConfig);
            }

            if (keyNames.contains("ria_live_voice_config")) {
                final AssistantPreference preference = AssistantPreference.getInstance();
                preference.saveRiaVoiceConfig(response.getRiaVoiceConfig());
            }

            if (keyNames.contains("ai_diet_plan_config")) {
                // Saves the first AI diet plan config as a JSON string, or null when there is
                // none.
                final String aiDietPlanConfigString = getAIDietPlanConfigString(response);
                AiDietPlanPreference.getInstance(context).saveConfigString(aiDietPlanConfigString);
            }

            if (keyNames.contains("returning_user_config")) {
                FirstConfigItemKt.saveFirstItem(response.getReturningUserConfig());
            }

            if (keyNames.contains("upcoming_maintenance_info")) {
                final UpcomingMaintenanceInfo upcomingMaintenanceInfo = response.getUpcomingMaintenanceInfo();
                updateMaintenanceInfo(appConfigPreference, upcomingMaintenanceInfo);
            }

            // Sent only after every preference write above, carrying the requested key names, so
            // listeners know which sections this response covered.
            new ProConfigKeysEvent(keyNames).send();

            // The response is emitted unchanged; all the writes above are side effects of this
            // flatMap.
            return Single.just(response);
        });
    }

    /**
     * Reduces the container to its first config and serializes it. A missing container and a
     * missing first config both give null.
     */
    @Nullable
    private static String getAIDietPlanConfigString(AppConfigsResponse response) {
        final AIDietPlanConfig config;
        final AIDietPlanConfigs configsContainer = response.getAiDietPlanConfigs();
        if (configsContainer != null) {
            config = configsContainer.getFirstConfig();
        } else {
            config = null;
        }
        return config != null ? config.toJson() : null;
    }

    /**
     * Stores the maintenance info as its JSON string; a null value clears the stored entry.
     */
    public static void updateMaintenanceInfo(AppConfigPreference appConfigPref, @Nullable UpcomingMaintenanceInfo upcomingMaintenanceInfo) {
        if (upcomingMaintenanceInfo == null) {
            appConfigPref.setUpcomingMaintenanceInfo(null);
            return;
        }
        final String maintenanceConfigJson = upcomingMaintenanceInfo.toJson();
        appConfigPref.setUpcomingMaintenanceInfo(maintenanceConfigJson);
    }

    /**
     * Keeps only the first config entry. A null wrapper, a null or empty list, or a first entry
     * that is null or reports isEmpty all store null. For example, configs [emptyEntry, fullEntry]
     * stores null, because later entries are never checked. Exceptions are logged through
     * CrashReporter.logError and not rethrown.
     */
    public static void updateHealthDataFilterConfig(@NonNull AppConfigPreference appConfigPref, @Nullable HealthDataFilterConfig healthDataFilterConfig) {
        try {
            if (healthDataFilterConfig == null) {
                appConfigPref.setHealthDataFilterConfig(null);
                return;
            }
            final List<HealthDataFilterConfig.Config> configs = healthDataFilterConfig.getConfigs();
            if (configs == null || configs.isEmpty()) {
                appConfigPref.setHealthDataFilterConfig(null);
                return;
            }
            final HealthDataFilterConfig.Config config = configs.get(0);
            if (config == null || config.isEmpty()) {
                appConfigPref.setHealthDataFilterConfig(null);
                return;
            }
            appConfigPref.setHealthDataFilterConfig(config);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Saves the base URL of the first GetStream config entry. A null config, a null or empty list,
     * or a URL that BaseUtils.isEmpty rejects all store null instead. Later entries are never
     * read, so a usable URL in the second entry is ignored when the first is empty. Exceptions are
     * logged through CrashReporter.logException and not rethrown.
     */
    public static void updateGetStreamConfig(@NonNull AppConfigPreference appConfigPref, @Nullable GetStreamConfig getStreamConfig) {
        try {
            if (getStreamConfig == null) {
                appConfigPref.setGetStreamBaseUrl(null);
                return;
            }
            final List<GetStreamConfig.Config> configs = getStreamConfig.getConfigs();
            if (configs == null || configs.isEmpty()) {
                appConfigPref.setGetStreamBaseUrl(null);
                return;
            }
            final GetStreamConfig.Config config = configs.get(0);
            final String getStreamBaseUrl = config.getBaseUrl();
            if (BaseUtils.isEmpty(getStreamBaseUrl)) {
                appConfigPref.setGetStreamBaseUrl(null);
                return;
            }
            appConfigPref.setGetStreamBaseUrl(getStreamBaseUrl);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Plain passthrough to the non-V2 service, with no sign-in check and no local storage.
     */
    public static Single<RdSkuWelcomeDto> getRdSkuWelcomeConfig() {
        return getApiService().fetchWelcomeScreenConfig();
    }
}
