/*
 * Supplies the built-in default values for feature flags as a list of FeatureFlagNode entries,
 * each pairing a string key with a Boolean. The list is built from literals only. Flags with no
 * parent are gathered into one FaDataNoChild entry. Related flags are gathered into FaDataGroup
 * entries, each with a parent key, a parent value and a list of children. A default is changed or
 * added by editing the matching pair here.
 */
package com.obvivio.featureflags.internal

/**
 * Takes no input and reads no state, so it always yields the same keys and values. Each call
 * builds new list and node objects, so a caller that derives changed groups with
 * FaDataGroup.withValueAndChildren gets copies and leaves the next call's result as shown here.
 * The return type is the sealed FeatureFlagNode interface, so a consumer can branch on the
 * concrete node kinds it receives.
 */
internal fun buildDefaults(): List<FeatureFlagNode> {
    // The first element is the single FaDataNoChild holding every ungrouped flag, and each element
    // after it is one FaDataGroup, in the order written. A group's parentValue is true, false or
    // null. Null is used for pure header groups such as "snap" or "payment", which carry only
    // child values. This function does not make children follow their parent. For example, "cgm"
    // has parentValue false while its child "libre_pro_scan" is true, and both values are stored
    // as written. "smart_scale" has an empty children list, so it contributes only its own parent
    // value.
    return listOf(
        FaDataNoChild(
            listOf(
                "is_in_app_cgm_application_enabled" to true,

                "rolling_log_enabled" to false,

                "journey" to false,

                "photo_tagging" to false,

                "lordevel_enabled" to false,

                "is_video_call_ob_enabled" to false,

                "user_choice_billing" to true,
                "play_store_user_choice_billing" to false,

                "is_scheduler_call_now_option_enabled" to false,

                "app_analytics_logging" to false,

                "passive_tracking_enabled" to true,

                "adwords_inapp_conversion_tracking" to false,

                "ria_v2_backend_enabled" to false,

                "ria_v2_whats_new_enabled" to false,

                "screen_recording" to false,

                "bg_passive_tracking" to false,

                "challenges" to false,

                "diet_ria_ctas" to false,

                "zaldadex_v2" to false,

                "yoga_player" to true,

                "time_based_tracking" to false,

                "ob_survey_question" to false,

                "multi_screen_onboarding" to false,

                "food_db_search_online_only" to false,

                "google_places_search" to true,

                "immunity_tab" to true,

                "gfit_troubleshoot_enabled" to true,

                "subscription_payments" to false,

                "is_freemium_chip_info_enabled" to false,

                "sp_consultation" to true,

                "is_night_call_config_enabled" to false,

                "is_scheduler_enabled" to false,

                "plans_card_coaches_from_config" to true,

                "diagnostics" to false,

                "should_show_referral_code_ob_flow" to false,
                "should_show_referral_code_checkout_flow" to false,

                "communication_settings" to true,

                "mini_video_player" to true,

                "workout_plan_video" to false,

                "is_low_cost_upgrade_enabled" to false,

                "dark_mode" to false,

                "pause_reminder_enabled" to true,

                "expert_audio_chat_submit" to false,

                "update_email" to true,

                "omron_tracker_enabled" to false,

                "pro_tab_screen" to false,

                "coaches_from_config" to true,

                "is_rentetor_insights_enabled" to false,

                "net_promoter_score_v2" to false,

                "is_scheduler_returning_user_enabled" to false,

                "is_food_tracking_from_bottom_sheet_enabled" to true,

                "cp_dietplan_questionnaire_enabled" to true,

                "is_scheduler_landing_screen_enabled" to true,

                "checkout_otp_verification_enabled" to false,
                "schedule_call_otp_verification_enabled" to false,
                "feedback_call_otp_verification_enabled" to false,
                "partner_campaign_otp_verification_enabled" to false,
                "communication_channel_otp_verification_enabled" to false,

                "play_store_custom_user_rating_screen" to false,

                "workout_set_detail_ria_ctas" to false,

                "is_rtc_landing_video_screen_enabled" to true,

                "rentetor_visible_for_quantity_picker" to false,

                "sp_cp_video_consultation" to false,

                "is_booked_calls_to_dialer_enabled" to false,

                "contextual_feedback_discovery" to false,

                "first_food_track_reminder_screen" to true,

                "gpb_api" to false,

                "nutrition_insights" to false,

                "auto_snap_insights" to false,

                "auto_snap_signup_ob" to false,

                "freshchat_enabled" to true,

                "ai_food_search_enabled" to false,

                "food_insights_fab" to false,

                "reset_active_choice_cache" to false
            )
        ),

        // Feeds Group
        FaDataGroup(
            parentKey = "feeds",
            parentValue = true,
            children = listOf(
                "global_feeds" to true,
                "custom_feeds" to true,
                "testimonial_feeds" to true
            )
        ),

        // Root Detection
        FaDataGroup(
            parentKey = "is_root_detection_enabled",
            parentValue = true,
            children = listOf(
                "is_root_block_dialog_enabled" to false
            )
        ),

        // Dashboard Customization Group
        FaDataGroup(
            parentKey = "dashboard_customization",
            parentValue = null,
            children = listOf(
                "food_insights" to true
            )
        ),

        // CGM Group
        FaDataGroup(
            parentKey = "cgm",
            parentValue = false,
            children = listOf(
                "calibration" to false,
                "calibration_test_user" to false,
                "calibration_api_enabled" to false,
                "cgm_offset" to false,
                "libre_pro_scan" to true,
                "libre_pro_scan_optimised" to true
            )
        ),

        // Snap Group
        FaDataGroup(
            parentKey = "snap",
            parentValue = null,
            children = listOf(
                "is_manual_snap_available" to false,
                "auto_snap_feature_enabled" to false,
                "snap_db_food_card_component" to false,
                "snap_db_food_card_camera" to false,
                "food_force_sync_enabled" to true,
                "snap_in_search" to false,
                "auto_snap_feature_in_search" to false
            )
        ),

        // Detections and Escalations
        FaDataGroup(
            parentKey = "detections_and_escalations",
            parentValue = null,
            children = listOf(
                "cp_diet_plan_rating" to false
            )
        ),

        // Video Calling
        FaDataGroup(
            parentKey = "video_calling",
            parentValue = true,
            children = listOf(
                "one_to_one_consultation" to true,
                "one_to_one_consultation_dietitian" to false,
                "one_to_one_consultation_doctor" to false,
                "one_to_one_consultation_fitness_expert" to false,
                "one_to_one_consultation_yoga_expert" to false
            )
        ),

        // Zoom Video Call Group
        FaDataGroup(
            parentKey = "zoom_video_call_enabled",
            parentValue = false,
            children = listOf(
                "group_call_eligible" to false
            )
        ),

        // Next Gen App
        FaDataGroup(
            parentKey = "next_gen_app",
            parentValue = null,
            children = listOf(
                "new_dashboard" to false,
                "ria_fab_enabled" to false,
                "beta_tag_enabled" to true,
                "timeline_enabled" to false,
                "nourish_card_show_empty_macros" to true
            )
        ),

        // Smart Scale Group (Empty)
        FaDataGroup(
            parentKey = "smart_scale",
            parentValue = false,
            children = emptyList()
        ),

        // Health Connect Group
        FaDataGroup(
            parentKey = "health_connect",
            parentValue = true,
            children = listOf(
                "hc_dashboard_card" to true
            )
        ),

        // Help and Support Group
        FaDataGroup(
            parentKey = "help_and_support",
            parentValue = null,
            children = listOf(
                "email_verification_enabled" to false
            )
        ),

        // Consent Group
        FaDataGroup(
            parentKey = "Consent",
            parentValue = null,
            children = listOf(
                "terms_consent_existing_user_v2" to false,
                "terms_consent_new_user_v2" to false,
                "data_export" to false,
                "delete_account" to false,
                "web_delete_account" to false
            )
        ),

        // Recipes Group
        FaDataGroup(
            parentKey = "recipes_enabled",
            parentValue = false,
            children = listOf(
                "show_healthy_recipe_button" to false,
                "show_recipe_search" to true,
                "show_recipe_discovery" to false
            )
        ),

        // Payment Group
        FaDataGroup(
            parentKey = "payment",
            parentValue = null,
            children = listOf(
                "mol_pay" to true,
                "is_dortarix_enabled" to false,
                "is_dortarix_enabled_for_diy_user" to false,
                "is_web_payment_v2_enabled" to false
            )
        ),

        // Plan Recommendation
        FaDataGroup(
            parentKey = "plan_recommendation",
            parentValue = true,
            children = listOf(
                "quick_flow_enabled" to false
            )
        ),

        // Online Tracking
        FaDataGroup(
            parentKey = "online_tracking",
            parentValue = false,
            children = listOf(
                "online_food_tracking" to false
            )
        ),

        // Ria Features
        FaDataGroup(
            parentKey = "ria_features",
            parentValue = null,
            children = listOf(
                "daily_report" to true,
                "ria_insight_v3" to false
            )
        ),

        // Swipe Banner
        FaDataGroup(
            parentKey = "swipe_banner",
            parentValue = true,
            children = listOf(
                "plan_detail_banner" to true,
                "food_log_banner" to true,
                "diet_log_banner" to true,
                "workout_log_banner" to true,
                "yoga_log_banner" to true
            )
        ),

        // Ixtevo Tags
        FaDataGroup(
            parentKey = "ixtevo_tags",
            parentValue = false,
            children = listOf(
                "water_tag" to false
            )
        ),

        // Ex Premium Nudges
        FaDataGroup(
            parentKey = "ex_premium_nudges",
            parentValue = false,
            children = listOf(
                "pro_tab_visibility" to false,
                "one_connect_nudges" to false
            )
        ),

        // CP Pro Plan
        FaDataGroup(
            parentKey = "cp_pro_plan",
            parentValue = false,
            children = listOf(
                "address_collection" to false
            )
        ),

        // WhatsApp Coach Chat
        FaDataGroup(
            parentKey = "whatsapp_coach_chat",
            parentValue = false,
            children = listOf(
                "diet_coach_whatsapp_chat" to false,
                "fitness_coach_whatsapp_chat" to false,
                "yoga_coach_whatsapp_chat" to false,
                "doctor_whatsapp_chat" to false
            )
        ),

        // Food Tracking Group
        FaDataGroup(
            parentKey = "food_tracking",
            parentValue = true,
            children = listOf(
                "ifl" to true,
                "fitness_coach_whatsapp_chat" to false,
                "is_meal_type_calorie_editing_enabled_android" to false
            )
        ),

        // Preferences
        FaDataGroup(
            parentKey = "food_preferences",
            parentValue = null,
            children = listOf(
                "preferred_cuisine" to true
            )
        ),

        // CP Ratings Group
        FaDataGroup(
            parentKey = "cp_ratings",
            parentValue = false,
            children = listOf(
                "diet_plan_rating" to false,
                "workout_plan_rating" to false,
                "yoga_plan_rating" to false,
                "cp_diet_plan_additional_feedback" to true,
                "cp_diet_plan_coach_connect" to true,
                "cp_diet_plan_call_flow" to true,
                "cp_diet_plan_message_flow" to true,
                "cp_workout_plan_additional_feedback" to true,
                "cp_workout_plan_coach_connect" to true,
                "cp_workout_plan_call_flow" to true,
                "cp_workout_plan_message_flow" to true,
                "cp_yoga_plan_additional_feedback" to true,
                "cp_yoga_plan_coach_connect" to true,
                "cp_yoga_plan_call_flow" to true,
                "cp_yoga_plan_message_flow" to true
            )
        )
    )
}
