/*
 * Reads feature flags from the SharedPreferences store "fa_preference" through the prefs and
 * editor members inherited from BaseSharedPreference. Most members are getters that call
 * prefs.getBoolean with a fixed key and a default. A key that was never written therefore reports
 * its default, and each read fetches the stored value again instead of keeping one from
 * construction. Three var setters put a boolean and commit it at once, and editor()/editorFor()
 * hand the editor to writers elsewhere. One process-wide instance is built lazily, and clearing
 * the store also clears the KillSwitchPreference held as source, which isEventTrackingEnabled
 * reads instead of this store.
 */
package app.featureflags2

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseSyncUtils

/**
 * Locally stored feature flags, kept in the "fa_preference" store. Each flag is a one-line
 * accessor keyed by the flag's name.
 */
class FeatureFlagPreferences(context: Context) :
    BaseSharedPreference(context, "fa_preference") {

        // Clears the kill switch preferences together with this store.
        override fun clearAndApply() {
            // Reading source here forces its lazy initializer if nothing has touched it yet, so
            // KillSwitchPreference.getInstance() may first run during a clear. The kill switch
            // store is cleared before this one, so if that call throws, super.clearAndApply() is
            // never reached.
            source.clearAndApply()
            // Whatever super.clearAndApply() removes then reads back as each getter's default. For
            // example, dietLogBanner reads true and dietRiaCtas reads false until new values are
            // written.
            super.clearAndApply()
        }

    /**
     * The [KillSwitchPreference] that is cleared along with this store; resolved once, on first use.
     */
        val source: KillSwitchPreference by lazy { overrideSource ?: KillSwitchPreference.getInstance() }

    /**
     * Holds the process-wide instance and static helpers that Java code can call without an
     * object. overrideSource is read only by the source lazy of FeatureFlagPreferences, and while
     * it is null, source falls back to KillSwitchPreference.getInstance().
     */
    companion object {

        /**
         * Consulted once per FeatureFlagPreferences, the first time that object's source is read.
         * A value assigned after that has no effect on an object whose source is already resolved.
         */
        private var overrideSource: KillSwitchPreference? = null

        /**
         * Built on first access from whatever ApplicationWrapperHolder.context holds at that
         * moment, then kept for the life of the process. Kotlin's default lazy is synchronized, so
         * concurrent first reads still create a single object. The getter is renamed
         * sharedInstance for Java because a property named instance would otherwise compile to
         * getInstance(), which would clash with the function of that name.
         */
        @JvmStatic
        @get:JvmName("sharedInstance")
        val instance: FeatureFlagPreferences by lazy { FeatureFlagPreferences(ApplicationWrapperHolder.context) }

        /**
         * The same store as [instance], for callers that ask for it as a function.
         */
        @JvmStatic
        fun getInstance(): FeatureFlagPreferences = instance

        /**
         * Static bridge for Java callers that hold some FeatureFlagPreferences. It only returns
         * pref.editorFor(), which hands back the same editor property that pref.editor() returns.
         */
        @JvmStatic
        fun editorFor(pref: FeatureFlagPreferences): SharedPreferences.Editor = pref.editorFor()

        /** Food search events are sent in their second (v2) form. */
        @JvmStatic
        fun isSearchLoggingV2Enabled(): Boolean = instance.prefs.getBoolean("search_logging_v2", false)
    }

    // The flag writers in app.featureflags stage their values on the store's shared editor.
    fun editor(): SharedPreferences.Editor = editor

    /**
     * Returns the same editor property as editor(). Values put on a SharedPreferences.Editor reach
     * the store only after commit() or apply() is called on it, as the var setters at the end of
     * this class do with commit().
     */
    fun editorFor(): SharedPreferences.Editor = editor

    // Diet Log
    val dietLogBanner: Boolean get() = prefs.getBoolean("diet_log_banner", true)
    /**
     * A key that was never written returns the default given in the call. Before the first stored
     * flags arrive, this reads false while dietLogBanner above reads true.
     */
    val dietRiaCtas: Boolean get() = prefs.getBoolean("diet_ria_ctas", false)

    // Workout Log
    val workoutLogBanner: Boolean get() = prefs.getBoolean("workout_log_banner", true)
    /**
     * Workout plan flags default to false, unlike workoutLogBanner just above, which stays on
     * until a stored false replaces it.
     */
    val workoutPlanVideo: Boolean get() = prefs.getBoolean("workout_plan_video", false)
    /**
     * Reads its own key, separate from dietRiaCtas, so the workout set detail screen and the diet
     * log can differ for this flag.
     */
    val workoutSetDetailRiaCtas: Boolean get() = prefs.getBoolean("workout_set_detail_ria_ctas", false)

    // Yoga Log
    val yogaLogBanner: Boolean get() = prefs.getBoolean("yoga_log_banner", true)

    /** Food logs sync in the background: the auto-snap processing banner and snack bar stay hidden. */
    fun isFoodLogSyncEnabled(): Boolean = prefs.getBoolean("food_log_sync_enabled", false)

    // Snap review sheet

    /** The AI quick-fix entry on the snap review sheet. */
    fun isQuickAIFixEnabled(): Boolean = prefs.getBoolean("quick_ai_fix_enabled", false)

    /** Each food's portion text on the snap review sheet. */
    fun shouldShowFoodPortion(): Boolean = prefs.getBoolean("show_food_portion", false)

    /** The AI-edit tracker on the snap review sheet. */
    fun shouldShowSnapTracker(): Boolean = prefs.getBoolean("show_snap_tracker", false)

    // Weight

    /** The weight screen's + opens the add-weight bottom sheet instead of the manual entry screen. */
    fun weightBottomSheetEnabled(): Boolean = prefs.getBoolean("weight_bottom_sheet_enabled", false)

    // Dashboard tabs

    /** The home screen's A/B test variant, sent with the home tab visit event; empty when unset. */
    fun getHomeAbTest(): String = prefs.getString("home_ab_test", null).orEmpty()

    /**
     * Reads workout_set_enabled, a different key from diy_workout_set behind pelsaNoSet further
     * down, so the two flags can disagree.
     */
    fun isWorkoutSetEnabled(): Boolean = prefs.getBoolean("workout_set_enabled", false)

    /** The customized (navigations) bottom tab. */
    fun isCustomizedTabEnabled(): Boolean = prefs.getBoolean("customized_tab_enabled", false)

    /** The pro plan tab: enabled for the user, and shown once its config has arrived. */
    fun isProPlanTabEnabled(): Boolean = prefs.getBoolean("pro_plan_tab_enabled", false)

    /**
     * Reads its own show_pro_plan_tab key and does not consult isProPlanTabEnabled. The two-part
     * condition described above exists only where callers combine both getters.
     */
    fun shouldShowProPlanTab(): Boolean = prefs.getBoolean("show_pro_plan_tab", false)

    /** Plans (and the plans tab's coach call) come from the app config. */
    fun isConfigPlansEnabled(): Boolean = prefs.getBoolean("config_plans_enabled", false)

    /** The plan config switch the dashboard hands to PlanStatusHelper with the user's plan standing. */
    fun getPlanConfig(): Boolean = isConfigPlansEnabled()

    /** The plans tab's plan list (B2CFreeUserExpertFragment); off clears the cached plans and hides the carousel. */
    fun isPlansEnabled(): Boolean = prefs.getBoolean("plans_enabled", true)

    /** Pitched plans on the plans tab; with primary or discount pitching, DIY or low-cost cards are left out. */
    fun isPitchedPlansEnabled(): Boolean = prefs.getBoolean("pitched_plans_enabled", false)

    /**
     * Read independently of isPitchedPlansEnabled: nothing here requires pitched plans to be on
     * for this getter to return true.
     */
    fun isPitchedPrimaryEnabled(): Boolean = prefs.getBoolean("pitched_primary_enabled", false)

    /**
     * Like isPitchedPrimaryEnabled, this is its own key defaulting to false. Per the plans tab
     * note above, either one being true leaves out the DIY or low-cost cards.
     */
    fun isPitchedDiscountEnabled(): Boolean = prefs.getBoolean("pitched_discount_enabled", false)

    /** The DIY tab's consultation opens the smart plan (food PWA) screen instead of the feedback call. */
    val smartFoodPwaEnabled: Boolean get() = prefs.getBoolean("smart_food_pwa_enabled", false)

    /** The dashboard loads the CGM predicted graph. */
    fun isCgmPredictedGraphEnabled(): Boolean = prefs.getBoolean("cgm_predicted_graph", false)

    /** The snap (TalreLia) card on the dashboard. */
    fun isTalreLiaEnabled(): Boolean = prefs.getBoolean("talre_lia", false)

    /** Snap for freemium users. */
    fun isSnapFreemiumEnabled(): Boolean = prefs.getBoolean("snap_freemium", false)

    /** The dashboard's food card shows the feed cards of the dashboard response. */
    fun isDashboardFeedEnabled(): Boolean = prefs.getBoolean("dashboard_feed_enabled", false)

    /** The plan recommendation survey (ValbeVel) and its intro screen; off until the server's flags set it. */
    fun isValbeVelEnabled(): Boolean = prefs.getBoolean("valbe_vel_enabled", false)

    /** The workout plan's track-all row. */
    fun isWorkoutActionsEnabled(): Boolean = prefs.getBoolean("workout_actions", false)


    // Food Log
    val foodLogBanner: Boolean get() = prefs.getBoolean("food_log_banner", true)

    // AI Diet Plan
    val aiDietPlan: Boolean get() = prefs.getBoolean("ai_diet_plan", false)
    /**
     * This key is separate from aiDietPlan, so the paywall flag can be true while aiDietPlan is
     * false, since no getter here ties them together.
     */
    val aiDietPlanPaywall: Boolean get() = prefs.getBoolean("ai_diet_plan_paywall", false)
    /**
     * Also independent of aiDietPlanPaywall. With nothing stored, both paywall flags read false.
     */
    val aiDietPlanFullScreenPaywall: Boolean
        get() = prefs.getBoolean("ai_diet_plan_full_screen_paywall", false)

    // Plan detail screen
    val planDetailBanner: Boolean get() = prefs.getBoolean("plan_detail_banner", true)

    // Super wall
    val dorneTiaEnabled: Boolean get() = prefs.getBoolean("super_wall_enabled", true)
    /**
     * Reads super_wall_preload. Like dorneTiaEnabled above, which reads super_wall_enabled, it
     * defaults to true, so both stay on until a stored false replaces them.
     */
    val dorneTiaPreload: Boolean get() = prefs.getBoolean("super_wall_preload", true)

    // Disclaimers
    val disclaimers: Boolean get() = prefs.getBoolean("disclaimers", true)

    // RIA
    val riaDisclaimer: Boolean get() = prefs.getBoolean("ria_disclaimer", true)
    /**
     * Most RIA flags in this group default to true, so they stay on until a stored false arrives.
     */
    val riaPersona: Boolean get() = prefs.getBoolean("ria_persona", true)
    /**
     * Reads its own key rather than deriving from riaPersona, so the new tag can still read true
     * after riaPersona is stored as false.
     */
    val riaPersonaNewTag: Boolean get() = prefs.getBoolean("ria_persona_new_tag", true)
    /**
     * Defaults to true, unlike riaVoice further down, which reads ria_voice with a false default.
     */
    val riaChatMicrophone: Boolean get() = prefs.getBoolean("ria_chat_microphone", true)

    /**
     * Defaults to false, so the v2 form stays off until a stored true arrives.
     */
    val netPromoterScoreV2: Boolean get() = prefs.getBoolean("net_promoter_score_v2", false)

    /**
     * Reads the coach_selection_questionnaire key with a default of true. Search by that key, not
     * the property name, when tracing where it is written.
     */
    val ralreRiaQuestionnaire: Boolean
        get() = prefs.getBoolean("coach_selection_questionnaire", true)

    /**
     * The DIY flags here each read their own key and default to false.
     */
    val diyPremiumWorkoutPlan: Boolean get() = prefs.getBoolean("diy_premium_workout_plan", false)
    val diyPremiumDietPlan: Boolean get() = prefs.getBoolean("diy_premium_diet_plan", false)
    val diyDefaultHomeTab: Boolean get() = prefs.getBoolean("diy_default_home_tab", false)
    val diyStripeFlow: Boolean get() = prefs.getBoolean("diy_stripe_flow", false)
    /**
     * Reads diy_workout_set. pelsaNoSetSearch below reads diy_workout_set_search with the opposite
     * default, so with neither key stored this reads false and that one true.
     */
    val pelsaNoSet: Boolean get() = prefs.getBoolean("diy_workout_set", false)
    /**
     * Independent of pelsaNoSet: a stored false there does not turn this one off.
     */
    val pelsaNoSetSearch: Boolean
        get() = prefs.getBoolean("diy_workout_set_search", true)
    /**
     * Defaults to false until a stored value says otherwise.
     */
    val diyFrequentlyTrackedEnabled: Boolean
        get() = prefs.getBoolean("diy_frequently_tracked_enabled", false)
    /**
     * The key carries the _android suffix, so writers must use that exact string. A key without
     * the suffix is never seen here, and the getter keeps returning false.
     */
    val isMealTypeCalorieEditingEnabledAndroid: Boolean
        get() = prefs.getBoolean("is_meal_type_calorie_editing_enabled_android", false)

    /**
     * Defaults to false.
     */
    val riaInOneConnect: Boolean get() = prefs.getBoolean("ria_in_one_connect", false)
    /**
     * Each OTP verification flag in this group has its own key and defaults to false. Storing true
     * for one flow leaves the others off.
     */
    val scheduleCallOtpVerificationEnabled: Boolean
        get() = prefs.getBoolean("schedule_call_otp_verification_enabled", false)
    /**
     * Checkout's OTP flag, separate from the schedule-call one above.
     */
    val checkoutOtpVerificationEnabled: Boolean
        get() = prefs.getBoolean("checkout_otp_verification_enabled", false)
    /**
     * Independent key, default false.
     */
    val communicationChannelOtpVerificationEnabled: Boolean
        get() = prefs.getBoolean("communication_channel_otp_verification_enabled", false)
    /**
     * Independent key, default false.
     */
    val partnerCampaignOtpVerificationEnabled: Boolean
        get() = prefs.getBoolean("partner_campaign_otp_verification_enabled", false)
    /**
     * Independent key, default false.
     */
    val feedbackCallOtpVerificationEnabled: Boolean
        get() = prefs.getBoolean("feedback_call_otp_verification_enabled", false)

    /**
     * Defaults to false.
     */
    val contextualFeedbackDiscovery: Boolean
        get() = prefs.getBoolean("contextual_feedback_discovery", false)

    /**
     * Default false. Note that isEventTrackingEnabled reads a different store altogether.
     */
    val appAnalyticsLogging: Boolean get() = prefs.getBoolean("app_analytics_logging", false)
    /**
     * A function rather than a property, but read the same way: the stored fcm_payload_logging
     * value, or false.
     */
    fun isFcmPayloadLoggingEnabled(): Boolean = prefs.getBoolean("fcm_payload_logging", false)
    /**
     * Defaults to false.
     */
    val adwordsInappConversionTracking: Boolean get() = prefs.getBoolean("adwords_inapp_conversion_tracking", false)

    /**
     * The checkout and onboarding referral code flows read separate keys, both false when unset.
     */
    val shouldShowReferralCodeCheckoutFlow: Boolean get() = prefs.getBoolean("should_show_referral_code_checkout_flow", false)
    /**
     * Independent of the checkout flag above.
     */
    val shouldShowReferralCodeObFlow: Boolean get() = prefs.getBoolean("should_show_referral_code_ob_flow", false)

    /**
     * Defaults to false.
     */
    val usShowcasePlans: Boolean get() = prefs.getBoolean("us_showcase_plans", false)
    /**
     * Defaults to false.
     */
    val zaldadexV2: Boolean get() = prefs.getBoolean("zaldadex_v2", false)

    /**
     * The two testimonial flags read separate keys, both true by default.
     */
    val testimonialFeeds: Boolean get() = prefs.getBoolean("testimonial_feeds", true)
    /**
     * Can be stored false while testimonialFeeds stays true, or the reverse.
     */
    val testimonials: Boolean get() = prefs.getBoolean("testimonials", true)

    /*
     * Coach
     * */
    val coachesFromConfig: Boolean get() = prefs.getBoolean("coaches_from_config", true)
    /**
     * Reads its own key rather than coachesFromConfig, so this can be true while coachesFromConfig
     * is false, or the reverse.
     */
    val plansCardCoachesFromConfig: Boolean get() = prefs.getBoolean("plans_card_coaches_from_config", true)
    /**
     * Defaults to true.
     */
    val coachesSection: Boolean get() = prefs.getBoolean("coaches_section", true)
    /**
     * Defaults to true.
     */
    val coachPlanOnboarding: Boolean get() = prefs.getBoolean("coach_plan_onboarding", true)

    /**
     * Defaults to false.
     */
    val oneConnectNudges: Boolean get() = prefs.getBoolean("one_connect_nudges", false)

    /**
     * Defaults to false.
     */
    val dataExport: Boolean get() = prefs.getBoolean("data_export", false)

    /**
     * Defaults to true.
     */
    val immunityTab: Boolean get() = prefs.getBoolean("immunity_tab", true)

    /**
     * Defaults to false.
     */
    val diyConsultationScreen: Boolean get() = prefs.getBoolean("diy_consultation_screen", false)

    /**
     * Reads the pro_tab_visibility key, and fenvaTorScreen below reads pro_tab_screen. The two are
     * separate keys, both false when unset.
     */
    val fenvaTorVisibility: Boolean get() = prefs.getBoolean("pro_tab_visibility", false)
    /**
     * Independent of fenvaTorVisibility.
     */
    val fenvaTorScreen: Boolean get() = prefs.getBoolean("pro_tab_screen", false)

    /**
     * These are two separate user choice billing keys with opposite defaults. With nothing stored,
     * playStoreUserChoiceBilling reads false and userChoiceBilling reads true.
     */
    val playStoreUserChoiceBilling: Boolean get() = prefs.getBoolean("play_store_user_choice_billing", false)
    /**
     * Defaults to true.
     */
    val userChoiceBilling: Boolean get() = prefs.getBoolean("user_choice_billing", true)

    /**
     * Defaults to true.
     */
    val nourishCardShowEmptyMacros: Boolean get() = prefs.getBoolean("nourish_card_show_empty_macros", true)

    /**
     * Defaults to false.
     */
    val playStoreCustomUserRatingScreen: Boolean get() = prefs.getBoolean("play_store_custom_user_rating_screen", false)

    /**
     * Defaults to false.
     */
    val screenRecording: Boolean get() = prefs.getBoolean("screen_recording", false)

    /**
     * Defaults to true, while both delete account flags below default to false.
     */
    val updateEmail: Boolean get() = prefs.getBoolean("update_email", true)
    /**
     * This key is independent of webDeleteAccount below.
     */
    val deleteAccount: Boolean get() = prefs.getBoolean("delete_account", false)
    /**
     * Defaults to false.
     */
    val webDeleteAccount: Boolean get() = prefs.getBoolean("web_delete_account", false)

    /**
     * Defaults to false.
     */
    val diyIsUserStudioEligible: Boolean get() = prefs.getBoolean("diy_is_user_studio_eligible", false)

    /**
     * Defaults to false.
     */
    val riaV2BackendEnabled: Boolean get() = prefs.getBoolean("ria_v2_backend_enabled", false)

    /**
     * Defaults to false.
     */
    val riaInsightV3: Boolean get() = prefs.getBoolean("ria_insight_v3", false)

    // CGM
    val isCalibrationEnabled: Boolean get() = prefs.getBoolean("calibration", false)
    /**
     * Reads calibration_test_user, the same key as calibrationTestUser further down. Likewise,
     * isCalibrationEnabled and calibration share the calibration key, so each pair always returns
     * the same value.
     */
    val isCalibrationTestUser: Boolean get() = prefs.getBoolean("calibration_test_user", false)

    /**
     * Defaults to false.
     */
    val riaV2WhatsNewEnabled: Boolean get() = prefs.getBoolean("ria_v2_whats_new_enabled", false)
    /**
     * Defaults to false.
     */
    val diyLockOnClick: Boolean get() = prefs.getBoolean("diy_lock_on_click", false)

    /**
     * The general flag and the DIY-user flag below read separate keys, so either can be true
     * alone.
     */
    val isDortarixEnabled: Boolean get() = prefs.getBoolean("is_dortarix_enabled", false)
    /**
     * Independent of isDortarixEnabled.
     */
    val isDortarixEnabledForDiyUser: Boolean get() = prefs.getBoolean("is_dortarix_enabled_for_diy_user", false)
    /**
     * Defaults to false.
     */
    val isRentetorInsightsEnabled: Boolean get() = prefs.getBoolean("is_rentetor_insights_enabled", false)

    /**
     * Defaults to false.
     */
    val rentetorVisibleForQuantityPicker: Boolean get() = prefs.getBoolean("rentetor_visible_for_quantity_picker", false)

    /**
     * Recipe search defaults to true, while recipesEnabled below defaults to false. The two keys
     * are not linked here.
     */
    val showRecipeSearch: Boolean get() = prefs.getBoolean("show_recipe_search", true)

    /**
     * Defaults to false.
     */
    val recipesEnabled: Boolean get() = prefs.getBoolean("recipes_enabled", false)

    /**
     * Reads the lordevel_enabled key, which shares no words with the property name. Search by key
     * when looking for where it is written.
     */
    val valtaRiaEnabled: Boolean get() = prefs.getBoolean("lordevel_enabled", false)

    /**
     * Defaults to true.
     */
    val isRtcLandingVideoScreenEnabled: Boolean get() = prefs.getBoolean("is_rtc_landing_video_screen_enabled", true)

    /**
     * Defaults to true.
     */
    val isInAppCgmApplicationEnabled: Boolean get() = prefs.getBoolean("is_in_app_cgm_application_enabled", true)

    /**
     * cgm and cgmOffset read separate keys, both false when unset.
     */
    val cgm: Boolean get() = prefs.getBoolean("cgm", false)
    /**
     * Independent of cgm.
     */
    val cgmOffset: Boolean get() = prefs.getBoolean("cgm_offset", false)

    /**
     * Medicine and sleep trackers default to true, and their go-premium screens default to false.
     */
    val medicineTracker: Boolean get() = prefs.getBoolean("medicine_tracker", true)
    /**
     * Defaults to false.
     */
    val medicineGoPremiumScreen: Boolean get() = prefs.getBoolean("medicine_go_premium_screen", false)
    /**
     * Defaults to true.
     */
    val medicineReminder: Boolean get() = prefs.getBoolean("medicine_reminder", true)
    /**
     * Reads reminders_enabled, not the reminders key behind the reminders property further down.
     * The two can hold different values.
     */
    val isRemindersEnabled: Boolean get() = prefs.getBoolean("reminders_enabled", true)
    /**
     * Defaults to true.
     */
    val sleepTracker: Boolean get() = prefs.getBoolean("sleep_tracker", true)
    /**
     * Defaults to false.
     */
    val sleepGoPremiumScreen: Boolean get() = prefs.getBoolean("sleep_go_premium_screen", false)
    /**
     * Same calibration key as isCalibrationEnabled, so both properties return one stored value.
     */
    val calibration: Boolean get() = prefs.getBoolean("calibration", false)
    /**
     * Same calibration_test_user key as isCalibrationTestUser.
     */
    val calibrationTestUser: Boolean get() = prefs.getBoolean("calibration_test_user", false)
    /**
     * A separate key from calibration, also false when unset.
     */
    val calibrationApiEnabled: Boolean get() = prefs.getBoolean("calibration_api_enabled", false)

    /**
     * Defaults to true.
     */
    val foodForceSyncEnabled: Boolean get() = prefs.getBoolean("food_force_sync_enabled", true)
    /**
     * Defaults to true.
     */
    val lowStorageWarning: Boolean get() = prefs.getBoolean("low_storage_warning", true)
    /**
     * Defaults to false.
     */
    val timelineEnabled: Boolean get() = prefs.getBoolean("timeline_enabled", false)
    /**
     * Defaults to true.
     */
    val dailyReport: Boolean get() = prefs.getBoolean("daily_report", true)
    /**
     * Defaults to false.
     */
    val isWebPaymentV2Enabled: Boolean get() = prefs.getBoolean("is_web_payment_v2_enabled", false)

    /**
     * Defaults to false.
     */
    val rollingLogEnabled: Boolean get() = prefs.getBoolean("rolling_log_enabled", false)

    /**
     * Defaults to false.
     */
    val emailVerificationEnabled: Boolean
        get() = prefs.getBoolean("email_verification_enabled", false)

    /**
     * Defaults to false.
     */
    val aiFoodSearchEnabled: Boolean get() = prefs.getBoolean("ai_food_search_enabled", false)

    /**
     * The meal edit, meal quantity and bottom sheet tracking flags default to true, and the
     * discovery sheet defaults to false.
     */
    val isMealEditEnabled: Boolean get() = prefs.getBoolean("is_meal_edit_enabled", true)
    /**
     * Defaults to true.
     */
    val isMealQuantityEnabled: Boolean get() = prefs.getBoolean("is_meal_quantity_enabled", true)
    /**
     * Defaults to true.
     */
    val isFoodTrackingFromBottomSheetEnabled: Boolean get() = prefs.getBoolean("is_food_tracking_from_bottom_sheet_enabled", true)
    /**
     * Defaults to false.
     */
    val foodDiscoverySheetEnabled: Boolean get() = prefs.getBoolean("food_discovery_sheet_enabled", false)

    /**
     * Defaults to false, while videoCalling below defaults to true. The two keys are separate.
     */
    val zoomVideoCallEnabled: Boolean get() = prefs.getBoolean("zoom_video_call_enabled", false)
    /**
     * Defaults to true.
     */
    val videoCalling: Boolean get() = prefs.getBoolean("video_calling", true)
    /**
     * Defaults to false.
     */
    val isVideoCallObEnabled: Boolean get() = prefs.getBoolean("is_video_call_ob_enabled", false)
    /** The video call onboarding shows the coach-selected feedback screen before call booking. */
    val directRalriTixFeedback: Boolean get() = prefs.getBoolean("direct_ralritix_feedback", false)

    /**
     * Defaults to false.
     */
    val isBookedCallsToDialerEnabled: Boolean get() = prefs.getBoolean("is_booked_calls_to_dialer_enabled", false)
    /**
     * Defaults to false.
     */
    val isNightCallConfigEnabled: Boolean get() = prefs.getBoolean("is_night_call_config_enabled", false)

    /**
     * Defaults to true.
     */
    val autoSetupReminders: Boolean get() = prefs.getBoolean("auto_setup_reminders", true)
    /**
     * Reads the reminders key, separate from reminders_enabled behind isRemindersEnabled.
     */
    val reminders: Boolean get() = prefs.getBoolean("reminders", true)
    /**
     * Defaults to true.
     */
    val weightTracking: Boolean get() = prefs.getBoolean("weight_tracking", true)
    /**
     * Defaults to false.
     */
    val androidReleaseReview: Boolean get() = prefs.getBoolean("android_release_review", false)

    /**
     * Reads manual_snap_snack_bar_loader, a key whose words differ from the property name.
     */
    val dorvaTraSnackBarLoader: Boolean get() = prefs.getBoolean("manual_snap_snack_bar_loader", false)

    /**
     * Defaults to true.
     */
    val gfitTroubleshootEnabled: Boolean get() = prefs.getBoolean("gfit_troubleshoot_enabled", true)

    /**
     * Defaults to false.
     */
    val showV2CoachAvailability: Boolean get() = prefs.getBoolean("show_v2_coach_availability", false)
    /**
     * Reads reset_active_choice_cache, a key whose words differ from the property name.
     */
    val resetDalvaTroCache: Boolean get() = prefs.getBoolean("reset_active_choice_cache", false)
    /**
     * Defaults to false.
     */
    val omronTrackerEnabled: Boolean get() = prefs.getBoolean("omron_tracker_enabled", false)
    /**
     * Defaults to true, while the more specific passive tracking flags below default to false.
     */
    val passiveTrackingEnabled: Boolean get() = prefs.getBoolean("passive_tracking_enabled", true)
    /**
     * blood_glucose_passive_tracking and bg_passive_tracking, read on the next line, are two
     * different keys, so these two getters can disagree.
     */
    val bloodGlucosePassiveTracking: Boolean get() = prefs.getBoolean("blood_glucose_passive_tracking", false)
    /**
     * Independent of bloodGlucosePassiveTracking.
     */
    val bgPassiveTracking: Boolean get() = prefs.getBoolean("bg_passive_tracking", false)
    /**
     * Reads ob_passive_activity_tracking, separate from ob_passive_tracking behind
     * obPassiveTracking below.
     */
    val obPassiveActivityTracking: Boolean get() = prefs.getBoolean("ob_passive_activity_tracking", false)
    /**
     * Defaults to true.
     */
    val snapReviewDisclaimer: Boolean get() = prefs.getBoolean("snap_review_disclaimer", true)
    /**
     * Defaults to false.
     */
    val dietPlanRating: Boolean get() = prefs.getBoolean("diet_plan_rating", false)
    /**
     * Independent of obPassiveActivityTracking.
     */
    val obPassiveTracking: Boolean get() = prefs.getBoolean("ob_passive_tracking", false)
    /**
     * Defaults to false.
     */
    val quickFlowEnabled: Boolean get() = prefs.getBoolean("quick_flow_enabled", false)
    /**
     * Defaults to false.
     */
    val oneConnectVoiceNote: Boolean get() = prefs.getBoolean("one_connect_voice_note", false)

    /**
     * Defaults to false.
     */
    val collapsedPill: Boolean get() = prefs.getBoolean("collapsed_pill", false)
    /**
     * Defaults to false.
     */
    val exPremiumNudges: Boolean get() = prefs.getBoolean("ex_premium_nudges", false)

    /**
     * Defaults to true, while the more specific health data flags default to false.
     */
    val healthData: Boolean get() = prefs.getBoolean("health_data", true)
    /**
     * Defaults to false.
     */
    val healthAppWeightTracking: Boolean get() = prefs.getBoolean("health_app_weight_tracking", false)
    /**
     * Defaults to false.
     */
    val snapInSearch: Boolean get() = prefs.getBoolean("snap_in_search", false)
    /**
     * Defaults to false.
     */
    val healthDataSourceFilter: Boolean get() = prefs.getBoolean("health_data_source_filter", false)
    /**
     * Reads auto_snap_insights. The draraRo* getters in this class all read auto_snap_* keys.
     */
    val draraRoInsights: Boolean get() = prefs.getBoolean("auto_snap_insights", false)
    /**
     * Both libre pro scan flags default to true.
     */
    val libreProScanOptimised: Boolean get() = prefs.getBoolean("libre_pro_scan_optimised", true)
    /**
     * Independent of libreProScanOptimised.
     */
    val libreProScan: Boolean get() = prefs.getBoolean("libre_pro_scan", true)
    /**
     * Reads auto_snap_feature_available, distinct from auto_snap_feature_enabled behind
     * isDraraRoFeatureEnabled.
     */
    val draraRoFeatureAvailable: Boolean get() = prefs.getBoolean("auto_snap_feature_available", false)
    /**
     * Defaults to false.
     */
    val androidSmartPlanTurnOff: Boolean get() = prefs.getBoolean("android_smart_plan_turn_off", false)
    /**
     * Defaults to false.
     */
    val androidLowCostPlanTurnOff: Boolean get() = prefs.getBoolean("android_low_cost_plan_turn_off", false)
    /**
     * Reads auto_snap_signup_ob.
     */
    val draraRoSignupOb: Boolean get() = prefs.getBoolean("auto_snap_signup_ob", false)
    /**
     * Reads snap_in_search_food_track_bottom_sheet, separate from snap_in_search behind
     * snapInSearch.
     */
    val snapInSearchElsaLorBottomSheet: Boolean get() = prefs.getBoolean("snap_in_search_food_track_bottom_sheet", false)
    /**
     * Defaults to false.
     */
    val healthDataOtherTrackers: Boolean get() = prefs.getBoolean("health_data_other_trackers", false)
    /**
     * Reads snap_insight_disclaimer with a default of true.
     */
    val torvaViaDisclaimer: Boolean get() = prefs.getBoolean("snap_insight_disclaimer", true)
    /**
     * Defaults to false.
     */
    val snapBackgroundAlarmEnabled: Boolean get() = prefs.getBoolean("snap_background_alarm_enabled", false)

    /**
     * Defaults to false.
     */
    val diyFoodClickAbTestEnabled: Boolean get() = prefs.getBoolean("diy_food_click_ab_test_enabled", false)
    /**
     * Defaults to false.
     */
    val diySwapFoodEnabled: Boolean get() = prefs.getBoolean("diy_swap_food_enabled", false)
    /**
     * Defaults to false.
     */
    val timeBasedTracking: Boolean get() = prefs.getBoolean("time_based_tracking", false)
    /**
     * Reads is_manual_snap_available.
     */
    val isDorvaTraAvailable: Boolean get() = prefs.getBoolean("is_manual_snap_available", false)
    /**
     * Same key as the draraRoFeatureEnabled var at the end of the class, so a value set through
     * that setter is what this getter returns.
     */
    val isDraraRoFeatureEnabled: Boolean get() = prefs.getBoolean("auto_snap_feature_enabled", false)
    /**
     * Defaults to false.
     */
    val foodInsightsFab: Boolean get() = prefs.getBoolean("food_insights_fab", false)
    /**
     * Reads auto_snap_feature_in_search.
     */
    val draraRoFeatureInSearch: Boolean get() = prefs.getBoolean("auto_snap_feature_in_search", false)

    /*
     * Onboarding Section
     * */
    val planRecommendation: Boolean get() = prefs.getBoolean("plan_recommendation", true)
    /**
     * Defaults to false, unlike planRecommendation just above.
     */
    val shortenedOnboarding: Boolean get() = prefs.getBoolean("shortened_onboarding", false)
    /**
     * Defaults to false.
     */
    val multiScreenOnboarding: Boolean get() = prefs.getBoolean("multi_screen_onboarding", false)
    /**
     * Defaults to false.
     */
    val isFreemiumChipInfoEnabled: Boolean get() = prefs.getBoolean("is_freemium_chip_info_enabled", false)
    /** The food card's reminder hook (a day with food logged and a reminder still to set). */
    fun isFoodReminderHookEnabled(): Boolean = prefs.getBoolean("food_reminder_hook", false)
    /**
     * Defaults to false.
     */
    val webPremiumOnboarding: Boolean get() = prefs.getBoolean("web_premium_onboarding", false)

    /**
     * Defaults to false.
     */
    val dietCoachWhatsappChat: Boolean get() = prefs.getBoolean("diet_coach_whatsapp_chat", false)
    /**
     * Scheduler flags read separate keys. The landing screen flag defaults to true even though
     * isSchedulerEnabled defaults to false.
     */
    val isSchedulerEnabled: Boolean get() = prefs.getBoolean("is_scheduler_enabled", false)
    /**
     * Defaults to true.
     */
    val isSchedulerLandingScreenEnabled: Boolean get() = prefs.getBoolean("is_scheduler_landing_screen_enabled", true)
    /**
     * Defaults to false.
     */
    val isSchedulerCallNowOptionEnabled: Boolean get() = prefs.getBoolean("is_scheduler_call_now_option_enabled", false)
    /**
     * Defaults to false.
     */
    val isSchedulerReturningUserEnabled: Boolean get() = prefs.getBoolean("is_scheduler_returning_user_enabled", false)
    /**
     * With nothing stored, root detection reads true and the block dialog reads false.
     */
    val isRootBlockDialogEnabled: Boolean get() = prefs.getBoolean("is_root_block_dialog_enabled", false)
    /**
     * Defaults to true.
     */
    val isRootDetectionEnabled: Boolean get() = prefs.getBoolean("is_root_detection_enabled", true)
    /**
     * Defaults to false.
     */
    val detectionsAndEscalations: Boolean get() = prefs.getBoolean("detections_and_escalations", false)

    /**
     * Most cp diet plan flags default to true. The two rating flags default to false.
     */
    val cpDietPlanCallFlow: Boolean get() = prefs.getBoolean("cp_diet_plan_call_flow", true)
    /**
     * Defaults to true.
     */
    val cpDietPlanMessageFlow: Boolean get() = prefs.getBoolean("cp_diet_plan_message_flow", true)
    /**
     * Defaults to true.
     */
    val cpDietPlanCoachConnect: Boolean get() = prefs.getBoolean("cp_diet_plan_coach_connect", true)
    /**
     * Defaults to true.
     */
    val cpDietPlanAdditionalFeedback: Boolean
        get() = prefs.getBoolean("cp_diet_plan_additional_feedback", true)
    /**
     * Defaults to false.
     */
    val cpDietPlanRatingOverflowMenu: Boolean
        get() = prefs.getBoolean("cp_diet_plan_rating_overflow_menu", false)
    /**
     * Defaults to false.
     */
    val cpDietPlanRating: Boolean get() = prefs.getBoolean("cp_diet_plan_rating", false)
    /**
     * Defaults to true.
     */
    val cpDietplanQuestionnaireEnabled: Boolean
        get() = prefs.getBoolean("cp_dietplan_questionnaire_enabled", true)

    /**
     * The cp workout plan flags all default to true.
     */
    val cpWorkoutPlanCallFlow: Boolean get() = prefs.getBoolean("cp_workout_plan_call_flow", true)
    /**
     * Defaults to true.
     */
    val cpWorkoutPlanMessageFlow: Boolean
        get() = prefs.getBoolean("cp_workout_plan_message_flow", true)
    /**
     * Defaults to true.
     */
    val cpWorkoutPlanCoachConnect: Boolean
        get() = prefs.getBoolean("cp_workout_plan_coach_connect", true)
    /**
     * Defaults to true.
     */
    val cpWorkoutPlanAdditionalFeedback: Boolean
        get() = prefs.getBoolean("cp_workout_plan_additional_feedback", true)

    /**
     * The cpZenveTec* getters read cp_yoga_plan_* keys, all true when unset.
     */
    val cpZenveTecCallFlow: Boolean get() = prefs.getBoolean("cp_yoga_plan_call_flow", true)
    /**
     * Defaults to true.
     */
    val cpZenveTecMessageFlow: Boolean get() = prefs.getBoolean("cp_yoga_plan_message_flow", true)
    /**
     * Defaults to true.
     */
    val cpZenveTecCoachConnect: Boolean get() = prefs.getBoolean("cp_yoga_plan_coach_connect", true)
    /**
     * Defaults to true.
     */
    val cpZenveTecAdditionalFeedback: Boolean
        get() = prefs.getBoolean("cp_yoga_plan_additional_feedback", true)

    /**
     * Defaults to true.
     */
    val ngGrowthBanner: Boolean get() = prefs.getBoolean("ng_growth_banner", true)

    /**
     * Defaults to true.
     */
    val yogaPlayer: Boolean get() = prefs.getBoolean("yoga_player", true)

    /**
     * Defaults to true.
     */
    val preferredCuisine: Boolean get() = prefs.getBoolean("preferred_cuisine", true)
    /**
     * Has no key of its own: it returns preferredCuisine and so always matches it.
     */
    val preferredCuisineBuild: Boolean get() = preferredCuisine

    /**
     * Defaults to true.
     */
    val communicationSettings: Boolean get() = prefs.getBoolean("communication_settings", true)

    /**
     * Defaults to false.
     */
    val cpRatings: Boolean get() = prefs.getBoolean("cp_ratings", false)
    /**
     * Defaults to false.
     */
    val obSurveyQuestion: Boolean get() = prefs.getBoolean("ob_survey_question", false)
    /**
     * Defaults to false.
     */
    val groupCallEligible: Boolean get() = prefs.getBoolean("group_call_eligible", false)
    /**
     * Defaults to true.
     */
    val healthConnect: Boolean get() = prefs.getBoolean("health_connect", true)
    /**
     * The component and camera flags read separate keys, both false when unset.
     */
    val snapDbFoodCardComponent: Boolean get() = prefs.getBoolean("snap_db_food_card_component", false)
    /**
     * Independent of snapDbFoodCardComponent.
     */
    val snapDbFoodCardCamera: Boolean get() = prefs.getBoolean("snap_db_food_card_camera", false)

    /**
     * Defaults to true, while spCpVideoConsultation below defaults to false.
     */
    val spConsultation: Boolean get() = prefs.getBoolean("sp_consultation", true)

    /**
     * Defaults to false.
     */
    val aiDietGuide: Boolean get() = prefs.getBoolean("ai_diet_guide", false)

    /**
     * Defaults to false.
     */
    val darkMode: Boolean get() = prefs.getBoolean("dark_mode", false)
    /**
     * Defaults to false.
     */
    val spCpVideoConsultation: Boolean get() = prefs.getBoolean("sp_cp_video_consultation", false)
    /**
     * Defaults to false.
     */
    val riaFabEnabled: Boolean get() = prefs.getBoolean("ria_fab_enabled", false)
    /**
     * Defaults to false.
     */
    val iflAutoKeyboard: Boolean get() = prefs.getBoolean("ifl_auto_keyboard", false)

    /**
     * Defaults to false.
     */
    val gpbApi: Boolean get() = prefs.getBoolean("gpb_api", false)
    /**
     * Reads first_food_track_reminder_screen with a default of true.
     */
    val firstElsaLorReminderScreen: Boolean
        get() = prefs.getBoolean("first_food_track_reminder_screen", true)
    /**
     * Defaults to false.
     */
    val firstTimeExpEnabled: Boolean get() = prefs.getBoolean("first_time_exp_enabled", false)
    /**
     * Defaults to false.
     */
    val riaVoice: Boolean get() = prefs.getBoolean("ria_voice", false)
    /**
     * Reads the water_tag key, which does not match the property name.
     */
    val mellaLor: Boolean get() = prefs.getBoolean("water_tag", false)
    /**
     * Defaults to true.
     */
    val hcDashboardCard: Boolean get() = prefs.getBoolean("hc_dashboard_card", true)

    /**
     * Reads mol_pay with a default of true.
     */
    val welreNex: Boolean get() = prefs.getBoolean("mol_pay", true)
    /**
     * Defaults to false.
     */
    val newDashboard: Boolean get() = prefs.getBoolean("new_dashboard", false)
    /**
     * Defaults to false.
     */
    val nextGenBottomNav: Boolean get() = prefs.getBoolean("next_gen_bottom_nav", false)
    /**
     * Defaults to true.
     */
    val betaTagEnabled: Boolean get() = prefs.getBoolean("beta_tag_enabled", true)

    /**
     * Defaults to true.
     */
    val foodInsights: Boolean get() = prefs.getBoolean("food_insights", true)

    /*
     * Global Features
     * */
    val globalFeeds: Boolean get() = prefs.getBoolean("global_feeds", true)
    /**
     * globalFeeds and feeds read separate keys, both true when unset. isFeedsTabEnabled below
     * defaults to false.
     */
    val feeds: Boolean get() = prefs.getBoolean("feeds", true)
    /** The feeds bottom tab (beside the feed sections inside other screens). */
    val isFeedsTabEnabled: Boolean get() = prefs.getBoolean("feeds_tab", false)

    /**
     * Defaults to true.
     */
    val customFeeds: Boolean get() = prefs.getBoolean("custom_feeds", true)
    /**
     * Defaults to true.
     */
    val coachMentionEnabled: Boolean get() = prefs.getBoolean("coach_mention_enabled", true)
    /**
     * Defaults to true.
     */
    val freshchatEnabled: Boolean get() = prefs.getBoolean("freshchat_enabled", true)
    /**
     * Defaults to true.
     */
    val miniVideoPlayer: Boolean get() = prefs.getBoolean("mini_video_player", true)

    /**
     * Reads enhanced_coach_selection with a default of true.
     */
    val enhancedRalreRia: Boolean get() = prefs.getBoolean("enhanced_coach_selection", true)
    /**
     * Defaults to true.
     */
    val ifl: Boolean get() = prefs.getBoolean("ifl", true)
    /**
     * Defaults to true.
     */
    val foodTracking: Boolean get() = prefs.getBoolean("food_tracking", true)
    /**
     * Defaults to false.
     */
    val foodDbSearchOnlineOnly: Boolean get() = prefs.getBoolean("food_db_search_online_only", false)
    /**
     * Defaults to false.
     */
    val barcodeScanning: Boolean get() = prefs.getBoolean("barcode_scanning", false)
    /**
     * Defaults to true.
     */
    val googlePlacesSearch: Boolean get() = prefs.getBoolean("google_places_search", true)
    /** Whether app events are stored for upload (the "is_caching_analytics_enabled" kill switch, on by default). */
    fun isEventTrackingEnabled(): Boolean = source.prefs.getBoolean("is_caching_analytics_enabled", true)
    /**
     * Function form of googlePlacesSearch. It re-reads google_places_search on every call, so it
     * is true until a stored false arrives.
     */
    fun isGooglePlacesSearch(): Boolean = googlePlacesSearch

    /** True while the stored flags come from today's feature availability fetch. */
    fun isFeatureAvailabilityFresh(): Boolean =
        !BaseSyncUtils.checkCanSyncForToday(LastSyncPreference.getInstance().getFeatureAvailabilityFetchTs())
    /**
     * Defaults to false.
     */
    val snapCameraOnboarding: Boolean get() = prefs.getBoolean("snap_camera_onboarding", false)
    /**
     * Defaults to true.
     */
    val pauseReminderEnabled: Boolean get() = prefs.getBoolean("pause_reminder_enabled", true)
    /**
     * Reads the photo_tagging key.
     */
    val gardeLin: Boolean get() = prefs.getBoolean("photo_tagging", false)

    /**
     * Defaults to false.
     */
    val onlineTracking: Boolean get() = prefs.getBoolean("online_tracking", false)
    /**
     * onlineFoodTrackingAvailable below needs this and onlineTracking both true. For example,
     * onlineTracking true with this false gives false.
     */
    val onlineFoodTracking: Boolean get() = prefs.getBoolean("online_food_tracking", false)

    // Both online tracking and online food tracking are switched on
    val onlineFoodTrackingAvailable: Boolean get() = onlineTracking && onlineFoodTracking

    /**
     * Defaults to false.
     */
    val hideTopNavBar: Boolean get() = prefs.getBoolean("hide_top_nav_bar", false)
    /**
     * Defaults to false.
     */
    val challenges: Boolean get() = prefs.getBoolean("challenges", false)
    /**
     * The key keeps the spelling comparision, so writers must match it exactly.
     */
    val comparisionExpertCard: Boolean get() = prefs.getBoolean("comparision_expert_card", true)
    /**
     * Reads the smart_scale key.
     */
    val garbeRio: Boolean get() = prefs.getBoolean("smart_scale", false)
    /**
     * Reads the ixtevo_tags key.
     */
    val calleZa: Boolean get() = prefs.getBoolean("ixtevo_tags", false)
    /**
     * Defaults to false.
     */
    val whatsappCoachChat: Boolean get() = prefs.getBoolean("whatsapp_coach_chat", false)
    /**
     * Defaults to false.
     */
    val nutritionInsights: Boolean get() = prefs.getBoolean("nutrition_insights", false)
    /**
     * Both Google Fit flags default to true.
     */
    val googleFit: Boolean get() = prefs.getBoolean("google_fit", true)
    /**
     * Independent of googleFit.
     */
    val googleFitSwitchBanner: Boolean get() = prefs.getBoolean("google_fit_switch_banner", true)
    /**
     * Defaults to false.
     */
    val isLowCostUpgradeEnabled: Boolean get() = prefs.getBoolean("is_low_cost_upgrade_enabled", false)
    /**
     * Defaults to false.
     */
    val expertAudioChatSubmit: Boolean get() = prefs.getBoolean("expert_audio_chat_submit", false)
    /**
     * Defaults to false.
     */
    val journey: Boolean get() = prefs.getBoolean("journey", false)
    /**
     * Defaults to true.
     */
    val discounts: Boolean get() = prefs.getBoolean("discounts", true)
    /**
     * Defaults to false.
     */
    val subscriptionPayments: Boolean get() = prefs.getBoolean("subscription_payments", false)
    /**
     * Reads the swipe_banner key with a default of true.
     */
    val lorriLio: Boolean get() = prefs.getBoolean("swipe_banner", true)
    /**
     * The banner flags here each default to true.
     */
    val stepsBanner: Boolean get() = prefs.getBoolean("steps_banner", true)
    /**
     * Defaults to true.
     */
    val sleepBanner: Boolean get() = prefs.getBoolean("sleep_banner", true)
    /**
     * Defaults to true.
     */
    val fitnessBanner: Boolean get() = prefs.getBoolean("fitness_banner", true)
    /**
     * Defaults to true.
     */
    val mealBanner: Boolean get() = prefs.getBoolean("meal_banner", true)

    /**
     * Each WhatsApp chat flag has its own key and defaults to false, as does dietCoachWhatsappChat
     * above.
     */
    val yogaCoachWhatsappChat: Boolean get() = prefs.getBoolean("yoga_coach_whatsapp_chat", false)
    /**
     * Defaults to false.
     */
    val fitnessCoachWhatsappChat: Boolean get() = prefs.getBoolean("fitness_coach_whatsapp_chat", false)
    /**
     * Defaults to false.
     */
    val doctorWhatsappChat: Boolean get() = prefs.getBoolean("doctor_whatsapp_chat", false)

    /**
     * One-to-one consultation flags are per expert type, each with its own key and a false
     * default.
     */
    val oneToOneConsultationDietitian: Boolean get() = prefs.getBoolean("one_to_one_consultation_dietitian", false)
    /**
     * Defaults to false.
     */
    val oneToOneConsultationDoctor: Boolean get() = prefs.getBoolean("one_to_one_consultation_doctor", false)
    /**
     * Defaults to false.
     */
    val oneToOneConsultationFitnessExpert: Boolean get() = prefs.getBoolean("one_to_one_consultation_fitness_expert", false)
    /**
     * Defaults to false.
     */
    val oneToOneConsultationYogaExpert: Boolean get() = prefs.getBoolean("one_to_one_consultation_yoga_expert", false)

    /**
     * Reads yoga_plan_rating.
     */
    val zenveTecRating: Boolean get() = prefs.getBoolean("yoga_plan_rating", false)
    /**
     * Defaults to false.
     */
    val diagnostics: Boolean get() = prefs.getBoolean("diagnostics", false)

    /**
     * Defaults to true.
     */
    val upgradeCard: Boolean get() = prefs.getBoolean("upgrade_card", true)

    /**
     * The getter reads the same auto_snap_feature_enabled key as isDraraRoFeatureEnabled, so both
     * report whatever this setter last stored.
     */
    var draraRoFeatureEnabled: Boolean
        get() = prefs.getBoolean("auto_snap_feature_enabled", false)
        set(value) {
            // Stages the value on the inherited editor. Nothing reaches the store until the commit
            // below.
            editor.putBoolean("auto_snap_feature_enabled", value)
            // commit() writes synchronously on the calling thread, unlike apply(), so the new
            // value is stored by the time the setter returns.
            editor.commit()
        }

    /**
     * The setter is declared before the getter, but both use workout_plan_rating. Declaration
     * order has no effect on behaviour.
     */
    var workoutPlanRating: Boolean
        set(value) {
            // Staged on the editor, then persisted by the commit on the next line.
            editor.putBoolean("workout_plan_rating", value)
            // A synchronous write, so a read right after this setter sees the new value.
            editor.commit()
        }
        get() = prefs.getBoolean("workout_plan_rating", false)

    /**
     * The getter returns false until this setter stores a value.
     */
    var termsConsentExistingUserV2: Boolean
        get() = prefs.getBoolean("terms_consent_existing_user_v2", false)
        set(value) {
            // Staged on the editor until the commit that follows.
            editor.putBoolean("terms_consent_existing_user_v2", value)
            // Blocks until written, so callers can read termsConsentExistingUserV2 immediately
            // after setting it.
            editor.commit()
        }
}
