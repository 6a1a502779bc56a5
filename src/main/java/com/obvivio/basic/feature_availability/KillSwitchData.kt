/*
 * Models the feature-switch payload that Gson reads from the server's JSON and turns it into the
 * two forms the rest of the app uses. Private Boolean and Int flags are bound to the keys in their
 * @SerializedName annotations, and each is exposed through one read-only getter. The nested config
 * objects and a few attachment switches are public vars that callers read and write directly.
 * featureFlags rebuilds a FeatureFlags by serializing this object and parsing the JSON back,
 * whereas toKillSwitchResponse copies the private flags one by one into a new KillSwitchResponse.
 * Both conversions read whatever the fields hold when they are called, so calling them before Gson
 * has filled the instance yields the initializers' defaults.
 */
package com.obvivio.basic.feature_availability

import com.google.gson.annotations.SerializedName
import com.obvivio.fa.KillSwitchResponse
import app.featureflags2.FeatureFlags
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.basic.rest.CGMConfig

/**
 * Server-side feature flags, deserialized by Gson and convertible to a [KillSwitchResponse].
 */
class KillSwitchData {
    /**
     * Gson creates the object through the implicit no-argument constructor, so every initializer
     * runs first and a key missing from the payload leaves its field at the default written here.
     * The flags from this one down to streakMilestone default to false, so a payload that omits
     * them keeps those features off.
     */
    @SerializedName("is_app_launch_analytics_android_enabled")
    private var appLaunchAnalytics: Boolean = false

    @SerializedName("is_app_session_analytics_android_enabled")
    private var appSessionAnalytics: Boolean = false

    @SerializedName("is_pick_and_compress_video_enabled")
    private var pickAndCompressVideo: Boolean = false

    @SerializedName("is_diy_enabled")
    private var diy: Boolean = false

    @SerializedName("is_low_cost_enabled")
    private var lowCost: Boolean = false

    @SerializedName("is_dashboard_api_cache_enabled")
    private var dashboardApiCache: Boolean = false

    @SerializedName("is_new_in_app_youtube_android_enabled")
    private var newInAppYoutube: Boolean = false

    @SerializedName("is_play_store_dialog_enabled")
    private var playStoreDialog: Boolean = false

    @SerializedName("ob_call_options_enabled")
    private var obCallOptions: Boolean = false

    @SerializedName("garmin_enabled")
    private var garmin: Boolean = false

    @SerializedName("show_rate_app_dialog")
    private var showRateAppDialog: Boolean = false

    /**
     * ria and riaEligible are read from separate keys, both default to false, and both are copied
     * to the response on their own lines, whereas dynamicRiaCardForCp further down defaults to
     * true.
     */
    @SerializedName("is_ria_enabled")
    private var ria: Boolean = false

    @SerializedName("is_ria_eligible")
    private var riaEligible: Boolean = false

    @SerializedName("is_onboarding_ab_enabled")
    private var onboardingAb: Boolean = false

    @SerializedName("is_streak_milestone_enabled")
    private var streakMilestone: Boolean = false

    /**
     * From this flag on, every private Boolean defaults to true. An older or trimmed payload that
     * omits one of these keys therefore leaves the feature switched on rather than off.
     */
    @SerializedName("reminder_randomizer_enabled")
    private var reminderRandomizer: Boolean = true

    @SerializedName("nps_enabled")
    private var nps: Boolean = true

    @SerializedName("coach_referral_banner_enabled")
    private var coachReferralBanner: Boolean = true

    @SerializedName("expert_chat_upload_enabled")
    private var expertChatUpload: Boolean = true

    @SerializedName("customer_support_enabled")
    private var customerSupport: Boolean = true

    @SerializedName("is_direct_conversion_enabled")
    private var directConversion: Boolean = true

    @SerializedName("is_stripe_enabled")
    private var stripe: Boolean = true

    @SerializedName("is_samsung_health_enabled")
    private var samsungHealth: Boolean = true

    @SerializedName("is_referral_splash_enabled")
    private var referralSplash: Boolean = true

    @SerializedName("is_trigger_info_splash_enabled")
    private var triggerInfoSplash: Boolean = true

    @SerializedName("unauthorized_warning_enabled")
    private var unauthorizedWarning: Boolean = true

    @SerializedName("dynamic_ria_card_for_cp")
    private var dynamicRiaCardForCp: Boolean = true

    /**
     * The property name does not follow the JSON key. Gson matches only the annotation string, so
     * renaming the property keeps parsing intact, but anyone searching by key must use the
     * annotated string rather than the property name.
     */
    @SerializedName("is_group_chat_on_coach_tab_enabled")
    private var groupChatOnZenroVia: Boolean = true

    /**
     * Read through getSupportedMinVersion and copied to the response as an Int. When the key is
     * absent the value stays at this initializer, and a value that Gson cannot read as an int
     * makes parsing fail with an exception rather than fall back to the default.
     */
    @SerializedName("supported_min_version")
    private var supportedMinVersion: Int = 639

    @SerializedName("is_rentetor_enabled")
    private var rentetor: Boolean = true

    @SerializedName("weekly_report_enabled")
    private var weeklyReport: Boolean = true

    @SerializedName("reminder_auto_throttle_enabled")
    private var reminderAutoThrottle: Boolean = true

    @SerializedName("is_blocking_diary")
    private var blockingDiary: Boolean = true

    @SerializedName("is_reminder_contextualization_enabled")
    private var reminderContextualization: Boolean = true

    @SerializedName("is_splash_banner_enabled")
    private var splashBanner: Boolean = true

    @SerializedName("is_user_pref_options_enabled")
    private var userPrefOptions: Boolean = true

    @SerializedName("is_intercom_override_ft_temporarily_enabled")
    private var intercomOverrideFtTemporarily: Boolean = true

    @SerializedName("meal_track_blocking_enabled")
    private var mealTrackBlocking: Boolean = true

    @SerializedName("medical_condition_removal_enabled")
    private var medicalConditionRemoval: Boolean = true

    @SerializedName("alarm_clock_reminder_feature_enabled")
    private var alarmClockReminder: Boolean = true

    /**
     * A second Int setting with its own default. The getter returns it unchanged and
     * toKillSwitchResponse copies it as it is, so this class applies no range check and a zero or
     * negative value from the payload passes straight through.
     */
    @SerializedName("update_request_frequency")
    private var updateRequestFrequency: Int = 15

    @SerializedName("is_location_update_enabled")
    private var locationUpdate: Boolean = true

    @SerializedName("is_call_rating_enabled")
    private var callRating: Boolean = true

    @SerializedName("is_centralized_messaging_system_enabled")
    private var centralizedMessaging: Boolean = true

    @SerializedName("is_ob_backpress_dialog_enabled")
    private var obBackpressDialog: Boolean = true

    @SerializedName("audio_message_enabled")
    private var audioMessage: Boolean = true

    @SerializedName("is_api_cache_enabled")
    private var apiCache: Boolean = true

    @SerializedName("is_dashboard_banner_enabled")
    private var dashboardBanner: Boolean = true

    @SerializedName("is_popup_controller_enabled")
    private var popupController: Boolean = true

    @SerializedName("is_smart_plan_webview_enabled")
    private var smartPlanWebview: Boolean = true

    @SerializedName("is_vacation_screen_flow_enabled")
    private var vacationScreenFlow: Boolean = true

    @SerializedName("google_fit_sleep_enabled")
    private var googleFitSleep: Boolean = true

    @SerializedName("workouts_edit_preference_card_enabled")
    private var workoutsEditPreferenceCard: Boolean = true

    @SerializedName("is_group_chat_video_attachment_enabled")
    private var groupChatVideoAttachment: Boolean = true

    @SerializedName("is_coach_chat_video_attachment_enabled")
    private var coachChatVideoAttachment: Boolean = true

    @SerializedName("is_coach_chat_document_attachment_android_enabled")
    private var coachChatDocumentAttachment: Boolean = true

    @SerializedName("is_workout_db_auto_sync_enabled")
    private var workoutDbAutoSync: Boolean = true

    @SerializedName("is_reminder_v2_enabled")
    private var reminderV2: Boolean = true

    @SerializedName("is_water_goal_edit_enabled")
    private var waterGoalEdit: Boolean = true

    @SerializedName("is_water_graph_enabled")
    private var waterGraph: Boolean = true

    @SerializedName("is_apps_flyer_upload_enabled")
    private var appsFlyerUpload: Boolean = true

    @SerializedName("is_bottom_sheet_enabled")
    private var bottomSheet: Boolean = true

    @SerializedName("is_config_api_v2_enabled")
    private var configApiV2: Boolean = true

    @SerializedName("is_food_multi_tracking_enabled")
    private var foodMultiTracking: Boolean = true

    @SerializedName("is_food_multi_track_backpress_dialog_enabled")
    private var foodMultiTrackBackpressDialog: Boolean = true

    @SerializedName("is_whatsapp_coach_enabled")
    private var whatsappCoach: Boolean = true

    @SerializedName("is_intercom_events_enabled")
    private var intercomEvents: Boolean = true

    /**
     * Another property whose name does not follow its JSON key; only the annotation string decides
     * which payload value lands here.
     */
    @SerializedName("is_plan_reco_question_animation_enabled")
    private var valbeVelQuestionAnimation: Boolean = true

    @SerializedName("is_in_app_share_enabled")
    private var inAppShare: Boolean = true

    /**
     * As above, the property name and the JSON key differ, and Gson uses only the key.
     */
    @SerializedName("is_fc_question_flow_enabled")
    private var fcWelneTor: Boolean = true

    @SerializedName("cp_plan_share_card_enabled")
    private var cpPlanShareCard: Boolean = true

    @SerializedName("is_dashboard_rating_enabled")
    private var dashboardRating: Boolean = true

    @SerializedName("is_caching_analytics_enabled")
    private var cachingAnalytics: Boolean = true

    @SerializedName("is_clevertap_push_template_enabled")
    private var clevertapPushTemplate: Boolean = true

    @SerializedName("is_gfit_daily_step_query_enabled")
    private var gfitDailyStepQuery: Boolean = true

    @SerializedName("is_diy_user_events_enabled")
    private var diyUserEvents: Boolean = true

    @SerializedName("is_npu_survey_enabled")
    private var npuSurvey: Boolean = true

    @SerializedName("is_feature_availability_refresh_config_enabled")
    private var featureAvailabilityRefreshConfig: Boolean = true

    @SerializedName("is_hme_analytics_enabled")
    private var hmeAnalytics: Boolean = true

    @SerializedName("is_expert_premiere_tag_remover_enabled")
    private var expertPremiereTagRemover: Boolean = true

    @SerializedName("is_sku_country_check_enabled")
    private var skuCountryCheck: Boolean = true

    @SerializedName("is_stories_enabled")
    private var stories: Boolean = true

    @SerializedName("is_configurable_reminders_enabled")
    private var configurableReminders: Boolean = true

    @SerializedName("is_growth_common_trigger_android_enabled")
    private var growthCommonTriggerAndroid: Boolean = true

    @SerializedName("is_budget_editing_android_enabled")
    private var budgetEditingAndroid: Boolean = true

    @SerializedName("is_intercom_visibility_evaluation_enabled")
    private var intercomVisibilityEvaluation: Boolean = true

    @SerializedName("is_webview_download_enabled")
    private var webviewDownload: Boolean = true

    @SerializedName("is_insight_discovery_popup_android_enabled")
    private var insightDiscoveryPopupAndroid: Boolean = true

    /**
     * The property name differs from the rating-nudge key it is bound to; its getter and response
     * setter use the property's name.
     */
    @SerializedName("is_play_store_rating_nudge_android_enabled")
    private var braveRoNudgeAndroid: Boolean = true

    @SerializedName("is_webview_js_android_enabled")
    private var webviewJsAndroid: Boolean = true

    @SerializedName("is_webview_js_interface_android_enabled")
    private var webviewJsInterface: Boolean = true

    @SerializedName("meal_pref_sync_android_enabled")
    private var mealPrefSyncAndroid: Boolean = true

    @SerializedName("is_one_connect_analytics_android_enabled")
    private var oneConnectAnalyticsAndroid: Boolean = true

    @SerializedName("is_newrelic_android_enabled")
    private var newrelicAndroid: Boolean = true

    @SerializedName("is_me_tab_hide_from_db_android_enabled")
    private var meTabHideFromDbAndroid: Boolean = true

    @SerializedName("is_xmas_anim_android_enabled")
    private var xmasAnimAndroid: Boolean = true

    @SerializedName("is_new_year_anim_android_enabled")
    private var newYearAnimAndroid: Boolean = true

    @SerializedName("is_launch_anim_2_android_enabled")
    private var launchAnim2Android: Boolean = true

    @SerializedName("is_ft_old_trigger_android_soft_delete_enabled")
    private var ftOldTriggerSoftDelete: Boolean = true

    /**
     * Bound to the snap discovery key despite the property name; the getter and the response
     * setter follow the property name.
     */
    @SerializedName("is_snap_discovery_android_enabled")
    private var braroTroAndroid: Boolean = true

    @SerializedName("is_if_reminder_android_enabled")
    private var ifReminderAndroid: Boolean = true

    /**
     * Bound to the sticky notification key; the getter and the response setter use the property
     * name as it stands.
     */
    @SerializedName("is_if_sticky_notification_android_enabled")
    private var ifSolroNexAndroid: Boolean = true

    @SerializedName("is_one_connect_mention_android_enabled")
    private var oneConnectMentionAndroid: Boolean = true

    @SerializedName("is_dortarix_idle_launch_enabled")
    private var dortarixIdleLaunch: Boolean = true

    @SerializedName("is_fasting_home_screen_android_enabled")
    private var fastingHomeScreenAndroid: Boolean = true

    @SerializedName("is_snap_ocr_android_enabled")
    private var snapOcrAndroid: Boolean = true

    /**
     * Per-feature config objects and chat attachment switches that the sync stores in their own
     * preferences (see FeatureAvailabilityUtils.saveKillSwitchData). A config the payload leaves
     * out stays null.
     */
    @SerializedName("coach_card_config")
    var coachCardConfig: JsonObject? = null

    /**
     * Holds the nested nps config object next to the private nps flag. Only the flag is copied to
     * the response; this object reaches other code solely through direct reads.
     */
    @SerializedName("nps_config")
    var npsConfig: JsonObject? = null

    @SerializedName("is_image_upload_enabled")
    var isImageUploadEnabled: Boolean = true

    /**
     * This key is separate from the private audioMessage flag, which is bound to
     * audio_message_enabled. Only that private flag goes into the response; this public one is
     * read directly and has no getter.
     */
    @SerializedName("is_audio_msg_enabled")
    var isAudioMsgEnabled: Boolean = true

    /**
     * A nullable JsonObject keeps the nested config as an untyped tree. The shape of its contents
     * is not checked here, so any validation falls to the code that reads it.
     */
    @SerializedName("call_config")
    var callConfig: JsonObject? = null

    @SerializedName("api_config")
    var apiConfig: JsonObject? = null

    @SerializedName("chat_config")
    var chatConfig: JsonObject? = null

    @SerializedName("fitness_config")
    var fitnessConfig: JsonObject? = null

    @SerializedName("direct_conversion_config")
    var directConversionConfig: JsonObject? = null

    @SerializedName("google_fit_config")
    var googleFitConfig: JsonObject? = null

    @SerializedName("water_reminder_config")
    var waterReminderConfig: JsonObject? = null

    @SerializedName("referral_config")
    var referralConfig: JsonObject? = null

    @SerializedName("tracker_config")
    var trackerConfig: JsonObject? = null

    /**
     * This field is separate from the private obCallOptions flag under ob_call_options_enabled. It
     * holds the nested object and, like every public field, is not copied by toKillSwitchResponse.
     */
    @SerializedName("call_options_config")
    var callOptionsConfig: JsonObject? = null

    @SerializedName("step_tracking_config")
    var stepTrackingConfig: JsonObject? = null

    @SerializedName("diet_plan_config")
    var dietPlanConfig: JsonObject? = null

    @SerializedName("food_logging_config")
    var foodLoggingConfig: JsonObject? = null

    @SerializedName("weight_logging_config")
    var weightLoggingConfig: JsonObject? = null

    @SerializedName("workout_logging_config")
    var workoutLoggingConfig: JsonObject? = null

    @SerializedName("meal_plan_config")
    var mealPlanConfig: JsonObject? = null

    @SerializedName("recipes_config")
    var recipesConfig: JsonObject? = null

    @SerializedName("garbe_rio_config")
    var garbeRioConfig: JsonObject? = null

    @SerializedName("assistant_config")
    var assistantConfig: JsonObject? = null

    @SerializedName("onboarding_config")
    var onboardingConfig: JsonObject? = null

    @SerializedName("streaks_config")
    var streaksConfig: JsonObject? = null

    @SerializedName("vitals_config")
    var vitalsConfig: JsonObject? = null

    @SerializedName("insights_config")
    var insightsConfig: JsonObject? = null

    @SerializedName("video_call_config")
    var videoCallConfig: JsonObject? = null

    @SerializedName("audio_call_config")
    var audioCallConfig: JsonObject? = null

    @SerializedName("call_scheduling_config")
    var callSchedulingConfig: JsonObject? = null

    @SerializedName("tracker_settings_config")
    var trackerSettingsConfig: JsonObject? = null

    /**
     * This is the one config parsed into a typed class instead of a JsonObject. Gson builds a
     * CGMConfig from the nested object by the same reflective rules, so keys that CGMConfig does
     * not declare are dropped and mismatched value types fail the parse.
     */
    @SerializedName("cgm_config")
    var cgmConfig: CGMConfig? = null

    @SerializedName("blood_report_config")
    var bloodReportConfig: JsonObject? = null

    @SerializedName("lab_tests_config")
    var labTestsConfig: JsonObject? = null

    @SerializedName("consultation_booking_config")
    var consultationBookingConfig: JsonObject? = null

    @SerializedName("chat_bot_config")
    var chatBotConfig: JsonObject? = null

    @SerializedName("notifications_config")
    var notificationsConfig: JsonObject? = null

    @SerializedName("in_app_update_config")
    var inAppUpdateConfig: JsonObject? = null

    @SerializedName("rewards_config")
    var rewardsConfig: JsonObject? = null

    @SerializedName("pelme_tor_config")
    var pelmeTorConfig: JsonObject? = null

    @SerializedName("community_config")
    var communityConfig: JsonObject? = null

    @SerializedName("daily_goals_config")
    var dailyGoalsConfig: JsonObject? = null

    @SerializedName("health_score_config")
    var healthScoreConfig: JsonObject? = null

    @SerializedName("calendar_sync_config")
    var calendarSyncConfig: JsonObject? = null

    @SerializedName("paywall_config")
    var paywallConfig: JsonObject? = null

    @SerializedName("sleep_tracking_config")
    var sleepTrackingConfig: JsonObject? = null

    @SerializedName("coupons_config")
    var couponsConfig: JsonObject? = null

    @SerializedName("wallet_config")
    var walletConfig: JsonObject? = null

    @SerializedName("subscription_renewal_config")
    var subscriptionRenewalConfig: JsonObject? = null

    @SerializedName("group_chat_config")
    var groupChatConfig: JsonObject? = null

    /**
     * Two more public attachment switches that default to true. They are distinct from the private
     * group chat and coach chat attachment flags, which toKillSwitchResponse does copy.
     */
    @SerializedName("is_video_attachment_enabled")
    var isVideoAttachmentEnabled: Boolean = true

    @SerializedName("is_document_attachment_enabled")
    var isDocumentAttachmentEnabled: Boolean = true

    @SerializedName("forced_subscription_config")
    var forcedSubscriptionConfig: JsonObject? = null

    @SerializedName("snap_config")
    var snapConfig: JsonObject? = null

    @SerializedName("fasting_config")
    var fastingConfig: JsonObject? = null

    /**
     * Bound to a key without the _config suffix that the neighbouring fields use, so a search for
     * this config must use the exact annotation string.
     */
    @SerializedName("pelme_tec")
    var pelmeTec: JsonObject? = null

    @SerializedName("app_rating_config")
    var appRatingConfig: JsonObject? = null

    @SerializedName("reminder_config")
    var reminderConfig: JsonObject? = null

    @SerializedName("feedback_config")
    var feedbackConfig: JsonObject? = null

    @SerializedName("help_center_config")
    var helpCenterConfig: JsonObject? = null

    @SerializedName("language_config")
    var languageConfig: JsonObject? = null

    @SerializedName("workout_config")
    var workoutConfig: JsonObject? = null

    @SerializedName("workout_video_config")
    var workoutVideoConfig: JsonObject? = null

    @SerializedName("breathing_config")
    var breathingConfig: JsonObject? = null

    @SerializedName("meditation_config")
    var meditationConfig: JsonObject? = null

    @SerializedName("heart_rate_config")
    var heartRateConfig: JsonObject? = null

    @SerializedName("blood_pressure_config")
    var bloodPressureConfig: JsonObject? = null

    @SerializedName("body_measurements_config")
    var bodyMeasurementsConfig: JsonObject? = null

    @SerializedName("progress_photos_config")
    var progressPhotosConfig: JsonObject? = null

    @SerializedName("barcode_scan_config")
    var barcodeScanConfig: JsonObject? = null

    @SerializedName("voice_logging_config")
    var voiceLoggingConfig: JsonObject? = null

    @SerializedName("meal_reminder_config")
    var mealReminderConfig: JsonObject? = null

    @SerializedName("workout_reminder_config")
    var workoutReminderConfig: JsonObject? = null

    @SerializedName("sleep_reminder_config")
    var sleepReminderConfig: JsonObject? = null

    @SerializedName("challenges_config")
    var challengesConfig: JsonObject? = null

    @SerializedName("badges_config")
    var badgesConfig: JsonObject? = null

    @SerializedName("home_feed_config")
    var homeFeedConfig: JsonObject? = null

    @SerializedName("discover_config")
    var discoverConfig: JsonObject? = null

    @SerializedName("search_config")
    var searchConfig: JsonObject? = null

    @SerializedName("intercom_sheet_config")
    var intercomSheetConfig: JsonObject? = null

    @SerializedName("coach_config")
    var coachConfig: JsonObject? = null

    @SerializedName("payment_config")
    var paymentConfig: JsonObject? = null

    @SerializedName("welne_tor_config")
    var welneTorConfig: JsonObject? = null

    @SerializedName("growth_trigger_config")
    var growthTriggerConfig: JsonObject? = null

    @SerializedName("valbe_vel_config")
    var valbeVelConfig: JsonObject? = null

    @SerializedName("player_config")
    var playerConfig: JsonObject? = null

    @SerializedName("user_rating_config")
    var userRatingConfig: JsonObject? = null

    @SerializedName("splash_trigger_config")
    var splashTriggerConfig: JsonObject? = null

    @SerializedName("week_report_config")
    var weekReportConfig: JsonObject? = null

    @SerializedName("faq_config")
    var faqConfig: JsonObject? = null

    @SerializedName("help_articles_config")
    var helpArticlesConfig: JsonObject? = null

    @SerializedName("settings_config")
    var settingsConfig: JsonObject? = null

    @SerializedName("dashboard_config")
    var dashboardConfig: JsonObject? = null

    @SerializedName("dashboard_cards_config")
    var dashboardCardsConfig: JsonObject? = null

    @SerializedName("dashboard_widgets_config")
    var dashboardWidgetsConfig: JsonObject? = null

    @SerializedName("one_connect_config")
    var oneConnectConfig: JsonObject? = null

    @SerializedName("localization_config")
    var localizationConfig: JsonObject? = null

    @SerializedName("seasonal_animation_config")
    var seasonalAnimationConfig: JsonObject? = null

    @SerializedName("seasonal_theme_config")
    var seasonalThemeConfig: JsonObject? = null

    /**
     * This switch is distinct from the private newInAppYoutube flag. That flag maps to a different
     * key, defaults to false, and is the one toKillSwitchResponse copies.
     */
    @SerializedName("is_in_app_youtube_player_enabled")
    var isInAppYoutubePlayerEnabled: Boolean = true

    /**
     * Within this class, only the initializers and Gson's reflection set the private flags, and
     * they are read only through these getters. Each getter returns the stored value with no
     * fallback and no combination with other flags.
     */
    fun isGarmin(): Boolean = garmin
    fun isDashboardApiCache(): Boolean = dashboardApiCache
    fun isBraroTroAndroid(): Boolean = braroTroAndroid
    fun isStripe(): Boolean = stripe
    fun isDirectConversion(): Boolean = directConversion
    fun isSamsungHealth(): Boolean = samsungHealth
    fun isRia(): Boolean = ria
    fun isCpPlanShareCard(): Boolean = cpPlanShareCard
    fun isDashboardBanner(): Boolean = dashboardBanner
    fun isVacationScreenFlow(): Boolean = vacationScreenFlow
    fun isGoogleFitSleep(): Boolean = googleFitSleep
    fun isWhatsappCoach(): Boolean = whatsappCoach
    fun isCoachChatDocumentAttachment(): Boolean = coachChatDocumentAttachment
    fun isInAppShare(): Boolean = inAppShare
    fun isGfitDailyStepQuery(): Boolean = gfitDailyStepQuery
    fun isIfSolroNexAndroid(): Boolean = ifSolroNexAndroid
    fun isClevertapPushTemplate(): Boolean = clevertapPushTemplate
    fun isWorkoutsEditPreferenceCard(): Boolean = workoutsEditPreferenceCard
    fun isHmeAnalytics(): Boolean = hmeAnalytics
    fun isUserPrefOptions(): Boolean = userPrefOptions
    fun isWaterGoalEdit(): Boolean = waterGoalEdit
    fun isDiy(): Boolean = diy
    fun isExpertPremiereTagRemover(): Boolean = expertPremiereTagRemover
    fun isWeeklyReport(): Boolean = weeklyReport
    fun isStreakMilestone(): Boolean = streakMilestone
    fun isGroupChatOnZenroVia(): Boolean = groupChatOnZenroVia
    fun isTriggerInfoSplash(): Boolean = triggerInfoSplash
    fun isWorkoutDbAutoSync(): Boolean = workoutDbAutoSync
    fun isWaterGraph(): Boolean = waterGraph
    fun isReminderContextualization(): Boolean = reminderContextualization
    /**
     * This getter behaves like the one-line getters around it despite its block body and returns
     * the flag unchanged.
     */
    fun isLaunchAnim2Android(): Boolean {
        return launchAnim2Android
    }

    fun isReminderAutoThrottle(): Boolean = reminderAutoThrottle
    fun isReferralSplash(): Boolean = referralSplash
    fun isGrowthCommonTriggerAndroid(): Boolean = growthCommonTriggerAndroid
    fun isSkuCountryCheck(): Boolean = skuCountryCheck
    fun isSplashBanner(): Boolean = splashBanner
    fun isDiyUserEvents(): Boolean = diyUserEvents
    fun isConfigurableReminders(): Boolean = configurableReminders
    fun isFeatureAvailabilityRefreshConfig(): Boolean = featureAvailabilityRefreshConfig
    fun isNewYearAnimAndroid(): Boolean = newYearAnimAndroid
    fun isWebviewJsAndroid(): Boolean = webviewJsAndroid
    fun isPopupController(): Boolean = popupController
    fun isWebviewJsInterface(): Boolean = webviewJsInterface
    fun isMealPrefSyncAndroid(): Boolean = mealPrefSyncAndroid
    fun isReminderV2(): Boolean = reminderV2
    fun isOneConnectAnalyticsAndroid(): Boolean = oneConnectAnalyticsAndroid
    fun isNewrelicAndroid(): Boolean = newrelicAndroid
    fun isConfigApiV2(): Boolean = configApiV2
    fun isMeTabHideFromDbAndroid(): Boolean = meTabHideFromDbAndroid
    fun isWebviewDownload(): Boolean = webviewDownload
    fun isXmasAnimAndroid(): Boolean = xmasAnimAndroid
    fun isInsightDiscoveryPopupAndroid(): Boolean = insightDiscoveryPopupAndroid
    fun isStories(): Boolean = stories
    fun isFcWelneTor(): Boolean = fcWelneTor
    fun isGroupChatVideoAttachment(): Boolean = groupChatVideoAttachment
    fun isFtOldTriggerSoftDelete(): Boolean = ftOldTriggerSoftDelete

    fun isIfReminderAndroid(): Boolean = ifReminderAndroid
    fun isBraveRoNudgeAndroid(): Boolean = braveRoNudgeAndroid
    fun isExpertChatUpload(): Boolean = expertChatUpload
    fun isCoachChatVideoAttachment(): Boolean = coachChatVideoAttachment
    fun isBudgetEditingAndroid(): Boolean = budgetEditingAndroid
    fun isDynamicRiaCardForCp(): Boolean = dynamicRiaCardForCp
    /**
     * Its return type is inferred as Boolean from the field, which matches the explicit
     * declarations on the other getters.
     */
    fun isCoachReferralBanner() = coachReferralBanner
    fun isFastingHomeScreenAndroid(): Boolean = fastingHomeScreenAndroid
    fun isSnapOcrAndroid(): Boolean = snapOcrAndroid

    fun isOneConnectMentionAndroid(): Boolean = oneConnectMentionAndroid

    fun isDortarixIdleLaunch(): Boolean = dortarixIdleLaunch

    fun isSmartPlanWebview(): Boolean = smartPlanWebview
    fun isFoodMultiTrackBackpressDialog(): Boolean = foodMultiTrackBackpressDialog
    fun isFoodMultiTracking(): Boolean = foodMultiTracking
    fun isDashboardRating(): Boolean = dashboardRating
    fun isCustomerSupport(): Boolean = customerSupport
    fun isNps(): Boolean = nps
    fun isIntercomOverrideFtTemporarily(): Boolean = intercomOverrideFtTemporarily
    fun isObCallOptions(): Boolean = obCallOptions
    fun isIntercomVisibilityEvaluation(): Boolean = intercomVisibilityEvaluation
    fun isIntercomEvents(): Boolean = intercomEvents
    fun isReminderRandomizer(): Boolean = reminderRandomizer
    /**
     * Named shouldShow rather than is, but it returns the show_rate_app_dialog flag directly, and
     * that flag defaults to false when the key is missing.
     */
    fun shouldShowRateAppDialog(): Boolean = showRateAppDialog
    fun isLocationUpdate(): Boolean = locationUpdate
    fun isLowCost(): Boolean = lowCost
    /**
     * Returns the parsed Int with no validation. Callers get the initializer's value when the
     * payload left the key out.
     */
    fun getSupportedMinVersion(): Int = supportedMinVersion
    fun isUnauthorizedWarning(): Boolean = unauthorizedWarning
    fun getUpdateRequestFrequency(): Int = updateRequestFrequency
    fun isMealTrackBlocking(): Boolean = mealTrackBlocking
    fun isAlarmClockReminder(): Boolean = alarmClockReminder
    fun isMedicalConditionRemoval(): Boolean = medicalConditionRemoval
    fun isApiCache(): Boolean = apiCache
    fun isRentetor(): Boolean = rentetor
    fun isAppLaunchAnalytics(): Boolean = appLaunchAnalytics
    fun isNewInAppYoutube(): Boolean = newInAppYoutube
    fun isAppSessionAnalytics(): Boolean = appSessionAnalytics
    fun isAppsFlyerUpload(): Boolean = appsFlyerUpload
    fun isRiaEligible(): Boolean = riaEligible
    fun isNpuSurvey(): Boolean = npuSurvey
    fun isAudioMessage(): Boolean = audioMessage
    fun isObBackpressDialog(): Boolean = obBackpressDialog
    fun isBlockingDiary(): Boolean = blockingDiary
    fun isOnboardingAb(): Boolean = onboardingAb
    fun isBottomSheet(): Boolean = bottomSheet
    fun isPickAndCompressVideo(): Boolean = pickAndCompressVideo
    fun isCachingAnalytics(): Boolean = cachingAnalytics
    fun isValbeVelQuestionAnimation(): Boolean = valbeVelQuestionAnimation
    fun isCallRating(): Boolean = callRating
    fun isPlayStoreDialog(): Boolean = playStoreDialog
    fun isCentralizedMessaging(): Boolean = centralizedMessaging

    /**
     * The same flags in the form the kill switch writer stores them. Both classes carry the same
     * JSON keys, so a Gson round trip copies every flag, defaults included.
     */
    val featureFlags: FeatureFlags
        get() {
            // A new Gson is built on every read, so each access serializes the whole object and
            // parses it again. Callers that read this property repeatedly pay that cost each time
            // and receive a separate FeatureFlags instance each time.
            val gson = Gson()
            // toJson writes every non-transient field under its annotated key, private ones
            // included, and by default omits configs that are null. fromJson then fills only the
            // FeatureFlags fields whose keys appear and ignores the rest. For example, garmin set
            // to true is written under garmin_enabled and lands in whichever FeatureFlags field
            // carries that key.
            return gson.fromJson(gson.toJson(this), FeatureFlags::class.java)
        }

    // Referral splash, blocking diary, OB backpress dialog, splash banner, smart plan webview,
    // intercom events and NPU survey flags are not copied to the response.
    fun toKillSwitchResponse(): KillSwitchResponse {
        // Each call builds a fresh response through its no-argument constructor and sets fields
        // inside apply, where this refers to the response. The values on the right-hand side are
        // this object's private fields, reached through the outer scope.
        return KillSwitchResponse().apply {
            // On this line and several below, the response setter names differ from the local
            // field names, for example Randomiser here, isRatingEnabled for callRating and
            // SystemEnabled for centralizedMessaging. Match fields by the pairing on each line,
            // not by name.
            isReminderRandomiserEnabled = reminderRandomizer
            isNpsEnabled = nps
            isCoachReferralBannerEnabled = coachReferralBanner
            isExpertChatUploadEnabled = expertChatUpload
            isObCallOptionsEnabled = obCallOptions
            isGarminEnabled = garmin
            isCustomerSupportEnabled = customerSupport
            isDirectConversionEnabled = directConversion
            isStripeEnabled = stripe
            isSamsungHealthEnabled = samsungHealth
            isTriggerInfoSplashEnabled = triggerInfoSplash
            isUnauthorizedWarningEnabled = unauthorizedWarning
            isShowRateAppDialogEnabled = showRateAppDialog
            isRiaEnabled = ria
            isDynamicRiaCardForCpEnabled = dynamicRiaCardForCp
            isGroupChatOnZenroViaEnabled = groupChatOnZenroVia
            // The eligibility flag is copied after `dynamicRiaCardForCp` and
            // `groupChatOnZenroVia`. The order of setter calls has no effect here because each
            // setter receives its own field.
            isRiaEligible = riaEligible
            isOnboardingAbEnabled = onboardingAb
            // This value needs the this@KillSwitchData label because the response declares a
            // property of the same name. Inside apply, an unqualified supportedMinVersion would
            // resolve to the response and copy its own value onto itself, dropping the parsed
            // number.
            supportedMinVersion = this@KillSwitchData.supportedMinVersion
            isStreakMilestoneEnabled = streakMilestone
            isRentetorEnabled = rentetor
            isWeeklyReportEnabled = weeklyReport
            isReminderAutoThrottleEnabled = reminderAutoThrottle
            isReminderContextualizationEnabled = reminderContextualization
            isUserPrefOptionsEnabled = userPrefOptions
            isPickAndCompressVideoEnabled = pickAndCompressVideo
            isDiyEnabled = diy
            isLowCostEnabled = lowCost
            isIntercomOverrideFtTemporarilyEnabled = intercomOverrideFtTemporarily
            isMealTrackBlockingEnabled = mealTrackBlocking
            isMedicalConditionRemovalEnabled = medicalConditionRemoval
            isAlarmClockReminderFeatureEnabled = alarmClockReminder
            // Qualified for the same reason as supportedMinVersion. Any right-hand name that the
            // response also declares needs the same label, or it silently reads the response
            // instead of this object.
            updateRequestFrequency = this@KillSwitchData.updateRequestFrequency
            isLocationUpdateEnabled = locationUpdate
            isRatingEnabled = callRating
            isCentralizedMessagingSystemEnabled = centralizedMessaging
            isAudioMessageEnabled = audioMessage
            isApiCacheEnabled = apiCache
            isDashboardBannerEnabled = dashboardBanner
            isPopupControllerEnabled = popupController
            isVacationScreenFlowEnabled = vacationScreenFlow
            isGoogleFitSleepEnabled = googleFitSleep
            isWorkoutsEditPreferenceCardEnabled = workoutsEditPreferenceCard
            isGroupChatVideoAttachmentEnabled = groupChatVideoAttachment
            isCoachChatVideoAttachmentEnabled = coachChatVideoAttachment
            // This setter carries an Android suffix that the field lacks. The same holds further
            // down for the new in-app YouTube, webview JS interface and FT soft-delete flags.
            isCoachChatDocumentAttachmentAndroidEnabled = coachChatDocumentAttachment
            isWorkoutDbAutoSyncEnabled = workoutDbAutoSync
            isReminderV2Enabled = reminderV2
            isWaterGoalEditEnabled = waterGoalEdit
            isWaterGraphEnabled = waterGraph
            isAppsFlyerUploadEnabled = appsFlyerUpload
            isBottomSheetEnabled = bottomSheet
            isConfigApiV2Enabled = configApiV2
            isFoodMultiTrackingEnabled = foodMultiTracking
            isFoodMultiTrackBackpressDialogEnabled = foodMultiTrackBackpressDialog
            isWhatsappCoachEnabled = whatsappCoach
            isValbeVelQuestionAnimationEnabled = valbeVelQuestionAnimation
            isInAppShareEnabled = inAppShare
            isFcWelneTorEnabled = fcWelneTor
            isCpPlanShareCardEnabled = cpPlanShareCard
            isDashboardRatingEnabled = dashboardRating
            isCachingAnalyticsEnabled = cachingAnalytics
            isClevertapPushTemplateEnabled = clevertapPushTemplate
            isGfitDailyStepQueryEnabled = gfitDailyStepQuery
            isDiyUserEventsEnabled = diyUserEvents
            isFeatureAvailabilityRefreshConfigEnabled = featureAvailabilityRefreshConfig
            isHmeAnalyticsEnabled = hmeAnalytics
            isExpertPremiereTagRemoverEnabled = expertPremiereTagRemover
            isSkuCountryCheckEnabled = skuCountryCheck
            isStoriesEnabled = stories
            isConfigurableRemindersEnabled = configurableReminders
            // Both analytics flags default to false, so a payload that omits them yields false
            // here. Most neighbouring lines read fields that default to true.
            isAppLaunchAnalyticsEnabled = appLaunchAnalytics
            isAppSessionAnalyticsEnabled = appSessionAnalytics
            isGrowthCommonTriggerAndroidEnabled = growthCommonTriggerAndroid
            isBudgetEditingAndroidEnabled = budgetEditingAndroid
            // dashboardApiCache is another false-by-default flag, as are newInAppYoutube and
            // playStoreDialog further down.
            isDashboardApiCacheEnabled = dashboardApiCache
            isIntercomVisibilityEvaluationEnabled = intercomVisibilityEvaluation
            isWebviewDownloadEnabled = webviewDownload
            isInsightDiscoveryPopupAndroidEnabled = insightDiscoveryPopupAndroid
            isNewInAppYoutubeAndroidEnabled = newInAppYoutube
            isBraveRoNudgeAndroidEnabled = braveRoNudgeAndroid
            isPlayStoreDialogEnabled = playStoreDialog
            isWebviewJsAndroidEnabled = webviewJsAndroid
            isWebviewJsInterfaceAndroidEnabled = webviewJsInterface
            isMealPrefSyncAndroidEnabled = mealPrefSyncAndroid
            isOneConnectAnalyticsAndroidEnabled = oneConnectAnalyticsAndroid
            isNewrelicAndroidEnabled = newrelicAndroid
            isMeTabHideFromDbAndroidEnabled = meTabHideFromDbAndroid
            isXmasAnimAndroidEnabled = xmasAnimAndroid
            isNewYearAnimAndroidEnabled = newYearAnimAndroid
            isLaunchAnim2AndroidEnabled = launchAnim2Android
            isFTOldTriggerAndroidSoftDeleteEnabled = ftOldTriggerSoftDelete
            isBraroTroAndroidEnabled = braroTroAndroid
            isIfReminderAndroidEnabled = ifReminderAndroid
            isIfSolroNexAndroidEnabled = ifSolroNexAndroid
            isOneConnectMentionAndroidEnabled = oneConnectMentionAndroid
            isDortarixIdleLaunchEnabled = dortarixIdleLaunch
            isFastingHomeScreenAndroidEnabled = fastingHomeScreenAndroid
            // This is the last copy. A flag added to this class reaches the response only through
            // an explicit line here, while featureFlags picks it up by key with no code change as
            // long as FeatureFlags declares the same key.
            isSnapOcrAndroidEnabled = snapOcrAndroid
        }
    }
}
