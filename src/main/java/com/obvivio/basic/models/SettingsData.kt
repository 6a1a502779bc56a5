package com.obvivio.basic.models

import app.cgm.data.CGMReminderSettings
import app.questionnaire.TriggerCounts
import drararo.DraraRoLookBackInfo
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.reminder.data.model.ReminderSchedules
import com.obvivio.basic.reminder.data.model.RemindersPauseData
import insights.StatusInfo

/**
 * User specific settings data.
 */
class SettingsData {

    /**
     * The JSON key comes from a shared constant, so renaming the constant's value changes the
     * stored key.
     */
    @SerializedName(KEY_FIRST_TIME_EXP)
    var isFirstTimeExpDone: Boolean = false

    /**
     * Defaults to the current time as an ISO string when the object is created; Gson may overwrite
     * it on parse.
     */
    @SerializedName("time")
    var time: String? = DateUtils2.getIsoFormatNowString()

    /**
     * Always starts as "android" unless parsed data supplies another value.
     */
    @SerializedName("source")
    var source: String = "android"

    @SerializedName("reminder")
    var reminder: ReminderSchedules? = null

    /**
     * Kept as a raw string rather than a typed object.
     */
    @SerializedName("settings_data_fc_upcoming_consultation")
    var fcConsultationSettingsData: String? = null

    /**
     * Defaults to false, so a payload missing the key reads as not done.
     */
    @SerializedName("is_dp_questionnaire_done")
    var isDietPlanQuestionnaireDone: Boolean = false

    /**
     * Map of screen key to the number of times feedback was shown
     */
    @SerializedName("recent_feedback_shown_count")
    var screenFeedbackCounts: Map<String, Int>? = null

    /**
     * Map of screen key to the last timestamp feedback was shown
     */
    @SerializedName("recent_feedback_shown_day")
    var screenFeedbackTimestamps: Map<String, Long>? = null

    /**
     * Map that contains showcase view flags
     */
    @SerializedName("pref_showcase_view")
    var prefShowcaseView: Map<String, Any>? = null

    /**
     * Flag to know whether dashboard card feedback submitted or not
     */
    @SerializedName(KEY_DASHBOARD_FEEDBACK_SUBMITTED)
    var isDashboardFeedbackSubmitted: Boolean = false

    /**
     * This field contain details about status of daily report reminder
     */
    @SerializedName("daily_report_reminder")
    var dailyReportReminder: StatusInfo? = null

    /**
     * This field contain details about status of auto snap look back sync
     */
    @SerializedName(KEY_AUTO_SNAP_LOOK_BACK_INFO)
    var draraRoLookBackInfo: DraraRoLookBackInfo? = null

    /**
     * This field contains details about directConversionSyncData
     */
    @SerializedName("direct_conversion_sync_data")
    var directConversionSyncData: TriggerCounts? = null

    /**
     * true if custom meal OB is shown to user
     */
    @SerializedName(KEY_CUSTOM_MEAL_OB_SHOWN)
    var isCustomMealObShown: Boolean = false

    /**
     * true if nutrition insight OB is shown to user
     */
    @SerializedName(KEY_NUTRITION_INSIGHT_OB_DONE)
    var isMiviRioObDone: Boolean = false

    /**
     * true if ria v2 whats new bottom sheet has been shown
     */
    @SerializedName(KEY_RIA_V2_WHATS_NEW_SHOWN)
    var isRiaV2WhatsNewShown: Boolean = false

    /**
     * true if one connect ob is shown to user
     */
    @SerializedName(KEY_ONE_CONNECT_OB_SHOWN)
    var isOneConnectObShown: Boolean = false

    /**
     * true if user choice billing interval info bottom sheet has been shown
     */
    @SerializedName(KEY_USER_CHOICE_BILLING_INFO_SHOWN)
    var isUserChoiceBillingInfoShown: Boolean = false

    /**
     * true if first food track reminder screen shown
     */
    @SerializedName(KEY_FIRST_FOOD_TRACK_REMINDER_SCREEN_SHOWN)
    var isFirstElsaLorReminderShown: Boolean = false

    /**
     * Last timestamp when trigger info splash was shown to user.
     */
    @SerializedName("trigger_info_shown_stamp")
    var lastSplashShownTime: Long = 0

    /**
     * Count of food track where referral splash is shown
     */
    @SerializedName("referral_splash_shown_food_track_count")
    var referralSplashShownElsaLorCount: Int = 0

    /**
     * Date when the AI diet plan OB was shown to user.
     */
    @SerializedName(KEY_AI_DIET_PLAN_OB_DATE)
    var aiDietPlanObDate: String? = null

    /**
     * This field contain reminder pause data.
     */
    @SerializedName("reminder_pause_data")
    var reminderPauseData: RemindersPauseData? = null

    /**
     * [CGMReminderSettings] containing the user's CGM reminder settings
     */
    @SerializedName(KEY_CGM_REMINDER_SETTINGS)
    var cgmReminderSettings: CGMReminderSettings? = null
}
