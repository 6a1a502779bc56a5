/*
 * Holds the app's remote switches as one object that Gson fills from a JSON payload, binding each
 * property to a JSON key through SerializedName rather than its Kotlin name. Since the class has a
 * no-argument constructor, Gson runs the property initializers first and then writes only the keys
 * found in the payload, so any absent key keeps the default shown here. Most booleans default to
 * true, while the block from dashboardApiCacheEnabled to the end defaults to false and reads false
 * unless the payload sets it. Two Int settings sit among the booleans, and two properties are
 * read-only vals.
 */
package app.featureflags2

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class FeatureFlags {

    /**
     * The value leaves its default only when the payload carries this exact key; an explicit JSON
     * null also leaves a Boolean at its default, because Gson skips writing null into a primitive
     * field.
     */
    @SerializedName("reminder_randomizer_enabled")
    var reminderRandomizerEnabled: Boolean = true

    @SerializedName("nps_enabled")
    var npsEnabled: Boolean = true

    @SerializedName("coach_referral_banner_enabled")
    var coachReferralBannerEnabled: Boolean = true

    @SerializedName("expert_chat_upload_enabled")
    var expertChatUploadEnabled: Boolean = true

    @SerializedName("ob_call_options_enabled")
    var obCallOptionsEnabled: Boolean = true

    @SerializedName("customer_support_enabled")
    var customerSupportEnabled: Boolean = true

    /**
     * Keys that start with is_ map to Kotlin names without the prefix, so a flag is found in the
     * payload by its key, not by the property name.
     */
    @SerializedName("is_direct_conversion_enabled")
    var directConversionEnabled: Boolean = true

    @SerializedName("is_stripe_enabled")
    var stripeEnabled: Boolean = true

    @SerializedName("is_samsung_health_enabled")
    var samsungHealthEnabled: Boolean = true

    @SerializedName("is_trigger_info_splash_enabled")
    var triggerInfoSplashEnabled: Boolean = true

    @SerializedName("unauthorized_warning_enabled")
    var unauthorizedWarningEnabled: Boolean = true

    @SerializedName("dynamic_ria_card_for_cp")
    var dynamicRiaCardForCp: Boolean = true

    /**
     * The Kotlin name groupChatOnZenroViaEnabled does not follow the key
     * is_group_chat_on_coach_tab_enabled, so searches by one will not find the other.
     */
    @SerializedName("is_group_chat_on_coach_tab_enabled")
    var groupChatOnZenroViaEnabled: Boolean = true

    /**
     * 639 applies only when the key is missing or null; a fractional or non-numeric value makes
     * Gson throw and fail the whole parse instead of falling back to this default.
     */
    @SerializedName("supported_min_version")
    var supportedMinVersion: Int = 639

    @SerializedName("is_rentetor_enabled")
    var rentetorEnabled: Boolean = true

    @SerializedName("weekly_report_enabled")
    var weeklyReportEnabled: Boolean = true

    @SerializedName("reminder_auto_throttle_enabled")
    var reminderAutoThrottleEnabled: Boolean = true

    @SerializedName("is_reminder_contextualization_enabled")
    var reminderContextualizationEnabled: Boolean = true

    @SerializedName("is_user_pref_options_enabled")
    var userPrefOptionsEnabled: Boolean = true

    @SerializedName("meal_track_blocking_enabled")
    var mealTrackBlockingEnabled: Boolean = true

    @SerializedName("medical_condition_removal_enabled")
    var medicalConditionRemovalEnabled: Boolean = true

    @SerializedName("alarm_clock_reminder_feature_enabled")
    var alarmClockReminderFeatureEnabled: Boolean = true

    /**
     * Any whole number in the payload, zero or negative included, is stored as given; nothing in
     * this class checks its range, and 15 is used only when the key is absent.
     */
    @SerializedName("update_request_frequency")
    var updateRequestFrequency: Int = 15

    @SerializedName("is_location_update_enabled")
    var locationUpdateEnabled: Boolean = true

    @SerializedName("is_call_rating_enabled")
    var callRatingEnabled: Boolean = true

    @SerializedName("is_centralized_messaging_system_enabled")
    var centralizedMessagingSystemEnabled: Boolean = true

    @SerializedName("audio_message_enabled")
    var audioMessageEnabled: Boolean = true

    /**
     * Defaults to true while dashboardApiCacheEnabled defaults to false; they are separate keys
     * and nothing here links one to the other.
     */
    @SerializedName("is_api_cache_enabled")
    var apiCacheEnabled: Boolean = true

    @SerializedName("is_dashboard_banner_enabled")
    var dashboardBannerEnabled: Boolean = true

    @SerializedName("is_popup_controller_enabled")
    var popupControllerEnabled: Boolean = true

    @SerializedName("is_vacation_screen_flow_enabled")
    var vacationScreenFlowEnabled: Boolean = true

    @SerializedName("google_fit_sleep_enabled")
    var googleFitSleepEnabled: Boolean = true

    @SerializedName("workouts_edit_preference_card_enabled")
    var workoutsEditPreferenceCardEnabled: Boolean = true

    @SerializedName("is_group_chat_video_attachment_enabled")
    var groupChatVideoAttachmentEnabled: Boolean = true

    @SerializedName("is_coach_chat_video_attachment_enabled")
    var coachChatVideoAttachmentEnabled: Boolean = true

    @SerializedName("is_coach_chat_document_attachment_android_enabled")
    var coachChatDocumentAttachmentAndroidEnabled: Boolean = true

    @SerializedName("is_workout_db_auto_sync_enabled")
    var workoutDbAutoSyncEnabled: Boolean = true

    @SerializedName("is_reminder_v2_enabled")
    var reminderV2Enabled: Boolean = true

    @SerializedName("is_water_goal_edit_enabled")
    var waterGoalEditEnabled: Boolean = true

    @SerializedName("is_water_graph_enabled")
    var waterGraphEnabled: Boolean = true

    @SerializedName("is_apps_flyer_upload_enabled")
    var appsFlyerUploadEnabled: Boolean = true

    @SerializedName("is_bottom_sheet_enabled")
    var bottomSheetEnabled: Boolean = true

    @SerializedName("is_config_api_v2_enabled")
    var configApiV2Enabled: Boolean = true

    @SerializedName("is_food_multi_tracking_enabled")
    var foodMultiTrackingEnabled: Boolean = true

    @SerializedName("is_food_multi_track_backpress_dialog_enabled")
    var foodMultiTrackBackpressDialogEnabled: Boolean = true

    @SerializedName("is_whatsapp_coach_enabled")
    var whatsappCoachEnabled: Boolean = true

    /**
     * Property name valbeVelQuestionAnimationEnabled and key
     * is_plan_reco_question_animation_enabled differ, so a rename of either side must keep the
     * SerializedName value intact.
     */
    @SerializedName("is_plan_reco_question_animation_enabled")
    var valbeVelQuestionAnimationEnabled: Boolean = true

    @SerializedName("is_in_app_share_enabled")
    var inAppShareEnabled: Boolean = true

    /**
     * Bound to is_fc_question_flow_enabled even though the property is named fcWelneTorEnabled.
     */
    @SerializedName("is_fc_question_flow_enabled")
    var fcWelneTorEnabled: Boolean = true

    @SerializedName("cp_plan_share_card_enabled")
    var cpPlanShareCardEnabled: Boolean = true

    @SerializedName("is_dashboard_rating_enabled")
    var dashboardRatingEnabled: Boolean = true

    @SerializedName("is_caching_analytics_enabled")
    var cachingAnalyticsEnabled: Boolean = true

    @SerializedName("is_clevertap_push_template_enabled")
    var clevertapPushTemplateEnabled: Boolean = true

    @SerializedName("is_gfit_daily_step_query_enabled")
    var gfitDailyStepQueryEnabled: Boolean = true

    /**
     * Declared val, so Kotlin code cannot change it after construction as it can its var siblings;
     * its value comes from the initializer or from what deserialization writes into the backing
     * field.
     */
    @SerializedName("is_diy_user_events_enabled")
    val diyUserEventsEnabled: Boolean = true

    @SerializedName("is_feature_availability_refresh_config_enabled")
    var featureAvailabilityRefreshConfigEnabled: Boolean = true

    @SerializedName("is_hme_analytics_enabled")
    var hmeAnalyticsEnabled: Boolean = true

    @SerializedName("is_expert_premiere_tag_remover_enabled")
    var expertPremiereTagRemoverEnabled: Boolean = true

    @SerializedName("is_sku_country_check_enabled")
    var skuCountryCheckEnabled: Boolean = true

    @SerializedName("is_stories_enabled")
    var storiesEnabled: Boolean = true

    @SerializedName("is_configurable_reminders_enabled")
    var configurableRemindersEnabled: Boolean = true

    @SerializedName("is_app_launch_analytics_android_enabled")
    var appLaunchAnalyticsAndroidEnabled: Boolean = true

    @SerializedName("is_app_session_analytics_android_enabled")
    var appSessionAnalyticsAndroidEnabled: Boolean = true

    @SerializedName("is_growth_common_trigger_android_enabled")
    var growthCommonTriggerAndroidEnabled: Boolean = true

    @SerializedName("is_budget_editing_android_enabled")
    var budgetEditingAndroidEnabled: Boolean = true

    @SerializedName("is_webview_download_enabled")
    var webviewDownloadEnabled: Boolean = true

    @SerializedName("is_insight_discovery_popup_android_enabled")
    var insightDiscoveryPopupAndroidEnabled: Boolean = true

    /**
     * braveRoNudgeAndroidEnabled reads the key is_play_store_rating_nudge_android_enabled, not a
     * key shaped like its own name.
     */
    @SerializedName("is_play_store_rating_nudge_android_enabled")
    var braveRoNudgeAndroidEnabled: Boolean = true

    /**
     * Another read-only val, and one of the keys without an is_ prefix or enabled suffix, so the
     * payload must use weight_tracker_v2_android exactly.
     */
    @SerializedName("weight_tracker_v2_android")
    val weightTrackerV2Android: Boolean = true

    @SerializedName("is_webview_js_android_enabled")
    var webviewJsAndroidEnabled: Boolean = true

    @SerializedName("is_webview_js_interface_android_enabled")
    var webviewJsInterfaceAndroidEnabled: Boolean = true

    @SerializedName("meal_pref_sync_android_enabled")
    var mealPrefSyncAndroidEnabled: Boolean = true

    @SerializedName("is_one_connect_analytics_android_enabled")
    var oneConnectAnalyticsAndroidEnabled: Boolean = true

    @SerializedName("is_newrelic_android_enabled")
    var newrelicAndroidEnabled: Boolean = true

    @SerializedName("is_me_tab_hide_from_db_android_enabled")
    var meTabHideFromDbAndroidEnabled: Boolean = true

    @SerializedName("is_xmas_anim_android_enabled")
    var xmasAnimAndroidEnabled: Boolean = true

    @SerializedName("is_new_year_anim_android_enabled")
    var newYearAnimAndroidEnabled: Boolean = true
    @SerializedName("is_launch_anim_2_android_enabled")
    var launchAnim2AndroidEnabled: Boolean = true
    @SerializedName("is_ft_old_trigger_android_soft_delete_enabled")
    var ftOldTriggerAndroidSoftDeleteEnabled: Boolean = true

    /**
     * braroTroAndroidEnabled is filled from is_snap_discovery_android_enabled.
     */
    @SerializedName("is_snap_discovery_android_enabled")
    var braroTroAndroidEnabled: Boolean = true

    @SerializedName("is_if_reminder_android_enabled")
    var ifReminderAndroidEnabled: Boolean = true

    /**
     * ifSolroNexAndroidEnabled is filled from is_if_sticky_notification_android_enabled.
     */
    @SerializedName("is_if_sticky_notification_android_enabled")
    var ifSolroNexAndroidEnabled: Boolean = true

    @SerializedName("is_one_connect_mention_android_enabled")
    var oneConnectMentionAndroidEnabled: Boolean = true

    /**
     * The key keeps the same word as the property, so this one can be traced by name.
     */
    @SerializedName("is_dortarix_idle_launch_enabled")
    var dortarixIdleLaunchEnabled: Boolean = true

    @SerializedName("is_fasting_home_screen_android_enabled")
    var fastingHomeScreenAndroidEnabled: Boolean = true

    /**
     * From here to the end every default is false, so a payload that omits these keys leaves each
     * of them false.
     */
    @SerializedName("is_dashboard_api_cache_enabled")
    var dashboardApiCacheEnabled: Boolean = false
    @SerializedName("is_low_cost_enabled")
    var lowCostEnabled: Boolean = false

    @SerializedName("is_play_store_dialog_enabled")
    var playStoreDialogEnabled: Boolean = false

    @SerializedName("is_pick_and_compress_video_enabled")
    var pickAndCompressVideoEnabled: Boolean = false
    @SerializedName("garmin_enabled")
    var garminEnabled: Boolean = false
    @SerializedName("show_rate_app_dialog")
    var showRateAppDialog: Boolean = false
    /**
     * riaEnabled and riaEligible come from two separate keys and are stored independently; this
     * class sets neither from the other.
     */
    @SerializedName("is_ria_enabled")
    var riaEnabled: Boolean = false
    @SerializedName("is_ria_eligible")
    var riaEligible: Boolean = false
    @SerializedName("is_onboarding_ab_enabled")
    var onboardingAbEnabled: Boolean = false
    @SerializedName("is_streak_milestone_enabled")
    var streakMilestoneEnabled: Boolean = false
    @SerializedName("is_new_in_app_youtube_android_enabled")
    var newInAppYoutubeAndroidEnabled: Boolean = false
    /**
     * Last of the false-by-default flags; adding a property with a new SerializedName key is
     * enough for Gson to read it, and its initializer sets the value used when the key is absent.
     */
    @SerializedName("is_diy_enabled")
    var diyEnabled: Boolean = false
}
