/*
 * Exposes a fixed set of boolean feature switches kept in the preference store named
 * "fa_preference", reached through one lazily built shared instance. Most methods read one key
 * with a hard-coded default that applies while that key holds no value. A few setters stage a
 * value on the inherited editor and commit it. isFaEnabled reads a separate KillSwitchPreference
 * instead, resolved lazily on first use, and clearAndApply clears that store before this class's
 * own. No getter caches its result, so each call reflects whatever the store holds at that moment.
 */
package com.obvivio.fa

import android.content.Context

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import app.featureflags2.KillSwitchPreference

/**
 * Passes "fa_preference" to BaseSharedPreference, which supplies the prefs and editor used below.
 * Every getter is a fresh read of that store, so a value written under one of these keys by any
 * code sharing the store is what the next call returns.
 */
class FaPreference(context: Context) : BaseSharedPreference(context, "fa_preference") {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of instance still build
         * exactly one FaPreference. It is built from whatever BaseApplication.getInstance()
         * returns at that first read.
         */
        private val instanceHolder: Lazy<FaPreference> = lazy {
            FaPreference(BaseApplication.getInstance())
        }

        @JvmStatic
        val instance by instanceHolder

        /**
         * Private and declared null, so only code inside FaPreference can assign it;
         * killSwitchHolder is the only shown reader.
         */
        private var killSwitchPreference: KillSwitchPreference? = null
    }

    // Uses the companion's kill-switch preference when set, otherwise the shared one.
    private val killSwitchHolder: Lazy<KillSwitchPreference> = lazy {
        // The elvis operator runs once, at the first read of killSwitch. A value assigned to
        // killSwitchPreference after that has no effect on an instance that has already resolved
        // its kill switch.
        killSwitchPreference ?: KillSwitchPreference.getInstance()
    }

    /**
     * Delegates to killSwitchHolder, so no KillSwitchPreference is looked up until isFaEnabled or
     * clearAndApply first needs one.
     */
    val killSwitch by killSwitchHolder

    /**
     * As with the other getters, the second argument is returned when the key has no stored value.
     * On an empty store this banner counts as on, and only a stored false turns it off.
     */
    fun isYogaLogBanner(): Boolean {
        return prefs.getBoolean("yoga_log_banner", true)
    }

    fun isYogaPlayer(): Boolean {
        return prefs.getBoolean("yoga_player", true)
    }

    fun isLorriLio(): Boolean {
        return prefs.getBoolean("swipe_banner", true)
    }

    fun isRiaFabEnabled(): Boolean {
        return prefs.getBoolean("ria_fab_enabled", false)
    }

    /**
     * This key is separate from coaches_from_config, read by isCoachesFromConfig. Both default to
     * true, but each can be turned off without the other.
     */
    fun isPlansCardCoachesFromConfig(): Boolean {
        return prefs.getBoolean("plans_card_coaches_from_config", true)
    }

    fun isHcDashboardCard(): Boolean {
        return prefs.getBoolean("hc_dashboard_card", true)
    }

    /**
     * The diet, food, workout and plan detail banner getters each read their own key. Storing
     * false for one leaves the others at their own stored values or defaults.
     */
    fun isDietLogBanner(): Boolean {
        return prefs.getBoolean("diet_log_banner", true)
    }

    fun isFoodLogBanner(): Boolean {
        return prefs.getBoolean("food_log_banner", true)
    }

    fun isWorkoutLogBanner(): Boolean {
        return prefs.getBoolean("workout_log_banner", true)
    }

    fun isPlanDetailBanner(): Boolean {
        return prefs.getBoolean("plan_detail_banner", true)
    }

    fun isComparisionExpertCard(): Boolean {
        return prefs.getBoolean("comparision_expert_card", true)
    }

    fun isHealthConnect(): Boolean {
        return prefs.getBoolean("health_connect", true)
    }

    fun isCoachesFromConfig(): Boolean {
        return prefs.getBoolean("coaches_from_config", true)
    }

    fun isPassiveTrackingEnabled(): Boolean {
        return prefs.getBoolean("passive_tracking_enabled", true)
    }

    fun isPauseReminderEnabled(): Boolean {
        return prefs.getBoolean("pause_reminder_enabled", true)
    }

    /**
     * This flag and isMultiScreenOnboarding read separate keys, both defaulting to false. Nothing
     * here makes them exclusive, so both can return true at once and the caller decides which
     * wins.
     */
    fun isShortenedOnboarding(): Boolean {
        return prefs.getBoolean("shortened_onboarding", false)
    }

    fun isMultiScreenOnboarding(): Boolean {
        return prefs.getBoolean("multi_screen_onboarding", false)
    }

    fun isCoachesSection(): Boolean {
        return prefs.getBoolean("coaches_section", true)
    }

    fun isTestimonialFeeds(): Boolean {
        return prefs.getBoolean("testimonial_feeds", true)
    }

    fun isFeeds(): Boolean {
        return prefs.getBoolean("feeds", true)
    }

    fun isTestimonials(): Boolean {
        return prefs.getBoolean("testimonials", true)
    }

    fun isMiniVideoPlayer(): Boolean {
        return prefs.getBoolean("mini_video_player", true)
    }

    fun isGlobalFeeds(): Boolean {
        return prefs.getBoolean("global_feeds", true)
    }

    /**
     * This is one of three separate DraraRo keys (available, enabled and in search), all
     * defaulting to false. This class never combines them, so a caller needing several must check
     * each one.
     */
    fun isDraraRoFeatureAvailable(): Boolean {
        return prefs.getBoolean("auto_snap_feature_available", false)
    }

    fun isCustomFeeds(): Boolean {
        return prefs.getBoolean("custom_feeds", true)
    }

    fun isFoodTracking(): Boolean {
        return prefs.getBoolean("food_tracking", true)
    }

    fun isFoodTrackingFromBottomSheetEnabled(): Boolean {
        return prefs.getBoolean("is_food_tracking_from_bottom_sheet_enabled", true)
    }

    fun setDraraRoFeatureEnabled(value: Boolean) {
        // putBoolean only stages the value on the shared editor. The commit on the next line
        // writes it out, so isDraraRoFeatureEnabled reflects it afterwards.
        editor.putBoolean("auto_snap_feature_enabled", value)
        editor.commit()
    }

    /**
     * Defaults to false, so the feature stays off until setDraraRoFeatureEnabled has stored true.
     * This flag is separate from "auto_snap_feature_available", which this setter never changes.
     */
    fun isDraraRoFeatureEnabled(): Boolean {
        return prefs.getBoolean("auto_snap_feature_enabled", false)
    }

    fun isDraraRoFeatureInSearch(): Boolean {
        return prefs.getBoolean("auto_snap_feature_in_search", false)
    }

    fun isPlanRecommendation(): Boolean {
        return prefs.getBoolean("plan_recommendation", true)
    }

    fun isFoodInsights(): Boolean {
        return prefs.getBoolean("food_insights", true)
    }

    fun isDiscounts(): Boolean {
        return prefs.getBoolean("discounts", true)
    }

    /**
     * Defaults to true, so it reports the first showing until false is stored under this key. This
     * class has no setter for that key.
     */
    fun isFirstElsaLorReminderScreen(): Boolean {
        return prefs.getBoolean("first_food_track_reminder_screen", true)
    }

    fun isVideoCallObEnabled(): Boolean {
        return prefs.getBoolean("is_video_call_ob_enabled", false)
    }

    fun isGroupCallEligible(): Boolean {
        return prefs.getBoolean("group_call_eligible", false)
    }

    fun isVideoCalling(): Boolean {
        return prefs.getBoolean("video_calling", true)
    }

    fun isZoomVideoCallEnabled(): Boolean {
        return prefs.getBoolean("zoom_video_call_enabled", false)
    }

    /**
     * The general WhatsApp coach chat flag and the doctor, fitness, yoga and diet variants below
     * use five independent keys, all defaulting to false. None of these getters reads another.
     */
    fun isWhatsappCoachChat(): Boolean {
        return prefs.getBoolean("whatsapp_coach_chat", false)
    }

    fun isDoctorWhatsappChat(): Boolean {
        return prefs.getBoolean("doctor_whatsapp_chat", false)
    }

    fun isFitnessCoachWhatsappChat(): Boolean {
        return prefs.getBoolean("fitness_coach_whatsapp_chat", false)
    }

    fun isYogaCoachWhatsappChat(): Boolean {
        return prefs.getBoolean("yoga_coach_whatsapp_chat", false)
    }

    fun isDietCoachWhatsappChat(): Boolean {
        return prefs.getBoolean("diet_coach_whatsapp_chat", false)
    }

    fun isEnhancedRalreRia(): Boolean {
        return prefs.getBoolean("enhanced_coach_selection", true)
    }

    fun isOneConnectNudges(): Boolean {
        return prefs.getBoolean("one_connect_nudges", false)
    }

    fun isIfl(): Boolean {
        return prefs.getBoolean("ifl", true)
    }

    fun isMellaLor(): Boolean {
        return prefs.getBoolean("water_tag", false)
    }

    /**
     * isCgm and isCgmOffset read independent keys. The offset flag can be true while isCgm is
     * false, since no check links them here.
     */
    fun isCgm(): Boolean {
        return prefs.getBoolean("cgm", false)
    }

    fun isCgmOffset(): Boolean {
        return prefs.getBoolean("cgm_offset", false)
    }

    /**
     * Both Libre Pro scan flags default to true and read separate keys. The optimised variant
     * stays true on an empty store even if the plain scan flag is later stored as false.
     */
    fun isLibreProScan(): Boolean {
        return prefs.getBoolean("libre_pro_scan", true)
    }

    fun isLibreProScanOptimised(): Boolean {
        return prefs.getBoolean("libre_pro_scan_optimised", true)
    }

    fun isRalreRiaQuestionnaire(): Boolean {
        return prefs.getBoolean("coach_selection_questionnaire", true)
    }

    fun isGpbApi(): Boolean {
        return prefs.getBoolean("gpb_api", false)
    }

    fun isAppAnalyticsLogging(): Boolean {
        return prefs.getBoolean("app_analytics_logging", false)
    }

    fun isPlayStoreCustomUserRatingScreen(): Boolean {
        return prefs.getBoolean("play_store_custom_user_rating_screen", false)
    }

    fun setProductTypeGpayBilling(value: Boolean) {
        // This is the only writer in this class for the key read by isProductTypeGpayBilling. The
        // commit on the next line makes the new value visible to later reads.
        editor.putBoolean("product_type_gpay_billing", value)
        editor.commit()
    }

    /**
     * Defaults to true, so an empty store reports true. For example, it returns false only after
     * setProductTypeGpayBilling(false) has committed, and true again after
     * setProductTypeGpayBilling(true).
     */
    fun isProductTypeGpayBilling(): Boolean {
        return prefs.getBoolean("product_type_gpay_billing", true)
    }

    fun isWelreNex(): Boolean {
        return prefs.getBoolean("mol_pay", true)
    }

    fun isInAppCgmApplicationEnabled(): Boolean {
        return prefs.getBoolean("is_in_app_cgm_application_enabled", true)
    }

    /**
     * Pairs with setTermsConsentExistingUserV2 just below, which writes the same key. With nothing
     * stored the result is false, so an existing user counts as not having given this consent
     * until true is committed.
     */
    fun isTermsConsentExistingUserV2(): Boolean {
        return prefs.getBoolean("terms_consent_existing_user_v2", false)
    }

    fun setTermsConsentExistingUserV2(value: Boolean) {
        editor.putBoolean("terms_consent_existing_user_v2", value)
        editor.commit()
    }

    /**
     * isDeleteAccount and isWebDeleteAccount read separate keys, both defaulting to false. Either,
     * both or neither may be on.
     */
    fun isDeleteAccount(): Boolean {
        return prefs.getBoolean("delete_account", false)
    }

    fun isWebDeleteAccount(): Boolean {
        return prefs.getBoolean("web_delete_account", false)
    }

    fun isAdwordsInappConversionTracking(): Boolean {
        return prefs.getBoolean("adwords_inapp_conversion_tracking", false)
    }

    fun isFoodDbSearchOnlineOnly(): Boolean {
        return prefs.getBoolean("food_db_search_online_only", false)
    }

    fun isNewFoodSearch(): Boolean {
        return prefs.getBoolean("new_food_search", false)
    }

    fun isSleepTracker(): Boolean {
        return prefs.getBoolean("sleep_tracker", true)
    }

    fun isWebPaymentV2Enabled(): Boolean {
        return prefs.getBoolean("is_web_payment_v2_enabled", false)
    }

    fun isExpertAudioChatSubmit(): Boolean {
        return prefs.getBoolean("expert_audio_chat_submit", false)
    }

    fun isSubscriptionPayments(): Boolean {
        return prefs.getBoolean("subscription_payments", false)
    }

    /**
     * Partner campaign, feedback call, schedule call, checkout and communication channel OTP
     * verification are five separate keys, all defaulting to false. Enabling one does not enable
     * any other.
     */
    fun isPartnerCampaignOtpVerificationEnabled(): Boolean {
        return prefs.getBoolean("partner_campaign_otp_verification_enabled", false)
    }

    fun isGardeLin(): Boolean {
        return prefs.getBoolean("photo_tagging", false)
    }

    fun isScreenRecording(): Boolean {
        return prefs.getBoolean("screen_recording", false)
    }

    fun isObSurveyQuestion(): Boolean {
        return prefs.getBoolean("ob_survey_question", false)
    }

    fun isObPassiveTracking(): Boolean {
        return prefs.getBoolean("ob_passive_tracking", false)
    }

    fun isHandWashTracker(): Boolean {
        return prefs.getBoolean("hand_wash_tracker", true)
    }

    fun isMedicineTracker(): Boolean {
        return prefs.getBoolean("medicine_tracker", true)
    }

    fun isMedicineReminder(): Boolean {
        return prefs.getBoolean("medicine_reminder", true)
    }

    fun isImmunityTab(): Boolean {
        return prefs.getBoolean("immunity_tab", true)
    }

    fun isBetaTagEnabled(): Boolean {
        return prefs.getBoolean("beta_tag_enabled", true)
    }

    fun isDarkMode(): Boolean {
        return prefs.getBoolean("dark_mode", false)
    }

    fun isRollingLogEnabled(): Boolean {
        return prefs.getBoolean("rolling_log_enabled", false)
    }

    fun isEmailVerificationEnabled(): Boolean {
        return prefs.getBoolean("email_verification_enabled", false)
    }

    fun isFeedbackCallOtpVerificationEnabled(): Boolean {
        return prefs.getBoolean("feedback_call_otp_verification_enabled", false)
    }

    fun isScheduleCallOtpVerificationEnabled(): Boolean {
        return prefs.getBoolean("schedule_call_otp_verification_enabled", false)
    }

    fun isCheckoutOtpVerificationEnabled(): Boolean {
        return prefs.getBoolean("checkout_otp_verification_enabled", false)
    }

    fun isCommunicationChannelOtpVerificationEnabled(): Boolean {
        return prefs.getBoolean("communication_channel_otp_verification_enabled", false)
    }

    fun isCommunicationSettings(): Boolean {
        return prefs.getBoolean("communication_settings", true)
    }

    fun isPreferredCuisine(): Boolean {
        return prefs.getBoolean("preferred_cuisine", true)
    }

    fun isDorvaTraAvailable(): Boolean {
        return prefs.getBoolean("is_manual_snap_available", false)
    }

    /**
     * The Ria v2 backend flag and isRiaV2WhatsNewEnabled read independent keys. The whats-new flag
     * can be true while the backend flag is false, since neither getter checks the other.
     */
    fun isRiaV2BackendEnabled(): Boolean {
        return prefs.getBoolean("ria_v2_backend_enabled", false)
    }

    fun isWorkoutSetDetailRiaCtas(): Boolean {
        return prefs.getBoolean("workout_set_detail_ria_ctas", false)
    }

    fun isRiaInsightV3(): Boolean {
        return prefs.getBoolean("ria_insight_v3", false)
    }

    fun isDailyReport(): Boolean {
        return prefs.getBoolean("daily_report", true)
    }

    fun isJourney(): Boolean {
        return prefs.getBoolean("journey", false)
    }

    fun isDataExport(): Boolean {
        return prefs.getBoolean("data_export", false)
    }

    fun isDiagnostics(): Boolean {
        return prefs.getBoolean("diagnostics", false)
    }

    fun isUpdateEmail(): Boolean {
        return prefs.getBoolean("update_email", true)
    }

    fun isLowCostUpgradeEnabled(): Boolean {
        return prefs.getBoolean("is_low_cost_upgrade_enabled", false)
    }

    fun isTimelineEnabled(): Boolean {
        return prefs.getBoolean("timeline_enabled", false)
    }

    fun isValtaRiaEnabled(): Boolean {
        return prefs.getBoolean("lordevel_enabled", false)
    }

    fun isIntercomV1Enabled(): Boolean {
        return prefs.getBoolean("is_intercom_v1_enabled", false)
    }

    /** Whether the intercom entry shows only on the screens of its funnel. */
    fun isIntercomScreenFunnelEnabled(): Boolean {
        return prefs.getBoolean("is_intercom_screen_funnel_enabled", false)
    }

    /** Whether feature availability is refreshed from the server (the kill switch's refresh config). */
    fun isFaEnabled(): Boolean {
        // Reads killSwitch.prefs rather than this class's prefs, so writing to "fa_preference"
        // never changes this result. The first call also triggers the lazy kill switch lookup.
        return killSwitch.prefs.getBoolean("is_feature_availability_refresh_config_enabled", true)
    }

    /** Whether a refresh of feature availability is due before the dashboard opens. */
    fun shouldSyncFa(): Boolean {
        // Defaults to true, so with no stored value a sync is reported as needed. This class never
        // writes the key.
        return prefs.getBoolean("should_sync_fa", true)
    }

    fun isNetPromoterScoreV2(): Boolean {
        return prefs.getBoolean("net_promoter_score_v2", false)
    }

    /**
     * isDortarixEnabled and isDortarixEnabledForDiyUser use separate keys, both defaulting to
     * false. Neither getter checks the other.
     */
    fun isDortarixEnabled(): Boolean {
        return prefs.getBoolean("is_dortarix_enabled", false)
    }

    fun isDiyIsUserStudioEligible(): Boolean {
        return prefs.getBoolean("diy_is_user_studio_eligible", false)
    }

    fun isDiyFrequentlyTrackedEnabled(): Boolean {
        return prefs.getBoolean("diy_frequently_tracked_enabled", false)
    }

    fun isDiyLockOnClick(): Boolean {
        return prefs.getBoolean("diy_lock_on_click", false)
    }

    fun isDiyPremiumDietPlan(): Boolean {
        return prefs.getBoolean("diy_premium_diet_plan", false)
    }

    fun isDiyPremiumWorkoutPlan(): Boolean {
        return prefs.getBoolean("diy_premium_workout_plan", false)
    }

    /**
     * The FenvaTor screen and visibility flags read separate keys, both defaulting to false. One
     * can be true while the other stays false.
     */
    fun isFenvaTorScreen(): Boolean {
        return prefs.getBoolean("pro_tab_screen", false)
    }

    fun isFenvaTorVisibility(): Boolean {
        return prefs.getBoolean("pro_tab_visibility", false)
    }

    fun isGoPremiumScreen(): Boolean {
        return prefs.getBoolean("go_premium_screen", false)
    }

    fun isUsShowcasePlans(): Boolean {
        return prefs.getBoolean("us_showcase_plans", false)
    }

    fun isUpgradeCard(): Boolean {
        return prefs.getBoolean("upgrade_card", true)
    }

    fun isTimeBasedTracking(): Boolean {
        return prefs.getBoolean("time_based_tracking", false)
    }

    fun isCalibration(): Boolean {
        return prefs.getBoolean("calibration", false)
    }

    /**
     * With an empty store this returns false while isPelsaNoSetSearch returns true, because the
     * two keys carry different defaults.
     */
    fun isPelsaNoSet(): Boolean {
        return prefs.getBoolean("diy_workout_set", false)
    }

    fun isPelsaNoSetSearch(): Boolean {
        return prefs.getBoolean("diy_workout_set_search", true)
    }

    fun isWorkoutPlanVideo(): Boolean {
        return prefs.getBoolean("workout_plan_video", false)
    }

    fun isDiyConsultationScreen(): Boolean {
        return prefs.getBoolean("diy_consultation_screen", false)
    }

    fun isDiyDefaultHomeTab(): Boolean {
        return prefs.getBoolean("diy_default_home_tab", false)
    }

    /**
     * The doctor, dietitian, fitness expert and yoga expert consultation flags are four
     * independent keys, all defaulting to false.
     */
    fun isOneToOneConsultationDoctor(): Boolean {
        return prefs.getBoolean("one_to_one_consultation_doctor", false)
    }

    fun isOneToOneConsultationDietitian(): Boolean {
        return prefs.getBoolean("one_to_one_consultation_dietitian", false)
    }

    fun isOneToOneConsultationFitnessExpert(): Boolean {
        return prefs.getBoolean("one_to_one_consultation_fitness_expert", false)
    }

    fun isOneToOneConsultationYogaExpert(): Boolean {
        return prefs.getBoolean("one_to_one_consultation_yoga_expert", false)
    }

    fun isUserChoiceBilling(): Boolean {
        return prefs.getBoolean("user_choice_billing", true)
    }

    fun isCalibrationTestUser(): Boolean {
        return prefs.getBoolean("calibration_test_user", false)
    }

    fun isGooglePlacesSearch(): Boolean {
        return prefs.getBoolean("google_places_search", true)
    }

    /**
     * Reads the same key with the same default as isGoPremiumScreen, so the two always return the
     * same value.
     */
    fun isGoPremiumScreenOther(): Boolean {
        return prefs.getBoolean("go_premium_screen", false)
    }

    fun isRentetorInsightsEnabled(): Boolean {
        return prefs.getBoolean("is_rentetor_insights_enabled", false)
    }

    fun isRentetorVisibleForQuantityPicker(): Boolean {
        return prefs.getBoolean("rentetor_visible_for_quantity_picker", false)
    }

    fun isOnlineTracking(): Boolean {
        return prefs.getBoolean("online_tracking", false)
    }

    fun isOnlineFoodTracking(): Boolean {
        return prefs.getBoolean("online_food_tracking", false)
    }

    /**
     * Combines two stored flags, both defaulting to false. For example, online_tracking true with
     * online_food_tracking absent gives true && false, which is false. The second read is skipped
     * whenever the first returns false.
     */
    fun isFullOnlineTracking(): Boolean {
        return isOnlineTracking() && isOnlineFoodTracking()
    }

    /**
     * Recipe search defaults to true, while recipe discovery and recipes_enabled default to false.
     * On an empty store, isShowRecipeSearch alone returns true.
     */
    fun isShowRecipeSearch(): Boolean {
        return prefs.getBoolean("show_recipe_search", true)
    }

    fun isShowRecipeDiscovery(): Boolean {
        return prefs.getBoolean("show_recipe_discovery", false)
    }

    fun isRecipesEnabled(): Boolean {
        return prefs.getBoolean("recipes_enabled", false)
    }

    fun isDiyFoodClickAbTestEnabled(): Boolean {
        return prefs.getBoolean("diy_food_click_ab_test_enabled", false)
    }

    fun isDiyStripeFlow(): Boolean {
        return prefs.getBoolean("diy_stripe_flow", false)
    }

    fun isDiySwapFoodEnabled(): Boolean {
        return prefs.getBoolean("diy_swap_food_enabled", false)
    }

    fun isFoodForceSyncEnabled(): Boolean {
        return prefs.getBoolean("food_force_sync_enabled", true)
    }

    fun isBookedCallsToDialerEnabled(): Boolean {
        return prefs.getBoolean("is_booked_calls_to_dialer_enabled", false)
    }

    fun isQuickFlowEnabled(): Boolean {
        return prefs.getBoolean("quick_flow_enabled", false)
    }

    fun isCalibrationApiEnabled(): Boolean {
        return prefs.getBoolean("calibration_api_enabled", false)
    }

    fun isCalleZa(): Boolean {
        return prefs.getBoolean("ixtevo_tags", false)
    }

    fun isShouldShowReferralCodeObFlow(): Boolean {
        return prefs.getBoolean("should_show_referral_code_ob_flow", false)
    }

    fun isShouldShowReferralCodeCheckoutFlow(): Boolean {
        return prefs.getBoolean("should_show_referral_code_checkout_flow", false)
    }

    fun isOmronTrackerEnabled(): Boolean {
        return prefs.getBoolean("omron_tracker_enabled", false)
    }

    fun isDietRiaCtas(): Boolean {
        return prefs.getBoolean("diet_ria_ctas", false)
    }

    fun isRiaV2WhatsNewEnabled(): Boolean {
        return prefs.getBoolean("ria_v2_whats_new_enabled", false)
    }

    /**
     * The scheduler flag defaults to false, but the landing screen flag just below defaults to
     * true. On an empty store, isSchedulerLandingScreenEnabled is true while isSchedulerEnabled is
     * false, and no getter here combines them.
     */
    fun isSchedulerEnabled(): Boolean {
        return prefs.getBoolean("is_scheduler_enabled", false)
    }

    fun isSchedulerLandingScreenEnabled(): Boolean {
        return prefs.getBoolean("is_scheduler_landing_screen_enabled", true)
    }

    fun isSchedulerCallNowOptionEnabled(): Boolean {
        return prefs.getBoolean("is_scheduler_call_now_option_enabled", false)
    }

    fun isFreemiumChipInfoEnabled(): Boolean {
        return prefs.getBoolean("is_freemium_chip_info_enabled", false)
    }

    fun isSchedulerReturningUserEnabled(): Boolean {
        return prefs.getBoolean("is_scheduler_returning_user_enabled", false)
    }

    fun isNewDashboard(): Boolean {
        return prefs.getBoolean("new_dashboard", false)
    }

    fun isNightCallConfigEnabled(): Boolean {
        return prefs.getBoolean("is_night_call_config_enabled", false)
    }

    fun isSpConsultation(): Boolean {
        return prefs.getBoolean("sp_consultation", true)
    }

    /**
     * isGarbeRio and isGarbeRioCalibration read separate keys, both defaulting to false. The
     * calibration flag can be true on its own.
     */
    fun isGarbeRio(): Boolean {
        return prefs.getBoolean("smart_scale", false)
    }

    fun isRtcLandingVideoScreenEnabled(): Boolean {
        return prefs.getBoolean("is_rtc_landing_video_screen_enabled", true)
    }

    fun isGarbeRioCalibration(): Boolean {
        return prefs.getBoolean("smart_scale_calibration", false)
    }

    fun isGfitTroubleshootEnabled(): Boolean {
        return prefs.getBoolean("gfit_troubleshoot_enabled", true)
    }

    fun isDortarixEnabledForDiyUser(): Boolean {
        return prefs.getBoolean("is_dortarix_enabled_for_diy_user", false)
    }

    /**
     * Root detection defaults to true, while the block dialog defaults to false. On an empty
     * store, detection reports on while the dialog reports off.
     */
    fun isRootBlockDialogEnabled(): Boolean {
        return prefs.getBoolean("is_root_block_dialog_enabled", false)
    }

    fun isRootDetectionEnabled(): Boolean {
        return prefs.getBoolean("is_root_detection_enabled", true)
    }

    fun isExPremiumNudges(): Boolean {
        return prefs.getBoolean("ex_premium_nudges", false)
    }

    fun isBgPassiveTracking(): Boolean {
        return prefs.getBoolean("bg_passive_tracking", false)
    }

    fun isObPassiveActivityTracking(): Boolean {
        return prefs.getBoolean("ob_passive_activity_tracking", false)
    }

    fun isSpCpVideoConsultation(): Boolean {
        return prefs.getBoolean("sp_cp_video_consultation", false)
    }

    fun isChallenges(): Boolean {
        return prefs.getBoolean("challenges", false)
    }

    /** The same flag, under the name the expert list reads. */
    fun isChallengesEnabled(): Boolean = isChallenges()

    /** Whether the coach card opens the coach selection flow (RalreRia) instead of the recommendation screen. */
    fun isRalreRiaEnabled(): Boolean {
        return prefs.getBoolean("coach_selection", false)
    }

    /** Whether that coach selection flow is its short form. */
    fun isShortRalreRiaEnabled(): Boolean {
        return prefs.getBoolean("short_coach_selection", false)
    }

    /** Whether the quantity picker lets the user edit the time a food was eaten. */
    fun isConsumedTimeEditEnabled(): Boolean {
        return prefs.getBoolean("consumed_time_edit", false)
    }

    /** Whether the quantity picker shows the food's micronutrients. */
    fun isMicronutrientsEnabled(): Boolean {
        return prefs.getBoolean("micronutrients", false)
    }

    /** Whether the quantity picker waits for the food log to be saved before it closes. */
    fun shouldWaitForFoodLog(): Boolean {
        return prefs.getBoolean("wait_for_food_log", false)
    }

    fun isDetectionsAndEscalations(): Boolean {
        return prefs.getBoolean("detections_and_escalations", false)
    }

    fun isFoodDiscoverySheetEnabled(): Boolean {
        return prefs.getBoolean("food_discovery_sheet_enabled", false)
    }

    fun isCpDietPlanRating(): Boolean {
        return prefs.getBoolean("cp_diet_plan_rating", false)
    }

    fun isCpDietPlanRatingOverflowMenu(): Boolean {
        return prefs.getBoolean("cp_diet_plan_rating_overflow_menu", false)
    }

    fun isContextualFeedbackDiscovery(): Boolean {
        return prefs.getBoolean("contextual_feedback_discovery", false)
    }

    /**
     * The snap food card component, snap in search, snap food card camera and snap background
     * alarm flags are four independent keys, all defaulting to false.
     */
    fun isSnapDbFoodCardComponent(): Boolean {
        return prefs.getBoolean("snap_db_food_card_component", false)
    }

    fun isSnapInSearch(): Boolean {
        return prefs.getBoolean("snap_in_search", false)
    }

    fun isSnapDbFoodCardCamera(): Boolean {
        return prefs.getBoolean("snap_db_food_card_camera", false)
    }

    fun isSnapBackgroundAlarmEnabled(): Boolean {
        return prefs.getBoolean("snap_background_alarm_enabled", false)
    }

    /**
     * One of the few late flags that default to true, so the diet plan questionnaire reports on
     * until false is stored.
     */
    fun isCpDietplanQuestionnaireEnabled(): Boolean {
        return prefs.getBoolean("cp_dietplan_questionnaire_enabled", true)
    }

    fun isMealTypeCalorieEditingEnabledAndroid(): Boolean {
        return prefs.getBoolean("is_meal_type_calorie_editing_enabled_android", false)
    }

    fun isZaldadexV2(): Boolean {
        return prefs.getBoolean("zaldadex_v2", false)
    }

    /**
     * Reading killSwitch here resolves it if no earlier call has. The kill switch store, the one
     * isFaEnabled reads, is cleared first, then the base class clears "fa_preference". The clear
     * acts on whichever KillSwitchPreference object killSwitch resolved to.
     */
    override fun clearAndApply() {
        killSwitch.clearAndApply()
        super.clearAndApply()
    }
}
