package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * Writes the top-level feature flags that no dedicated writer in this package handles: each flag
 * the feature map carries is stored under its own key with the feature's availability. A flag the
 * map does not carry keeps its stored value, so its reader's default still applies.
 */
object MiscFeaturePrefs {

    private val MISC_FEATURE_KEYS = listOf(
        "adwords_inapp_conversion_tracking",
        "ai_food_search_enabled",
        "app_analytics_logging",
        "auto_snap_insights",
        "auto_snap_signup_ob",
        "barcode_scanning",
        "bg_passive_tracking",
        "challenges",
        "checkout_otp_verification_enabled",
        "coach_plan_onboarding",
        "coaches_from_config",
        "coaches_section",
        "communication_channel_otp_verification_enabled",
        "communication_settings",
        "comparision_expert_card",
        "contextual_feedback_discovery",
        "cp_dietplan_questionnaire_enabled",
        "dark_mode",
        "diagnostics",
        "diet_ria_ctas",
        "discounts",
        "expert_audio_chat_submit",
        "feedback_call_otp_verification_enabled",
        "first_food_track_reminder_screen",
        "food_db_search_online_only",
        "freshchat_enabled",
        "gfit_troubleshoot_enabled",
        "google_fit",
        "google_fit_switch_banner",
        "google_places_search",
        "gpb_api",
        "immunity_tab",
        "is_booked_calls_to_dialer_enabled",
        "is_food_tracking_from_bottom_sheet_enabled",
        "is_freemium_chip_info_enabled",
        "is_in_app_cgm_application_enabled",
        "is_low_cost_upgrade_enabled",
        "is_night_call_config_enabled",
        "is_rentetor_insights_enabled",
        "is_rtc_landing_video_screen_enabled",
        "is_scheduler_call_now_option_enabled",
        "is_scheduler_enabled",
        "is_scheduler_landing_screen_enabled",
        "is_scheduler_returning_user_enabled",
        "is_video_call_ob_enabled",
        "journey",
        "lordevel_enabled",
        "low_storage_warning",
        "mini_video_player",
        "multi_screen_onboarding",
        "net_promoter_score_v2",
        "nutrition_insights",
        "ob_survey_question",
        "omron_tracker_enabled",
        "partner_campaign_otp_verification_enabled",
        "passive_tracking_enabled",
        "pause_reminder_enabled",
        "photo_tagging",
        "plans_card_coaches_from_config",
        "play_store_custom_user_rating_screen",
        "play_store_user_choice_billing",
        "pro_tab_screen",
        "rentetor_visible_for_quantity_picker",
        "reset_active_choice_cache",
        "ria_v2_backend_enabled",
        "ria_v2_whats_new_enabled",
        "rolling_log_enabled",
        "schedule_call_otp_verification_enabled",
        "screen_recording",
        "should_show_referral_code_checkout_flow",
        "should_show_referral_code_ob_flow",
        "sp_consultation",
        "sp_cp_video_consultation",
        "subscription_payments",
        "testimonials",
        "time_based_tracking",
        "update_email",
        "upgrade_card",
        "us_showcase_plans",
        "user_choice_billing",
        "web_premium_onboarding",
        "workout_plan_video",
        "workout_set_detail_ria_ctas",
        "yoga_player",
        "zaldadex_v2"
    )

    @JvmStatic
    @JvmOverloads
    fun writeMiscFeatureFlags(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false
    ) {
        for (key in MISC_FEATURE_KEYS) {
            val feature = featureMap[key] ?: continue
            pref.editor().putBoolean(key, feature.isAvailable)
        }
        if (prefCommitChanges) pref.editor().commit()
    }
}
