/*
 * Holds the table of top-level Boolean feature flags that have no sub-toggles, and copies each
 * one's resolved value into the preference store. applyFeatureFlags walks the list from defaults
 * in order and looks each key up in the incoming feature map. It then writes either the feature's
 * isAvailable or the listed default through pref's editor. Only keys in the table are written.
 * Entries in featureMap under other keys, and any subFeatures of matching entries, are ignored
 * here and left to the per-feature objects.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * Holds no state: defaults() builds a fresh list on each call, so nothing is kept between
 * applyFeatureFlags runs.
 */
object FeatureFlagDefaults {

    /**
     * Returns the ordered list of boolean feature flags that have no
     * sub-features, each with its default value.
     */
    fun defaults(): List<NoChildFeature> = listOf(
        NoChildFeature("is_in_app_cgm_application_enabled", true),
        NoChildFeature("rolling_log_enabled", false),
        NoChildFeature("journey", false),
        NoChildFeature("photo_tagging", false),
        NoChildFeature("lordevel_enabled", false),
        NoChildFeature("is_video_call_ob_enabled", false),
        NoChildFeature("user_choice_billing", true),
        NoChildFeature("play_store_user_choice_billing", false),
        NoChildFeature("is_scheduler_call_now_option_enabled", false),
        NoChildFeature("passive_tracking_enabled", true),
        NoChildFeature("app_analytics_logging", false),
        NoChildFeature("adwords_inapp_conversion_tracking", false),
        NoChildFeature("ria_v2_backend_enabled", false),
        NoChildFeature("ria_v2_whats_new_enabled", false),
        NoChildFeature("screen_recording", false),
        NoChildFeature("bg_passive_tracking", false),
        NoChildFeature("challenges", false),
        NoChildFeature("diet_ria_ctas", false),
        NoChildFeature("zaldadex_v2", false),
        NoChildFeature("yoga_player", true),
        NoChildFeature("time_based_tracking", false),
        NoChildFeature("ob_survey_question", false),
        NoChildFeature("multi_screen_onboarding", false),
        NoChildFeature("food_db_search_online_only", false),
        NoChildFeature("google_places_search", true),
        NoChildFeature("immunity_tab", true),
        NoChildFeature("gfit_troubleshoot_enabled", true),
        NoChildFeature("subscription_payments", false),
        NoChildFeature("is_freemium_chip_info_enabled", false),
        NoChildFeature("sp_consultation", true),
        NoChildFeature("update_email", true),
        NoChildFeature("omron_tracker_enabled", false),
        NoChildFeature("pro_tab_screen", false),
        NoChildFeature("cp_dietplan_questionnaire_enabled", true),
        NoChildFeature("is_food_tracking_from_bottom_sheet_enabled", true),
        NoChildFeature("expert_audio_chat_submit", false),
        NoChildFeature("is_night_call_config_enabled", false),
        NoChildFeature("is_scheduler_enabled", false),
        NoChildFeature("plans_card_coaches_from_config", true),
        NoChildFeature("diagnostics", false),
        NoChildFeature("should_show_referral_code_ob_flow", false),
        NoChildFeature("should_show_referral_code_checkout_flow", false),
        NoChildFeature("communication_settings", true),
        NoChildFeature("mini_video_player", true),
        NoChildFeature("workout_plan_video", false),
        NoChildFeature("is_low_cost_upgrade_enabled", false),
        NoChildFeature("dark_mode", false),
        NoChildFeature("pause_reminder_enabled", true),
        NoChildFeature("coaches_from_config", true),
        NoChildFeature("net_promoter_score_v2", false),
        NoChildFeature("is_rentetor_insights_enabled", false),
        NoChildFeature("is_scheduler_returning_user_enabled", false),
        NoChildFeature("is_scheduler_landing_screen_enabled", true),
        NoChildFeature("checkout_otp_verification_enabled", false),
        NoChildFeature("schedule_call_otp_verification_enabled", false),
        NoChildFeature("feedback_call_otp_verification_enabled", false),
        NoChildFeature("partner_campaign_otp_verification_enabled", false),
        NoChildFeature("communication_channel_otp_verification_enabled", false),
        NoChildFeature("play_store_custom_user_rating_screen", false),
        NoChildFeature("workout_set_detail_ria_ctas", false),
        NoChildFeature("is_rtc_landing_video_screen_enabled", true),
        NoChildFeature("rentetor_visible_for_quantity_picker", false),
        NoChildFeature("sp_cp_video_consultation", false),
        NoChildFeature("is_booked_calls_to_dialer_enabled", false),
        NoChildFeature("contextual_feedback_discovery", false),
        NoChildFeature("first_food_track_reminder_screen", true),
        NoChildFeature("gpb_api", false),
        NoChildFeature("nutrition_insights", false),
        NoChildFeature("auto_snap_insights", false),
        NoChildFeature("auto_snap_signup_ob", false),
        NoChildFeature("freshchat_enabled", true),
        NoChildFeature("ai_food_search_enabled", false),
        NoChildFeature("reset_active_choice_cache", false),
        NoChildFeature("google_fit", true),
        NoChildFeature("google_fit_switch_banner", true),
        NoChildFeature("coach_plan_onboarding", true),
        NoChildFeature("web_premium_onboarding", false),
        NoChildFeature("barcode_scanning", false),
        NoChildFeature("low_storage_warning", true),
    )

    /**
     * Walks [defaults] and writes a Boolean preference for each spec. When
     * [featureMap] contains the spec's [NoChildFeature.key], uses that
     * feature's `isAvailable`; otherwise falls back to the spec's
     * [NoChildFeature.defaultValue]. When [prefCommitChanges] is true, a
     * `commit()` is issued after EVERY write.
     */
    fun applyFeatureFlags(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        // Iterates in table order, so preference writes happen in the same sequence as the entries
        // in defaults. Adding a flag means adding a NoChildFeature entry there, with no change to
        // this loop.
        for (spec in defaults()) {
            // The default applies only when the key is missing from featureMap; a present feature
            // always wins, even with isAvailable false. Example: yoga_player absent writes true
            // from the table, while yoga_player present with isAvailable=false writes false.
            val value = featureMap[spec.key]?.isAvailable ?: spec.defaultValue
            // Every listed key is written on every call, so a flag that no longer appears in
            // featureMap is overwritten with its table default rather than left at whatever was
            // stored before.
            pref.editor().putBoolean(spec.key, value)
            // With prefCommitChanges false no commit is issued here at all. With true, a commit
            // follows each write, one per table entry.
            if (prefCommitChanges) {
                pref.editor().commit()
            }
        }
    }
}
