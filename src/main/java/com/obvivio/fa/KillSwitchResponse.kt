/*
 * Holds server-sent on/off switches and two numeric settings, filled by Gson from a JSON object
 * whose keys are the @SerializedName strings. The class has an implicit no-argument constructor,
 * so Gson builds it through that constructor. Every property therefore starts at its initializer,
 * and only keys present in the JSON overwrite it; unknown keys are ignored. The result is a plain
 * mutable holder: every property is a public var with no validation, so readers see whatever was
 * last written, by Gson or by other code.
 */
package com.obvivio.fa

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class KillSwitchResponse {
    /**
     * The twelve flags from here down to the pick-and-compress video switch default to false. Each
     * stays off unless the response carries its key set to true, so an omitted key keeps that
     * feature disabled.
     */
    @SerializedName("is_diy_enabled")
    var isDiyEnabled: Boolean = false

    /**
     * Only the annotation string ties this field to the server. The Kotlin name can be renamed
     * freely, but changing the string silently breaks the mapping, because Gson then finds no
     * matching key and keeps the default.
     */
    @SerializedName("is_low_cost_enabled")
    var isLowCostEnabled: Boolean = false

    @SerializedName("is_new_in_app_youtube_android_enabled")
    var isNewInAppYoutubeAndroidEnabled: Boolean = false

    @SerializedName("is_play_store_dialog_enabled")
    var isPlayStoreDialogEnabled: Boolean = false

    /**
     * This key lacks the is_ prefix that the property carries, so searching a payload by property
     * name will not find it. The same holds for show_rate_app_dialog just below and for several
     * keys further down.
     */
    @SerializedName("garmin_enabled")
    var isGarminEnabled: Boolean = false

    @SerializedName("show_rate_app_dialog")
    var isShowRateAppDialogEnabled: Boolean = false

    @SerializedName("is_ria_enabled")
    var isRiaEnabled: Boolean = false

    @SerializedName("is_ria_eligible")
    var isRiaEligible: Boolean = false

    @SerializedName("is_onboarding_ab_enabled")
    var isOnboardingAbEnabled: Boolean = false

    @SerializedName("is_streak_milestone_enabled")
    var isStreakMilestoneEnabled: Boolean = false

    @SerializedName("is_dashboard_api_cache_enabled")
    var isDashboardApiCacheEnabled: Boolean = false

    @SerializedName("is_pick_and_compress_video_enabled")
    var isPickAndCompressVideoEnabled: Boolean = false

    /**
     * From this flag on, every Boolean defaults to true, so the rule is reversed: the feature
     * counts as enabled when the key is missing, and the server must send false to turn it off.
     * For example, a payload of only {"nps_enabled": false} leaves isReminderRandomiserEnabled
     * true and makes isNpsEnabled false.
     */
    @SerializedName("reminder_randomizer_enabled")
    var isReminderRandomiserEnabled: Boolean = true

    @SerializedName("nps_enabled")
    var isNpsEnabled: Boolean = true

    @SerializedName("coach_referral_banner_enabled")
    var isCoachReferralBannerEnabled: Boolean = true

    @SerializedName("expert_chat_upload_enabled")
    var isExpertChatUploadEnabled: Boolean = true

    @SerializedName("ob_call_options_enabled")
    var isObCallOptionsEnabled: Boolean = true

    @SerializedName("customer_support_enabled")
    var isCustomerSupportEnabled: Boolean = true

    @SerializedName("is_direct_conversion_enabled")
    var isDirectConversionEnabled: Boolean = true

    @SerializedName("is_stripe_enabled")
    var isStripeEnabled: Boolean = true

    @SerializedName("is_samsung_health_enabled")
    var isSamsungHealthEnabled: Boolean = true

    @SerializedName("is_trigger_info_splash_enabled")
    var isTriggerInfoSplashEnabled: Boolean = true

    @SerializedName("unauthorized_warning_enabled")
    var isUnauthorizedWarningEnabled: Boolean = true

    @SerializedName("dynamic_ria_card_for_cp")
    var isDynamicRiaCardForCpEnabled: Boolean = true

    /**
     * The property name and the key differ in wording here. Lookups against the server payload
     * must use the annotation string, not the property name.
     */
    @SerializedName("is_group_chat_on_coach_tab_enabled")
    var isGroupChatOnZenroViaEnabled: Boolean = true

    /**
     * A number from the JSON replaces 639, and a missing key leaves 639 in place. A JSON null also
     * leaves 639, because Gson does not assign null to a primitive field. A value with a nonzero
     * fraction, such as 639.5, or a non-numeric string makes Gson fail the whole parse rather than
     * just this field.
     */
    @SerializedName("supported_min_version")
    var supportedMinVersion: Int = 639

    @SerializedName("is_rentetor_enabled")
    var isRentetorEnabled: Boolean = true

    @SerializedName("weekly_report_enabled")
    var isWeeklyReportEnabled: Boolean = true

    @SerializedName("reminder_auto_throttle_enabled")
    var isReminderAutoThrottleEnabled: Boolean = true

    @SerializedName("is_reminder_contextualization_enabled")
    var isReminderContextualizationEnabled: Boolean = true

    @SerializedName("is_user_pref_options_enabled")
    var isUserPrefOptionsEnabled: Boolean = true

    @SerializedName("is_intercom_override_ft_temporarily_enabled")
    var isIntercomOverrideFtTemporarilyEnabled: Boolean = true

    @SerializedName("meal_track_blocking_enabled")
    var isMealTrackBlockingEnabled: Boolean = true

    @SerializedName("medical_condition_removal_enabled")
    var isMedicalConditionRemovalEnabled: Boolean = true

    @SerializedName("alarm_clock_reminder_feature_enabled")
    var isAlarmClockReminderFeatureEnabled: Boolean = true

    /**
     * Defaults to 15 under the same rules as the field above. This class only stores the number
     * and enforces no range, so zero or negative values pass through unchanged to whatever reads
     * it.
     */
    @SerializedName("update_request_frequency")
    var updateRequestFrequency: Int = 15

    @SerializedName("is_location_update_enabled")
    var isLocationUpdateEnabled: Boolean = true

    /**
     * The key refers to call rating, while the property name drops the word call. Treat the key as
     * authoritative when matching server config to this field.
     */
    @SerializedName("is_call_rating_enabled")
    var isRatingEnabled: Boolean = true

    @SerializedName("is_centralized_messaging_system_enabled")
    var isCentralizedMessagingSystemEnabled: Boolean = true

    @SerializedName("audio_message_enabled")
    var isAudioMessageEnabled: Boolean = true

    @SerializedName("is_api_cache_enabled")
    var isApiCacheEnabled: Boolean = true

    @SerializedName("is_dashboard_banner_enabled")
    var isDashboardBannerEnabled: Boolean = true

    @SerializedName("is_popup_controller_enabled")
    var isPopupControllerEnabled: Boolean = true

    @SerializedName("is_vacation_screen_flow_enabled")
    var isVacationScreenFlowEnabled: Boolean = true

    @SerializedName("google_fit_sleep_enabled")
    var isGoogleFitSleepEnabled: Boolean = true

    @SerializedName("workouts_edit_preference_card_enabled")
    var isWorkoutsEditPreferenceCardEnabled: Boolean = true

    @SerializedName("is_group_chat_video_attachment_enabled")
    var isGroupChatVideoAttachmentEnabled: Boolean = true

    @SerializedName("is_coach_chat_video_attachment_enabled")
    var isCoachChatVideoAttachmentEnabled: Boolean = true

    @SerializedName("is_coach_chat_document_attachment_android_enabled")
    var isCoachChatDocumentAttachmentAndroidEnabled: Boolean = true

    @SerializedName("is_workout_db_auto_sync_enabled")
    var isWorkoutDbAutoSyncEnabled: Boolean = true

    @SerializedName("is_reminder_v2_enabled")
    var isReminderV2Enabled: Boolean = true

    @SerializedName("is_water_goal_edit_enabled")
    var isWaterGoalEditEnabled: Boolean = true

    @SerializedName("is_water_graph_enabled")
    var isWaterGraphEnabled: Boolean = true

    @SerializedName("is_apps_flyer_upload_enabled")
    var isAppsFlyerUploadEnabled: Boolean = true

    @SerializedName("is_bottom_sheet_enabled")
    var isBottomSheetEnabled: Boolean = true

    @SerializedName("is_config_api_v2_enabled")
    var isConfigApiV2Enabled: Boolean = true

    @SerializedName("is_food_multi_tracking_enabled")
    var isFoodMultiTrackingEnabled: Boolean = true

    @SerializedName("is_food_multi_track_backpress_dialog_enabled")
    var isFoodMultiTrackBackpressDialogEnabled: Boolean = true

    @SerializedName("is_whatsapp_coach_enabled")
    var isWhatsappCoachEnabled: Boolean = true

    /**
     * Here, too, the property name does not mirror the plan_reco key it reads. The next mismatched
     * pair, at the fc_question_flow key, follows the same rule: only the annotation string matters
     * for parsing.
     */
    @SerializedName("is_plan_reco_question_animation_enabled")
    var isValbeVelQuestionAnimationEnabled: Boolean = true

    @SerializedName("is_in_app_share_enabled")
    var isInAppShareEnabled: Boolean = true

    @SerializedName("is_fc_question_flow_enabled")
    var isFcWelneTorEnabled: Boolean = true

    @SerializedName("cp_plan_share_card_enabled")
    var isCpPlanShareCardEnabled: Boolean = true

    @SerializedName("is_dashboard_rating_enabled")
    var isDashboardRatingEnabled: Boolean = true

    @SerializedName("is_caching_analytics_enabled")
    var isCachingAnalyticsEnabled: Boolean = true

    @SerializedName("is_clevertap_push_template_enabled")
    var isClevertapPushTemplateEnabled: Boolean = true

    @SerializedName("is_gfit_daily_step_query_enabled")
    var isGfitDailyStepQueryEnabled: Boolean = true

    @SerializedName("is_diy_user_events_enabled")
    var isDiyUserEventsEnabled: Boolean = true

    @SerializedName("is_feature_availability_refresh_config_enabled")
    var isFeatureAvailabilityRefreshConfigEnabled: Boolean = true

    @SerializedName("is_hme_analytics_enabled")
    var isHmeAnalyticsEnabled: Boolean = true

    @SerializedName("is_expert_premiere_tag_remover_enabled")
    var isExpertPremiereTagRemoverEnabled: Boolean = true

    @SerializedName("is_sku_country_check_enabled")
    var isSkuCountryCheckEnabled: Boolean = true

    @SerializedName("is_stories_enabled")
    var isStoriesEnabled: Boolean = true

    @SerializedName("is_configurable_reminders_enabled")
    var isConfigurableRemindersEnabled: Boolean = true

    @SerializedName("is_app_launch_analytics_android_enabled")
    var isAppLaunchAnalyticsEnabled: Boolean = true

    @SerializedName("is_app_session_analytics_android_enabled")
    var isAppSessionAnalyticsEnabled: Boolean = true

    @SerializedName("is_growth_common_trigger_android_enabled")
    var isGrowthCommonTriggerAndroidEnabled: Boolean = true

    @SerializedName("is_budget_editing_android_enabled")
    var isBudgetEditingAndroidEnabled: Boolean = true

    @SerializedName("is_intercom_visibility_evaluation_enabled")
    var isIntercomVisibilityEvaluationEnabled: Boolean = true

    @SerializedName("is_webview_download_enabled")
    var isWebviewDownloadEnabled: Boolean = true

    @SerializedName("is_insight_discovery_popup_android_enabled")
    var isInsightDiscoveryPopupAndroidEnabled: Boolean = true

    /**
     * The property name and the play-store rating nudge key differ. Code searching for this switch
     * by its server name must look at the annotation, not the property.
     */
    @SerializedName("is_play_store_rating_nudge_android_enabled")
    var isBraveRoNudgeAndroidEnabled: Boolean = true

    @SerializedName("weight_tracker_v2_android")
    var isWeightTrackerV2AndroidEnabled: Boolean = true

    @SerializedName("is_webview_js_android_enabled")
    var isWebviewJsAndroidEnabled: Boolean = true

    @SerializedName("is_webview_js_interface_android_enabled")
    var isWebviewJsInterfaceAndroidEnabled: Boolean = true

    @SerializedName("meal_pref_sync_android_enabled")
    var isMealPrefSyncAndroidEnabled: Boolean = true

    @SerializedName("is_one_connect_analytics_android_enabled")
    var isOneConnectAnalyticsAndroidEnabled: Boolean = true

    @SerializedName("is_newrelic_android_enabled")
    var isNewrelicAndroidEnabled: Boolean = true

    @SerializedName("is_me_tab_hide_from_db_android_enabled")
    var isMeTabHideFromDbAndroidEnabled: Boolean = true

    @SerializedName("is_xmas_anim_android_enabled")
    var isXmasAnimAndroidEnabled: Boolean = true

    @SerializedName("is_new_year_anim_android_enabled")
    var isNewYearAnimAndroidEnabled: Boolean = true

    @SerializedName("is_launch_anim_2_android_enabled")
    var isLaunchAnim2AndroidEnabled: Boolean = true

    @SerializedName("is_ft_old_trigger_android_soft_delete_enabled")
    var isFTOldTriggerAndroidSoftDeleteEnabled: Boolean = true

    /**
     * Another pair where the property name does not follow the snap discovery key. Parsing depends
     * only on the string, so the mismatch has no effect at runtime.
     */
    @SerializedName("is_snap_discovery_android_enabled")
    var isBraroTroAndroidEnabled: Boolean = true

    @SerializedName("is_if_reminder_android_enabled")
    var isIfReminderAndroidEnabled: Boolean = true

    /**
     * This property likewise does not mirror its sticky-notification key. When adding or auditing
     * flags, compare annotation strings rather than property names.
     */
    @SerializedName("is_if_sticky_notification_android_enabled")
    var isIfSolroNexAndroidEnabled: Boolean = true

    @SerializedName("is_one_connect_mention_android_enabled")
    var isOneConnectMentionAndroidEnabled: Boolean = true

    @SerializedName("is_dortarix_idle_launch_enabled")
    var isDortarixIdleLaunchEnabled: Boolean = true

    @SerializedName("is_fasting_home_screen_android_enabled")
    var isFastingHomeScreenAndroidEnabled: Boolean = true

    /**
     * The last flag follows the default-true rule: it is on for any payload that omits its key and
     * off only when the server sends false.
     */
    @SerializedName("is_snap_ocr_android_enabled")
    var isSnapOcrAndroidEnabled: Boolean = true
}
