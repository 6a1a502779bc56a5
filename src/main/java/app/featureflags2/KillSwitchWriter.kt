/*
 * Copies every flag of a FeatureFlags value into a preference store under a fixed string key and
 * then commits them with a single applyChanges() call. applyKillSwitches is the public entry
 * point: it takes the source out of a FeatureFlagPreferences and hands it to writeKillSwitches.
 * Most flags go in as booleans, two as ints, and the DIY flag is written twice, once raw and once
 * combined with the segment argument. A put that throws an Exception ends the sequence early. The
 * failure is reported to CrashReporter and EventLogger, and applyChanges() still runs afterwards.
 */
package app.featureflags2

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger

/**
 * Writes kill-switch values into the preference store.
 *
 * Boolean features are stored with putBoolean(...), the two numeric values
 * (supported_min_version, update_request_frequency) with putInt(...).
 *
 * All values go through the same editor and are applied once by applyChanges(),
 * even when writing fails part way. diy_enabled is forced true when the
 * user is in the DIY-target segment.
 */
object KillSwitchWriter {

    /**
     * Persist all kill-switch feature flags to the backing source.
     *
     * @param pref            the preference store that receives the values.
     * @param data            the flags to apply.
     * @param isDiyTargetSegment true when the user belongs to the DIY-target segment.
     */
    private fun writeKillSwitches(
        pref: KillSwitchPreference,
        data: FeatureFlags,
        isDiyTargetSegment: Boolean
    ) {
        // Every put goes through the same pref.getEditor(), so puts made before a failure stay staged
        // and are still written by applyChanges() below. A failure part way leaves later keys with
        // their previously stored values.
        try {

            // Each key string on the left decides where a value is stored, and the FeatureFlags
            // property on the right only supplies it. Changing a key here writes to a new entry
            // and leaves the entry under the old key at its last value. The puts run top to bottom
            // in this fixed order, so where a key sits decides whether it is written when an
            // earlier put throws.
            pref.getEditor().putBoolean("nps_enabled", data.npsEnabled)
            pref.getEditor().putBoolean("reminder_randomizer_enabled", data.reminderRandomizerEnabled)
            pref.getEditor().putBoolean("coach_referral_banner_enabled", data.coachReferralBannerEnabled)
            pref.getEditor().putBoolean("expert_chat_upload_enabled", data.expertChatUploadEnabled)
            pref.getEditor().putBoolean("ob_call_options_enabled", data.obCallOptionsEnabled)
            pref.getEditor().putBoolean("garmin_enabled", data.garminEnabled)
            pref.getEditor().putBoolean("customer_support_enabled", data.customerSupportEnabled)
            pref.getEditor().putBoolean("is_direct_conversion_enabled", data.directConversionEnabled)
            pref.getEditor().putBoolean("is_stripe_enabled", data.stripeEnabled)
            pref.getEditor().putBoolean("is_samsung_health_enabled", data.samsungHealthEnabled)
            pref.getEditor().putBoolean("is_trigger_info_splash_enabled", data.triggerInfoSplashEnabled)
            pref.getEditor().putBoolean("unauthorized_warning_enabled", data.unauthorizedWarningEnabled)
            pref.getEditor().putBoolean("show_rate_app_dialog", data.showRateAppDialog)
            pref.getEditor().putBoolean("is_ria_enabled", data.riaEnabled)
            pref.getEditor().putBoolean("dynamic_ria_card_for_cp", data.dynamicRiaCardForCp)
            // The key string and the property name differ here, and the key is what counts for
            // storage. Keep the key as it is unless every reader of this key changes with it.
            pref.getEditor().putBoolean("is_group_chat_on_coach_tab_enabled", data.groupChatOnZenroViaEnabled)
            pref.getEditor().putBoolean("is_ria_eligible", data.riaEligible)
            pref.getEditor().putBoolean("is_onboarding_ab_enabled", data.onboardingAbEnabled)
            // The int is stored exactly as received, with no range check, so zero or a negative
            // value is written unchanged.
            pref.getEditor().putInt("supported_min_version", data.supportedMinVersion)
            pref.getEditor().putBoolean("is_streak_milestone_enabled", data.streakMilestoneEnabled)
            pref.getEditor().putBoolean("is_rentetor_enabled", data.rentetorEnabled)
            pref.getEditor().putBoolean("weekly_report_enabled", data.weeklyReportEnabled)
            pref.getEditor().putBoolean("reminder_auto_throttle_enabled", data.reminderAutoThrottleEnabled)
            pref.getEditor().putBoolean("is_reminder_contextualization_enabled", data.reminderContextualizationEnabled)
            pref.getEditor().putBoolean("is_user_pref_options_enabled", data.userPrefOptionsEnabled)
            // In the two DIY puts that follow, isDiyTargetSegment = true and data.diyEnabled =
            // false store false under is_diy_kill_switch_enabled and true under is_diy_enabled.
            // With isDiyTargetSegment = false, both keys get data.diyEnabled.
            pref.getEditor().putBoolean("is_pick_and_compress_video_enabled", data.pickAndCompressVideoEnabled)
            // DIY-specific: store the raw server value
            pref.getEditor().putBoolean("is_diy_kill_switch_enabled", data.diyEnabled)
            // DIY-specific: apply segment override
            pref.getEditor().putBoolean("is_diy_enabled", isDiyTargetSegment || data.diyEnabled)
            pref.getEditor().putBoolean("is_low_cost_enabled", data.lowCostEnabled)
            pref.getEditor().putBoolean("meal_track_blocking_enabled", data.mealTrackBlockingEnabled)
            pref.getEditor().putBoolean("medical_condition_removal_enabled", data.medicalConditionRemovalEnabled)
            pref.getEditor().putBoolean("alarm_clock_reminder_feature_enabled", data.alarmClockReminderFeatureEnabled)
            // The second int value, stored as is with no bounds applied; zero is written like any
            // other number.
            pref.getEditor().putInt("update_request_frequency", data.updateRequestFrequency)
            pref.getEditor().putBoolean("is_location_update_enabled", data.locationUpdateEnabled)
            pref.getEditor().putBoolean("is_call_rating_enabled", data.callRatingEnabled)
            pref.getEditor().putBoolean("is_centralized_messaging_system_enabled", data.centralizedMessagingSystemEnabled)
            pref.getEditor().putBoolean("audio_message_enabled", data.audioMessageEnabled)
            pref.getEditor().putBoolean("is_api_cache_enabled", data.apiCacheEnabled)
            pref.getEditor().putBoolean("is_dashboard_banner_enabled", data.dashboardBannerEnabled)
            pref.getEditor().putBoolean("is_popup_controller_enabled", data.popupControllerEnabled)
            pref.getEditor().putBoolean("is_vacation_screen_flow_enabled", data.vacationScreenFlowEnabled)
            pref.getEditor().putBoolean("google_fit_sleep_enabled", data.googleFitSleepEnabled)
            pref.getEditor().putBoolean("workouts_edit_preference_card_enabled", data.workoutsEditPreferenceCardEnabled)
            pref.getEditor().putBoolean("is_group_chat_video_attachment_enabled", data.groupChatVideoAttachmentEnabled)
            pref.getEditor().putBoolean("is_coach_chat_video_attachment_enabled", data.coachChatVideoAttachmentEnabled)
            pref.getEditor().putBoolean("is_coach_chat_document_attachment_android_enabled", data.coachChatDocumentAttachmentAndroidEnabled)
            pref.getEditor().putBoolean("is_workout_db_auto_sync_enabled", data.workoutDbAutoSyncEnabled)

            pref.getEditor().putBoolean("is_reminder_v2_enabled", data.reminderV2Enabled)
            pref.getEditor().putBoolean("is_water_goal_edit_enabled", data.waterGoalEditEnabled)
            pref.getEditor().putBoolean("is_water_graph_enabled", data.waterGraphEnabled)
            pref.getEditor().putBoolean("is_apps_flyer_upload_enabled", data.appsFlyerUploadEnabled)
            pref.getEditor().putBoolean("is_bottom_sheet_enabled", data.bottomSheetEnabled)
            pref.getEditor().putBoolean("is_config_api_v2_enabled", data.configApiV2Enabled)
            pref.getEditor().putBoolean("is_food_multi_tracking_enabled", data.foodMultiTrackingEnabled)
            pref.getEditor().putBoolean("is_food_multi_track_backpress_dialog_enabled", data.foodMultiTrackBackpressDialogEnabled)
            pref.getEditor().putBoolean("is_whatsapp_coach_enabled", data.whatsappCoachEnabled)

            // The key and property names differ here as well, as they do at several lines below.
            // The key string alone decides the stored entry.
            pref.getEditor().putBoolean("is_plan_reco_question_animation_enabled", data.valbeVelQuestionAnimationEnabled)
            pref.getEditor().putBoolean("is_in_app_share_enabled", data.inAppShareEnabled)
            pref.getEditor().putBoolean("is_fc_question_flow_enabled", data.fcWelneTorEnabled)
            pref.getEditor().putBoolean("cp_plan_share_card_enabled", data.cpPlanShareCardEnabled)

            pref.getEditor().putBoolean("is_dashboard_rating_enabled", data.dashboardRatingEnabled)
            pref.getEditor().putBoolean("is_caching_analytics_enabled", data.cachingAnalyticsEnabled)

            pref.getEditor().putBoolean("is_clevertap_push_template_enabled", data.clevertapPushTemplateEnabled)
            pref.getEditor().putBoolean("is_gfit_daily_step_query_enabled", data.gfitDailyStepQueryEnabled)
            pref.getEditor().putBoolean("is_diy_user_events_enabled", data.diyUserEventsEnabled)
            pref.getEditor().putBoolean("is_feature_availability_refresh_config_enabled", data.featureAvailabilityRefreshConfigEnabled)
            pref.getEditor().putBoolean("is_hme_analytics_enabled", data.hmeAnalyticsEnabled)
            pref.getEditor().putBoolean("is_expert_premiere_tag_remover_enabled", data.expertPremiereTagRemoverEnabled)
            pref.getEditor().putBoolean("is_sku_country_check_enabled", data.skuCountryCheckEnabled)
            pref.getEditor().putBoolean("is_stories_enabled", data.storiesEnabled)
            pref.getEditor().putBoolean("is_configurable_reminders_enabled", data.configurableRemindersEnabled)

            pref.getEditor().putBoolean("is_app_launch_analytics_android_enabled", data.appLaunchAnalyticsAndroidEnabled)
            pref.getEditor().putBoolean("is_app_session_analytics_android_enabled", data.appSessionAnalyticsAndroidEnabled)
            pref.getEditor().putBoolean("is_growth_common_trigger_android_enabled", data.growthCommonTriggerAndroidEnabled)
            pref.getEditor().putBoolean("is_budget_editing_android_enabled", data.budgetEditingAndroidEnabled)
            pref.getEditor().putBoolean("is_dashboard_api_cache_enabled", data.dashboardApiCacheEnabled)
            pref.getEditor().putBoolean("is_webview_download_enabled", data.webviewDownloadEnabled)
            pref.getEditor().putBoolean("is_insight_discovery_popup_android_enabled", data.insightDiscoveryPopupAndroidEnabled)
            pref.getEditor().putBoolean("is_new_in_app_youtube_android_enabled", data.newInAppYoutubeAndroidEnabled)
            // The key names a rating nudge while the property has a different name. Only the key
            // string decides where the value goes.
            pref.getEditor().putBoolean("is_play_store_rating_nudge_android_enabled", data.braveRoNudgeAndroidEnabled)
            pref.getEditor().putBoolean("is_play_store_dialog_enabled", data.playStoreDialogEnabled)

            pref.getEditor().putBoolean("weight_tracker_v2_android", data.weightTrackerV2Android)
            pref.getEditor().putBoolean("is_webview_js_android_enabled", data.webviewJsAndroidEnabled)
            pref.getEditor().putBoolean("is_webview_js_interface_android_enabled", data.webviewJsInterfaceAndroidEnabled)

            pref.getEditor().putBoolean("meal_pref_sync_android_enabled", data.mealPrefSyncAndroidEnabled)

            pref.getEditor().putBoolean("is_one_connect_analytics_android_enabled", data.oneConnectAnalyticsAndroidEnabled)
            pref.getEditor().putBoolean("is_newrelic_android_enabled", data.newrelicAndroidEnabled)
            pref.getEditor().putBoolean("is_me_tab_hide_from_db_android_enabled", data.meTabHideFromDbAndroidEnabled)
            pref.getEditor().putBoolean("is_xmas_anim_android_enabled", data.xmasAnimAndroidEnabled)
            pref.getEditor().putBoolean("is_new_year_anim_android_enabled", data.newYearAnimAndroidEnabled)

            pref.getEditor().putBoolean("is_launch_anim_2_android_enabled", data.launchAnim2AndroidEnabled)
            pref.getEditor().putBoolean("is_ft_old_trigger_android_soft_delete_enabled", data.ftOldTriggerAndroidSoftDeleteEnabled)
            // The key string is the storage name; the property name does not follow it.
            pref.getEditor().putBoolean("is_snap_discovery_android_enabled", data.braroTroAndroidEnabled)

            pref.getEditor().putBoolean("is_if_reminder_android_enabled", data.ifReminderAndroidEnabled)
            // The key string is the storage name; the property name does not follow it.
            pref.getEditor().putBoolean("is_if_sticky_notification_android_enabled", data.ifSolroNexAndroidEnabled)
            pref.getEditor().putBoolean("is_one_connect_mention_android_enabled", data.oneConnectMentionAndroidEnabled)
            pref.getEditor().putBoolean("is_dortarix_idle_launch_enabled", data.dortarixIdleLaunchEnabled)

            // This is the last put, so it is written only if none of the puts above threw.
            pref.getEditor().putBoolean("is_fasting_home_screen_android_enabled", data.fastingHomeScreenAndroidEnabled)
        } catch (e: Exception) {
            // Only Exception subclasses are caught. A Throwable that is not an Exception leaves
            // this method before applyChanges() runs, so staged puts are not committed on that
            // path.
            CrashReporter.logException(e)
            // The event carries only the fixed name "kill_switch" and does not say which key
            // failed. The exception itself goes to CrashReporter on the line above.
            EventLogger.logEvent("kill_switch")
        }
        // This runs after both a completed try block and a caught Exception, so the puts staged
        // before a failure are committed together with the rest. Nothing here catches an exception
        // thrown by applyChanges() itself.
        pref.applyChanges()
    }
    /**
     * This is the only public entry point. Callers pass the FeatureFlagPreferences wrapper, and
     * the store that is actually written is its source.
     */
    fun applyKillSwitches(
        preference: FeatureFlagPreferences,
        killSwitchData: FeatureFlags,
        isDiyTargetSegment: Boolean
    ) {
        // All three arguments are forwarded unchanged. The segment override is applied only inside
        // writeKillSwitches.
        writeKillSwitches(
            preference.source,
            killSwitchData,
            isDiyTargetSegment
        )
    }

}
