/*
 * Holds feature switches and two integer settings read from the user feature-availability
 * response, each field bound to a JSON key by @SerializedName. The fields are private and have no
 * setters here, so their values come only from their initializers or from Gson's reflective
 * writes. A key the response omits leaves its field at the initializer, which is false for the
 * first block of flags and true for the rest. Callers read values through per-field getters or
 * through getConfig, which copies most fields into a fresh app.featureflags2.FeatureFlags.
 */
package app.availability

import com.google.gson.annotations.SerializedName

/**
 * Keep a no-argument constructor. If the class ever needed constructor arguments, Gson would
 * allocate it without running these initializers, and every omitted key would then read as false
 * or 0 instead of the values written here.
 */
class FeatureFlags {
    /**
     * Initializers run before parsing. For example, a body of only {"is_diy_enabled": true} gives
     * isDiyEnabled true, while isGarminEnabled stays false, isNpsEnabled stays true and
     * supportedMinVersion stays 639.
     */
    @SerializedName("is_pick_and_compress_video_enabled")
    private var isPickAndCompressVideoEnabled = false

    /**
     * The JSON name comes from the annotation string alone. Renaming the field keeps parsing
     * intact, while editing the string changes which key is read.
     */
    @SerializedName("is_dashboard_api_cache_enabled")
    private var isDashboardApiCacheEnabled = false

    @SerializedName("is_diy_enabled")
    private var isDiyEnabled = false

    /**
     * Stays off unless the response sends true; it is copied into the config as lowCostEnabled.
     */
    @SerializedName("is_low_cost_enabled")
    private var isLowCostEnabled = false

    /**
     * Its getter is the property isYoutubeAndroidEnabled, whose name does not mirror this field.
     */
    @SerializedName("is_new_in_app_youtube_android_enabled")
    private var isNewInAppYoutubeAndroidEnabled = false

    /**
     * This is a separate key from is_play_store_rating_nudge_android_enabled further down, which
     * starts true; each is parsed and copied on its own.
     */
    @SerializedName("is_play_store_dialog_enabled")
    private var isPlayStoreDialogEnabled = false

    /**
     * Keys need not carry the is_ prefix that the field names use; only the annotation string is
     * matched.
     */
    @SerializedName("ob_call_options_enabled")
    private var isObCallOptionsEnabled = false

    @SerializedName("garmin_enabled")
    private var isGarminEnabled = false

    @SerializedName("show_rate_app_dialog")
    private var isShowRateAppDialog = false

    /**
     * isRiaEnabled and isRiaEligible come from separate keys and are copied separately, so one can
     * be true while the other is false.
     */
    @SerializedName("is_ria_enabled")
    private var isRiaEnabled = false

    @SerializedName("is_ria_eligible")
    private var isRiaEligible = false

    @SerializedName("is_onboarding_ab_enabled")
    private var isOnboardingAbEnabled = false

    @SerializedName("is_streak_milestone_enabled")
    private var isStreakMilestoneEnabled = false

    /**
     * Both app analytics switches start false, so they stay off for any response that lacks their
     * keys.
     */
    @SerializedName("is_app_launch_analytics_android_enabled")
    private var isAppLaunchAnalyticsAndroidEnabled = false

    @SerializedName("is_app_session_analytics_android_enabled")
    private var isAppSessionAnalyticsAndroidEnabled = false

    /**
     * Every Boolean from here to the end of the class starts true, so an omitted key leaves the
     * feature on; the block above does the opposite.
     */
    @SerializedName("reminder_randomizer_enabled")
    private var isReminderRandomizerEnabled = true

    /**
     * Gson matches the annotation string exactly, so a server key spelled differently, for example
     * with an added is_ prefix, leaves this field at true.
     */
    @SerializedName("nps_enabled")
    private var isNpsEnabled = true

    @SerializedName("coach_referral_banner_enabled")
    private var isCoachReferralBannerEnabled = true

    @SerializedName("expert_chat_upload_enabled")
    private var isExpertChatUploadEnabled = true

    @SerializedName("customer_support_enabled")
    private var isCustomerSupportEnabled = true

    @SerializedName("is_direct_conversion_enabled")
    private var isDirectConversionEnabled = true

    @SerializedName("is_stripe_enabled")
    private var isStripeEnabled = true

    @SerializedName("is_samsung_health_enabled")
    private var isSamsungHealthEnabled = true

    /**
     * getConfig does not copy this field; only isReferralSplashEnabled() exposes it.
     */
    @SerializedName("is_referral_splash_enabled")
    private var isReferralSplashEnabled = true

    @SerializedName("is_trigger_info_splash_enabled")
    private var isTriggerInfoSplashEnabled = true

    @SerializedName("unauthorized_warning_enabled")
    private var isUnauthorizedWarningEnabled = true

    @SerializedName("dynamic_ria_card_for_cp")
    private var isDynamicRiaCardForCp = true

    /**
     * The JSON key and the field name differ; trace this value by the key string.
     */
    @SerializedName("is_group_chat_on_coach_tab_enabled")
    private var isGroupChatOnZenroViaEnabled = true

    /**
     * This is an Int, not a flag. It stays 639 when the key is absent, and both
     * getSupportedMinVersion and getConfig pass the number through unchanged.
     */
    @SerializedName("supported_min_version")
    private var supportedMinVersion = 639

    /**
     * getConfig writes this field to rentetorEnabled, whose casing differs from the field name.
     */
    @SerializedName("is_rentetor_enabled")
    private var isRenteTorEnabled = true

    @SerializedName("weekly_report_enabled")
    private var isWeeklyReportEnabled = true

    @SerializedName("reminder_auto_throttle_enabled")
    private var isReminderAutoThrottleEnabled = true

    /**
     * getConfig does not copy this field; only isBlockingDiary() exposes it.
     */
    @SerializedName("is_blocking_diary")
    private var isBlockingDiary = true

    @SerializedName("is_reminder_contextualization_enabled")
    private var isReminderContextualizationEnabled = true

    /**
     * getConfig does not copy this field; it is read only through isSplashBannerEnabled().
     */
    @SerializedName("is_splash_banner_enabled")
    private var isSplashBannerEnabled = true

    @SerializedName("is_user_pref_options_enabled")
    private var isUserPrefOptionsEnabled = true

    @SerializedName("meal_track_blocking_enabled")
    private var isMealTrackBlockingEnabled = true

    @SerializedName("medical_condition_removal_enabled")
    private var isMedicalConditionRemovalEnabled = true

    @SerializedName("alarm_clock_reminder_feature_enabled")
    private var isAlarmClockReminderFeatureEnabled = true

    /**
     * This Int keeps 15 when the key is absent. It is passed through as received, so whatever
     * integer the server sends, including zero, reaches callers.
     */
    @SerializedName("update_request_frequency")
    private var updateRequestFrequency = 15

    @SerializedName("is_location_update_enabled")
    private var isLocationUpdateEnabled = true

    @SerializedName("is_call_rating_enabled")
    private var isCallRatingEnabled = true

    /**
     * Each field reads only its own key and none is derived from another, so toggling one key in
     * the response never changes a different field here.
     */
    @SerializedName("is_centralized_messaging_system_enabled")
    private var isCentralizedMessagingSystemEnabled = true

    /**
     * getConfig does not copy this field; it is read through getIsObBackpressDialogEnabled().
     */
    @SerializedName("is_ob_backpress_dialog_enabled")
    private var isObBackpressDialogEnabled = true

    @SerializedName("audio_message_enabled")
    private var isAudioMessageEnabled = true

    /**
     * This key is separate from is_dashboard_api_cache_enabled above, which starts false; the two
     * switches are read and copied independently.
     */
    @SerializedName("is_api_cache_enabled")
    private var isApiCacheEnabled = true

    @SerializedName("is_dashboard_banner_enabled")
    private var isDashboardBannerEnabled = true

    @SerializedName("is_popup_controller_enabled")
    private var isPopupControllerEnabled = true

    /**
     * getConfig does not copy this field; it is read through getIsSmartPlanWebviewEnabled().
     */
    @SerializedName("is_smart_plan_webview_enabled")
    private var isSmartPlanWebviewEnabled = true

    @SerializedName("is_vacation_screen_flow_enabled")
    private var isVacationScreenFlowEnabled = true

    @SerializedName("google_fit_sleep_enabled")
    private var isGoogleFitSleepEnabled = true

    @SerializedName("workouts_edit_preference_card_enabled")
    private var isWorkoutsEditPreferenceCardEnabled = true

    /**
     * Group chat and coach chat video attachments use separate keys, so either can be on while the
     * other is off.
     */
    @SerializedName("is_group_chat_video_attachment_enabled")
    private var isGroupChatVideoAttachmentEnabled = true

    @SerializedName("is_coach_chat_video_attachment_enabled")
    private var isCoachChatVideoAttachmentEnabled = true

    @SerializedName("is_coach_chat_document_attachment_android_enabled")
    private var isCoachChatDocumentAttachmentAndroidEnabled = true

    @SerializedName("is_workout_db_auto_sync_enabled")
    private var isWorkoutDbAutoSyncEnabled = true

    @SerializedName("is_reminder_v2_enabled")
    private var isReminderV2Enabled = true

    @SerializedName("is_water_goal_edit_enabled")
    private var isWaterGoalEditEnabled = true

    @SerializedName("is_water_graph_enabled")
    private var isWaterGraphEnabled = true

    @SerializedName("is_apps_flyer_upload_enabled")
    private var isAppsFlyerUploadEnabled = true

    @SerializedName("is_bottom_sheet_enabled")
    private var isBottomSheetEnabled = true

    @SerializedName("is_config_api_v2_enabled")
    private var isConfigApiV2Enabled = true

    /**
     * The back-press dialog switch below is its own key; turning multi tracking off in the
     * response leaves it unchanged here.
     */
    @SerializedName("is_food_multi_tracking_enabled")
    private var isFoodMultiTrackingEnabled = true

    @SerializedName("is_food_multi_track_backpress_dialog_enabled")
    private var isFoodMultiTrackBackpressDialogEnabled = true

    @SerializedName("is_whatsapp_coach_enabled")
    private var isWhatsappCoachEnabled = true

    /**
     * getConfig does not copy this field; it is read through getIsIntercomEventsEnabled().
     */
    @SerializedName("is_intercom_events_enabled")
    private var isIntercomEventsEnabled = true

    /**
     * The JSON key and the field name differ; trace this value by the key string.
     */
    @SerializedName("is_plan_reco_question_animation_enabled")
    private var isValbeVelQuestionAnimationEnabled = true

    @SerializedName("is_in_app_share_enabled")
    private var isInAppShareEnabled = true

    /**
     * The JSON key and the field name differ; trace this value by the key string.
     */
    @SerializedName("is_fc_question_flow_enabled")
    private var isFcWelneTorEnabled = true

    @SerializedName("cp_plan_share_card_enabled")
    private var isCpPlanShareCardEnabled = true

    @SerializedName("is_dashboard_rating_enabled")
    private var isDashboardRatingEnabled = true

    @SerializedName("is_caching_analytics_enabled")
    private var isCachingAnalyticsEnabled = true

    @SerializedName("is_clevertap_push_template_enabled")
    private var isClevertapPushTemplateEnabled = true

    @SerializedName("is_gfit_daily_step_query_enabled")
    private var isGfitDailyStepQueryEnabled = true

    /**
     * getConfig does not copy this field; it is read through getIsNpuSurveyEnabled().
     */
    @SerializedName("is_npu_survey_enabled")
    private var isNpuSurveyEnabled = true

    @SerializedName("is_feature_availability_refresh_config_enabled")
    private var isFeatureAvailabilityRefreshConfigEnabled = true

    @SerializedName("is_hme_analytics_enabled")
    private var isHmeAnalyticsEnabled = true

    @SerializedName("is_expert_premiere_tag_remover_enabled")
    private var isExpertPremiereTagRemoverEnabled = true

    @SerializedName("is_sku_country_check_enabled")
    private var isSkuCountryCheckEnabled = true

    @SerializedName("is_stories_enabled")
    private var isStoriesEnabled = true

    @SerializedName("is_configurable_reminders_enabled")
    private var isConfigurableRemindersEnabled = true

    @SerializedName("is_growth_common_trigger_android_enabled")
    private var isGrowthCommonTriggerAndroidEnabled = true
    // Budgeting
    @SerializedName("is_budget_editing_android_enabled")
    private var isBudgetEditingAndroidEnabled = true

    @SerializedName("is_webview_download_enabled")
    private var isWebviewDownloadEnabled = true

    @SerializedName("is_insight_discovery_popup_android_enabled")
    private var isInsightDiscoveryPopupAndroidEnabled = true

    // Play store rating nudge
    @SerializedName("is_play_store_rating_nudge_android_enabled")
    private var isBraveRoNudgeAndroidEnabled = true

    /**
     * The JS switch and the JS interface switch below are separate keys. Nothing in this class
     * ties them together, so the response can turn the interface on with JS off.
     */
    @SerializedName("is_webview_js_android_enabled")
    private var isWebviewJsAndroidEnabled = true

    @SerializedName("is_webview_js_interface_android_enabled")
    private var isWebviewJsInterfaceAndroidEnabled = true

    // Meal Preference Sync
    @SerializedName("meal_pref_sync_android_enabled")
    private var isMealPrefSyncAndroidEnabled = true

    @SerializedName("is_one_connect_analytics_android_enabled")
    private var isOneConnectAnalyticsAndroidEnabled = true

    @SerializedName("is_newrelic_android_enabled")
    private var isNewrelicAndroidEnabled = true

    @SerializedName("is_me_tab_hide_from_db_android_enabled")
    private var isMeTabHideFromDbAndroidEnabled = true

    @SerializedName("is_xmas_anim_android_enabled")
    private var isXmasAnimAndroidEnabled = true

    @SerializedName("is_new_year_anim_android_enabled")
    private var isNewYearAnimAndroidEnabled = true

    @SerializedName("is_launch_anim_2_android_enabled")
    private var isLaunchAnim2AndroidEnabled = true

    @SerializedName("is_ft_old_trigger_android_soft_delete_enabled")
    private var isFtOldTriggerAndroidSoftDeleteEnabled = true

    /**
     * The JSON key and the field name differ; trace this value by the key string.
     */
    @SerializedName("is_snap_discovery_android_enabled")
    private var isBraroTroAndroidEnabled = true

    @SerializedName("is_if_reminder_android_enabled")
    private var isIfReminderAndroidEnabled = true

    /**
     * The JSON key and the field name differ; trace this value by the key string.
     */
    @SerializedName("is_if_sticky_notification_android_enabled")
    private var isIfSolroNexAndroidEnabled = true

    @SerializedName("is_one_connect_mention_android_enabled")
    private var isOneConnectMentionAndroidEnabled = true

    @SerializedName("is_dortarix_idle_launch_enabled")
    private var isDortarixIdleLaunchEnabled = true

    /**
     * A new flag needs a field here, a getter if callers read it directly, and an assignment in
     * getConfig if the featureflags2 model must carry it.
     */
    @SerializedName("is_fasting_home_screen_android_enabled")
    private var isFastingHomeScreenAndroidEnabled = true

    /**
     * Getters come in two naming styles, getIsX() and isX(). Both return the stored field with no
     * fallback or caching.
     */
    fun getIsClevertapPushTemplateEnabled(): Boolean {
        return isClevertapPushTemplateEnabled
    }

    /**
     * In Kotlin, private properties with default accessors get no generated getter, which lets
     * this function share the field's name. Making the field non-private would add a clashing
     * isReminderAutoThrottleEnabled() getter.
     */
    fun isReminderAutoThrottleEnabled(): Boolean {
        return isReminderAutoThrottleEnabled
    }

    fun isCoachChatDocumentAttachmentAndroidEnabled(): Boolean {
        return isCoachChatDocumentAttachmentAndroidEnabled
    }

    fun getIsConfigurableRemindersEnabled(): Boolean {
        return isConfigurableRemindersEnabled
    }

    fun isCoachChatVideoAttachmentEnabled(): Boolean {
        return isCoachChatVideoAttachmentEnabled
    }

    fun getIsReminderContextualizationEnabled(): Boolean {
        return isReminderContextualizationEnabled
    }

    fun getIsCpPlanShareCardEnabled(): Boolean {
        return isCpPlanShareCardEnabled
    }

    fun getIsReminderV2Enabled(): Boolean {
        return isReminderV2Enabled
    }

    fun getIsConfigApiV2Enabled(): Boolean {
        return isConfigApiV2Enabled
    }

    fun getIsSamsungHealthEnabled(): Boolean {
        return isSamsungHealthEnabled
    }

    /**
     * Starts false, unlike getIsApiCacheEnabled(), whose field starts true.
     */
    fun isDashboardApiCacheEnabled(): Boolean {
        return isDashboardApiCacheEnabled
    }

    fun getIsSkuCountryCheckEnabled(): Boolean {
        return isSkuCountryCheckEnabled
    }

    fun getIsDashboardBannerEnabled(): Boolean {
        return isDashboardBannerEnabled
    }

    fun getIsSmartPlanWebviewEnabled(): Boolean {
        return isSmartPlanWebviewEnabled
    }

    fun getIsDashboardRatingEnabled(): Boolean {
        return isDashboardRatingEnabled
    }

    fun isSplashBannerEnabled(): Boolean {
        return isSplashBannerEnabled
    }

    fun getIsDirectConversionEnabled(): Boolean {
        return isDirectConversionEnabled
    }

    fun isStoriesEnabled(): Boolean {
        return isStoriesEnabled
    }

    fun getIsDiyEnabled(): Boolean {
        return isDiyEnabled
    }

    fun getIsStreakMilestoneEnabled(): Boolean {
        return isStreakMilestoneEnabled
    }

    fun getIsDynamicRiaCardForCp(): Boolean {
        return isDynamicRiaCardForCp
    }

    fun getIsStripeEnabled(): Boolean {
        return isStripeEnabled
    }

    fun getIsExpertPremiereTagRemoverEnabled(): Boolean {
        return isExpertPremiereTagRemoverEnabled
    }

    fun getIsTriggerInfoSplashEnabled(): Boolean {
        return isTriggerInfoSplashEnabled
    }

    fun getIsFeatureAvailabilityRefreshConfigEnabled(): Boolean {
        return isFeatureAvailabilityRefreshConfigEnabled
    }

    fun getIsUserPrefOptionsEnabled(): Boolean {
        return isUserPrefOptionsEnabled
    }

    fun getIsFastingHomeScreenAndroidEnabled(): Boolean {
        return isFastingHomeScreenAndroidEnabled
    }

    fun getIsVacationScreenFlowEnabled(): Boolean {
        return isVacationScreenFlowEnabled
    }

    fun getIsFcWelneTorEnabled(): Boolean {
        return isFcWelneTorEnabled
    }

    fun getIsWaterGoalEditEnabled(): Boolean {
        return isWaterGoalEditEnabled
    }

    fun getIsFoodMultiTrackBackpressDialogEnabled(): Boolean {
        return isFoodMultiTrackBackpressDialogEnabled
    }

    fun getIsWaterGraphEnabled(): Boolean {
        return isWaterGraphEnabled
    }

    fun getIsFoodMultiTrackingEnabled(): Boolean {
        return isFoodMultiTrackingEnabled
    }

    fun getIsWebviewDownloadEnabled(): Boolean {
        return isWebviewDownloadEnabled
    }

    fun getIsFtOldTriggerAndroidSoftDeleteEnabled(): Boolean {
        return isFtOldTriggerAndroidSoftDeleteEnabled
    }

    fun getIsWebviewJsAndroidEnabled(): Boolean {
        return isWebviewJsAndroidEnabled
    }

    fun isGfitDailyStepQueryEnabled(): Boolean {
        return isGfitDailyStepQueryEnabled
    }

    fun getIsWebviewJsInterfaceAndroidEnabled(): Boolean {
        return isWebviewJsInterfaceAndroidEnabled
    }

    fun getIsGoogleFitSleepEnabled(): Boolean {
        return isGoogleFitSleepEnabled
    }

    fun isWeeklyReportEnabled(): Boolean {
        return isWeeklyReportEnabled
    }

    fun getIsGroupChatVideoAttachmentEnabled(): Boolean {
        return isGroupChatVideoAttachmentEnabled
    }

    fun getIsWhatsappCoachEnabled(): Boolean {
        return isWhatsappCoachEnabled
    }

    /**
     * Returns the value parsed from is_group_chat_on_coach_tab_enabled.
     */
    fun getIsGroupChatOnZenroViaEnabled(): Boolean {
        return isGroupChatOnZenroViaEnabled
    }

    fun isWorkoutDbAutoSyncEnabled(): Boolean {
        return isWorkoutDbAutoSyncEnabled
    }

    fun isGrowthCommonTriggerAndroidEnabled(): Boolean {
        return isGrowthCommonTriggerAndroidEnabled
    }

    fun isWorkoutsEditPreferenceCardEnabled(): Boolean {
        return isWorkoutsEditPreferenceCardEnabled
    }

    fun getIsHmeAnalyticsEnabled(): Boolean {
        return isHmeAnalyticsEnabled
    }

    fun isXmasAnimAndroidEnabled(): Boolean {
        return isXmasAnimAndroidEnabled
    }

    fun isIfReminderAndroidEnabled(): Boolean {
        return isIfReminderAndroidEnabled
    }

    /**
     * Reads each field at call time and writes it to the matching property of the featureflags2
     * model. Booleans stay Boolean and the two Int fields stay Int, with no conversion.
     */
    fun getConfig(): app.featureflags2.FeatureFlags {
      // A new instance is built on every call, so editing the returned object never changes this
      // one.
      val featureFlags: app.featureflags2.FeatureFlags = app.featureflags2.FeatureFlags()

      // Boolean target names drop the is prefix and lower the next letter; for example,
      // isNpsEnabled becomes npsEnabled. The only casing exception is isRenteTorEnabled, which
      // becomes rentetorEnabled.
      featureFlags.reminderRandomizerEnabled = isReminderRandomizerEnabled

      featureFlags.npsEnabled = isNpsEnabled

      featureFlags.coachReferralBannerEnabled = isCoachReferralBannerEnabled

      featureFlags.expertChatUploadEnabled = isExpertChatUploadEnabled

      featureFlags.obCallOptionsEnabled = isObCallOptionsEnabled

      featureFlags.garminEnabled = isGarminEnabled

      featureFlags.customerSupportEnabled = isCustomerSupportEnabled

      featureFlags.directConversionEnabled = isDirectConversionEnabled

      featureFlags.stripeEnabled = isStripeEnabled

      featureFlags.samsungHealthEnabled = isSamsungHealthEnabled

      featureFlags.triggerInfoSplashEnabled = isTriggerInfoSplashEnabled

      featureFlags.unauthorizedWarningEnabled = isUnauthorizedWarningEnabled

      featureFlags.showRateAppDialog = isShowRateAppDialog

      featureFlags.riaEnabled = isRiaEnabled

      featureFlags.dynamicRiaCardForCp = isDynamicRiaCardForCp

      // The target keeps the field's name, not the coach_tab wording of the JSON key.
      featureFlags.groupChatOnZenroViaEnabled = isGroupChatOnZenroViaEnabled

      featureFlags.riaEligible = isRiaEligible

      featureFlags.onboardingAbEnabled = isOnboardingAbEnabled

      // Copied as the same Int, so the config sees 639 whenever the response lacked the key.
      featureFlags.supportedMinVersion = (supportedMinVersion)

      featureFlags.streakMilestoneEnabled = isStreakMilestoneEnabled

      featureFlags.rentetorEnabled = isRenteTorEnabled

      featureFlags.weeklyReportEnabled = isWeeklyReportEnabled

      featureFlags.reminderAutoThrottleEnabled = isReminderAutoThrottleEnabled

      featureFlags.reminderContextualizationEnabled = isReminderContextualizationEnabled

      featureFlags.userPrefOptionsEnabled = isUserPrefOptionsEnabled

      featureFlags.pickAndCompressVideoEnabled = isPickAndCompressVideoEnabled

      featureFlags.diyEnabled = isDiyEnabled

      featureFlags.lowCostEnabled = isLowCostEnabled

      featureFlags.medicalConditionRemovalEnabled = isMedicalConditionRemovalEnabled

      featureFlags.alarmClockReminderFeatureEnabled = isAlarmClockReminderFeatureEnabled

      // The same Int passthrough as supportedMinVersion; the value is 15 when the key was absent.
      featureFlags.updateRequestFrequency = updateRequestFrequency

      featureFlags.mealTrackBlockingEnabled = isMealTrackBlockingEnabled

      featureFlags.locationUpdateEnabled = isLocationUpdateEnabled

      featureFlags.callRatingEnabled = isCallRatingEnabled

      featureFlags.centralizedMessagingSystemEnabled = isCentralizedMessagingSystemEnabled

      featureFlags.audioMessageEnabled = isAudioMessageEnabled

      featureFlags.apiCacheEnabled = isApiCacheEnabled

      featureFlags.dashboardBannerEnabled = isDashboardBannerEnabled

      featureFlags.popupControllerEnabled = isPopupControllerEnabled

      featureFlags.vacationScreenFlowEnabled = isVacationScreenFlowEnabled

      featureFlags.googleFitSleepEnabled = isGoogleFitSleepEnabled

      // The parentheses around some right-hand sides have no effect; the value is copied as is.
      featureFlags.workoutsEditPreferenceCardEnabled = (isWorkoutsEditPreferenceCardEnabled)

      featureFlags.groupChatVideoAttachmentEnabled = (isGroupChatVideoAttachmentEnabled)

      featureFlags.coachChatVideoAttachmentEnabled = (isCoachChatVideoAttachmentEnabled)

      featureFlags.coachChatDocumentAttachmentAndroidEnabled = (
          isCoachChatDocumentAttachmentAndroidEnabled
      )

      featureFlags.workoutDbAutoSyncEnabled = (isWorkoutDbAutoSyncEnabled)

      featureFlags.reminderV2Enabled = isReminderV2Enabled

      featureFlags.waterGoalEditEnabled = isWaterGoalEditEnabled

      featureFlags.waterGraphEnabled = isWaterGraphEnabled

      featureFlags.appsFlyerUploadEnabled = (isAppsFlyerUploadEnabled)

      featureFlags.bottomSheetEnabled = isBottomSheetEnabled

      featureFlags.configApiV2Enabled = (isConfigApiV2Enabled)

      featureFlags.foodMultiTrackingEnabled = isFoodMultiTrackingEnabled

      featureFlags.foodMultiTrackBackpressDialogEnabled = isFoodMultiTrackBackpressDialogEnabled

      featureFlags.whatsappCoachEnabled = isWhatsappCoachEnabled

      // This field and the other renamed fields (fcWelneTor, braveRoNudge, braroTro, ifSolroNex)
      // are copied under the field's name, not the JSON key's.
      featureFlags.valbeVelQuestionAnimationEnabled = isValbeVelQuestionAnimationEnabled

      featureFlags.inAppShareEnabled = isInAppShareEnabled

      featureFlags.fcWelneTorEnabled = isFcWelneTorEnabled

      featureFlags.cpPlanShareCardEnabled = isCpPlanShareCardEnabled

      featureFlags.dashboardRatingEnabled = (isDashboardRatingEnabled)

      featureFlags.cachingAnalyticsEnabled = isCachingAnalyticsEnabled

      featureFlags.clevertapPushTemplateEnabled = isClevertapPushTemplateEnabled

      featureFlags.gfitDailyStepQueryEnabled = (isGfitDailyStepQueryEnabled)

      featureFlags.featureAvailabilityRefreshConfigEnabled = (
          isFeatureAvailabilityRefreshConfigEnabled
      )

      featureFlags.hmeAnalyticsEnabled = (isHmeAnalyticsEnabled)

      featureFlags.expertPremiereTagRemoverEnabled = (isExpertPremiereTagRemoverEnabled)

      featureFlags.skuCountryCheckEnabled = (isSkuCountryCheckEnabled)

      featureFlags.storiesEnabled = (isStoriesEnabled)
      featureFlags.configurableRemindersEnabled = (isConfigurableRemindersEnabled)

      featureFlags.appLaunchAnalyticsAndroidEnabled = (isAppLaunchAnalyticsAndroidEnabled)

      featureFlags.appSessionAnalyticsAndroidEnabled = (isAppSessionAnalyticsAndroidEnabled)

      featureFlags.growthCommonTriggerAndroidEnabled = (isGrowthCommonTriggerAndroidEnabled)
      featureFlags.budgetEditingAndroidEnabled = (isBudgetEditingAndroidEnabled)
      featureFlags.dashboardApiCacheEnabled = (isDashboardApiCacheEnabled)

      featureFlags.webviewDownloadEnabled = (isWebviewDownloadEnabled)

      featureFlags.insightDiscoveryPopupAndroidEnabled = (isInsightDiscoveryPopupAndroidEnabled)

      // The field behind the isYoutubeAndroidEnabled property is copied here under the name
      // newInAppYoutubeAndroidEnabled.
      featureFlags.newInAppYoutubeAndroidEnabled = (isNewInAppYoutubeAndroidEnabled)

      featureFlags.braveRoNudgeAndroidEnabled = (isBraveRoNudgeAndroidEnabled)

      featureFlags.playStoreDialogEnabled = (isPlayStoreDialogEnabled)

      featureFlags.webviewJsAndroidEnabled = (isWebviewJsAndroidEnabled)

      featureFlags.webviewJsInterfaceAndroidEnabled = (isWebviewJsInterfaceAndroidEnabled)

      featureFlags.mealPrefSyncAndroidEnabled = (isMealPrefSyncAndroidEnabled)

      featureFlags.oneConnectAnalyticsAndroidEnabled = (isOneConnectAnalyticsAndroidEnabled)

      featureFlags.newrelicAndroidEnabled = (isNewrelicAndroidEnabled)

      featureFlags.meTabHideFromDbAndroidEnabled = (isMeTabHideFromDbAndroidEnabled)

      featureFlags.xmasAnimAndroidEnabled = (isXmasAnimAndroidEnabled)

      featureFlags.newYearAnimAndroidEnabled = (isNewYearAnimAndroidEnabled)

      featureFlags.launchAnim2AndroidEnabled = (isLaunchAnim2AndroidEnabled)

      featureFlags.ftOldTriggerAndroidSoftDeleteEnabled = (
          isFtOldTriggerAndroidSoftDeleteEnabled
      )

      featureFlags.braroTroAndroidEnabled = (isBraroTroAndroidEnabled)

      featureFlags.ifReminderAndroidEnabled = (isIfReminderAndroidEnabled)

      featureFlags.ifSolroNexAndroidEnabled = (isIfSolroNexAndroidEnabled)

      featureFlags.oneConnectMentionAndroidEnabled = (isOneConnectMentionAndroidEnabled)

      featureFlags.dortarixIdleLaunchEnabled = (isDortarixIdleLaunchEnabled)

      featureFlags.fastingHomeScreenAndroidEnabled = (isFastingHomeScreenAndroidEnabled)

      // A flag added to the class reaches the returned object only through an assignment above.
      // Any target left unassigned keeps the value app.featureflags2.FeatureFlags() gave it.
      return featureFlags
    }

    /**
     * Returns the value of is_if_sticky_notification_android_enabled, or true when that key was
     * absent.
     */
    fun isIfSolroNexAndroidEnabled(): Boolean {
        return isIfSolroNexAndroidEnabled
    }

    fun isCoachReferralBannerEnabled(): Boolean {
        return isCoachReferralBannerEnabled
    }

    fun getIsInAppShareEnabled(): Boolean {
        return isInAppShareEnabled
    }

    fun isExpertChatUploadEnabled(): Boolean {
        return isExpertChatUploadEnabled
    }

    fun isInsightDiscoveryPopupAndroidEnabled(): Boolean {
        return isInsightDiscoveryPopupAndroidEnabled
    }

    /**
     * Starts false and becomes true only when the response sends garmin_enabled as true.
     */
    fun isGarminEnabled(): Boolean {
        return isGarminEnabled
    }

    fun getIsIntercomEventsEnabled(): Boolean {
        return isIntercomEventsEnabled
    }

    /**
     * Returns true when the response lacks customer_support_enabled.
     */
    fun isCustomerSupportEnabled(): Boolean {
        return isCustomerSupportEnabled
    }

    fun isDortarixIdleLaunchEnabled(): Boolean {
        return isDortarixIdleLaunchEnabled
    }

    fun isNpsEnabled(): Boolean {
        return isNpsEnabled
    }

    fun isLaunchAnim2AndroidEnabled(): Boolean {
        return isLaunchAnim2AndroidEnabled
    }

    fun getIsObCallOptionsEnabled(): Boolean {
        return isObCallOptionsEnabled
    }

    fun getIsLocationUpdateEnabled(): Boolean {
        return isLocationUpdateEnabled
    }

    fun getIsOneConnectMentionAndroidEnabled(): Boolean {
        return isOneConnectMentionAndroidEnabled
    }

    fun isLowCostEnabled(): Boolean {
        return isLowCostEnabled
    }

    /**
     * reminder_randomizer_enabled lacks the is_ prefix yet fills an is-prefixed field; this
     * returns true when the key is absent.
     */
    fun isReminderRandomizerEnabled(): Boolean {
        return isReminderRandomizerEnabled
    }

    fun isMeTabHideFromDbAndroidEnabled(): Boolean {
        return isMeTabHideFromDbAndroidEnabled
    }

    fun isShowRateAppDialog(): Boolean {
        return isShowRateAppDialog
    }

    fun getIsMealPrefSyncAndroidEnabled(): Boolean {
        return isMealPrefSyncAndroidEnabled
    }

    /**
     * Returns the value of is_snap_discovery_android_enabled.
     */
    fun isBraroTroAndroidEnabled(): Boolean {
        return isBraroTroAndroidEnabled
    }

    fun getIsMealTrackBlockingEnabled(): Boolean {
        return isMealTrackBlockingEnabled
    }

    /**
     * Returns the raw server integer; any comparison against an app version is left to callers.
     */
    fun getSupportedMinVersion(): Int {
        return supportedMinVersion
    }

    fun isMedicalConditionRemovalEnabled(): Boolean {
        return isMedicalConditionRemovalEnabled
    }

    fun isUnauthorizedWarningEnabled(): Boolean {
        return isUnauthorizedWarningEnabled
    }

    /**
     * Returns the value of is_rentetor_enabled.
     */
    fun getIsRenteTorEnabled(): Boolean {
        return isRenteTorEnabled
    }

    fun getUpdateRequestFrequency(): Int {
        return updateRequestFrequency
    }

    /**
     * Declared as a Kotlin property, so Java callers see isYoutubeAndroidEnabled() and Kotlin
     * callers read it without parentheses. It computes nothing and just returns the field.
     */
    val isYoutubeAndroidEnabled: Boolean
        get() = isNewInAppYoutubeAndroidEnabled

    fun getIsAlarmClockReminderFeatureEnabled(): Boolean {
        return isAlarmClockReminderFeatureEnabled
    }

    fun getIsNewrelicAndroidEnabled(): Boolean {
        return isNewrelicAndroidEnabled
    }

    fun getIsApiCacheEnabled(): Boolean {
        return isApiCacheEnabled
    }

    fun getIsNewYearAnimAndroidEnabled(): Boolean {
        return isNewYearAnimAndroidEnabled
    }

    /**
     * Starts false, like its session counterpart getIsAppSessionAnalyticsAndroidEnabled().
     */
    fun isAppLaunchAnalyticsAndroidEnabled(): Boolean {
        return isAppLaunchAnalyticsAndroidEnabled
    }

    /**
     * Because getConfig does not carry this value, code that reads only the featureflags2 model
     * cannot see it.
     */
    fun getIsNpuSurveyEnabled(): Boolean {
        return isNpuSurveyEnabled
    }

    fun getIsAppSessionAnalyticsAndroidEnabled(): Boolean {
        return isAppSessionAnalyticsAndroidEnabled
    }

    fun getIsObBackpressDialogEnabled(): Boolean {
        return isObBackpressDialogEnabled
    }

    fun isAppsFlyerUploadEnabled(): Boolean {
        return isAppsFlyerUploadEnabled
    }

    /**
     * Starts false and becomes true only when is_onboarding_ab_enabled is true in the response.
     */
    fun isOnboardingAbEnabled(): Boolean {
        return isOnboardingAbEnabled
    }

    fun isRiaEligible(): Boolean {
        return isRiaEligible
    }

    fun isOneConnectAnalyticsAndroidEnabled(): Boolean {
        return isOneConnectAnalyticsAndroidEnabled
    }

    fun isAudioMessageEnabled(): Boolean {
        return isAudioMessageEnabled
    }

    fun isPickAndCompressVideoEnabled(): Boolean {
        return isPickAndCompressVideoEnabled
    }

    fun isBlockingDiary(): Boolean {
        return isBlockingDiary
    }

    /**
     * Returns the value of is_plan_reco_question_animation_enabled.
     */
    fun isValbeVelQuestionAnimationEnabled(): Boolean {
        return isValbeVelQuestionAnimationEnabled
    }

    fun isBottomSheetEnabled(): Boolean {
        return isBottomSheetEnabled
    }

    fun getIsPlayStoreDialogEnabled(): Boolean {
        return isPlayStoreDialogEnabled
    }

    fun getIsBudgetEditingAndroidEnabled(): Boolean {
        return isBudgetEditingAndroidEnabled
    }

    /**
     * Returns the value of is_play_store_rating_nudge_android_enabled; the field name does not
     * follow that key.
     */
    fun getIsBraveRoNudgeAndroidEnabled(): Boolean {
        return isBraveRoNudgeAndroidEnabled
    }

    fun getIsCachingAnalyticsEnabled(): Boolean {
        return isCachingAnalyticsEnabled
    }

    fun isPopupControllerEnabled(): Boolean {
        return isPopupControllerEnabled
    }

    fun isCallRatingEnabled(): Boolean {
        return isCallRatingEnabled
    }

    fun isRiaEnabled(): Boolean {
        return isRiaEnabled
    }

    fun isCentralizedMessagingSystemEnabled(): Boolean {
        return isCentralizedMessagingSystemEnabled
    }

    /**
     * getConfig leaves this field out, so this getter is the only way to read
     * is_referral_splash_enabled.
     */
    fun isReferralSplashEnabled(): Boolean {
        return isReferralSplashEnabled
    }
}
