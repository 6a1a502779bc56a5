/*
 * Maps a JSON settings payload onto typed and raw fields through Gson, with one nullable property
 * per key. Each property defaults to null, so a key that is absent from the payload leaves its
 * field null rather than failing the parse. Most keys are named through the companion constants;
 * two are written as literals in the constructor. Some fields carry @Expose and others do not,
 * which matters only when the Gson instance is built with excludeFieldsWithoutExposeAnnotation,
 * since that mode skips every field without @Expose.
 */
package com.obvivio.basic.rest.models

import app.checkout.CampaignConfig
import coach.config.RalriTixConfig
import coach.config.CommonFcConfig
import com.google.gson.JsonElement
import com.obvivio.basic.intercom.funnel.data.model.InvalidFunnelData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import app.config5.CtaConfig
import dashboard.model.FreemiumLockStateConfigModel
import nornero.PelmeTorConfig
import app.food.api.SnapInfraConfig
import payment.WelreNexCustomizedChannels
import payment.WelreNexPaymentChannels
import app.questions.ChoiceQuestion
import app.coach.ui.SurveyResponse
import videocall.SpcpCallTypeConfig
import coach.selection.model.WhatsAppFlowConfig

/**
 * @description Class to hold config data.
 */
data class ConfigSettingsData(
    @Expose
    @SerializedName(ConfigSettingsData.INTERCOM_QUESTION)
    val intercomQuestion: ChoiceQuestion? = null,

    @Expose
    @SerializedName(ConfigSettingsData.TARGET_SEGMENT_INFO)
    val targetSegmentInfo: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.REFERRAL_INFO)
    val referralInfo: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.TRIGGER_SPLASH)
    val triggerSplash: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.RIA_DAILY_REPORTS)
    val riaDailyReports: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.FT_PROMPT_CONFIGURATION_DATA)
    val ftPromptConfigurationData: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.PLAN_COMPARISON_CUSTOMIZED_MSG)
    val planCustomizedMessage: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.ASSISTANT_SETTING)
    val assistantSetting: JsonElement? = null,

    @Expose
    @SerializedName(ConfigSettingsData.NOTIFICATION_CONTEXTUALIZATION)
    val notificationContextualizationData: JsonElement? = null,

    @SerializedName(ConfigSettingsData.USER_PREFERENCE_OPTIONS)
    val userPreference: JsonElement? = null,

    @SerializedName(ConfigSettingsData.MOL_PAY)
    val welreNexPaymentChannels: WelreNexPaymentChannels? = null,

    @SerializedName(ConfigSettingsData.MOL_PAY_CUSTOMIZED_CHANNELS)
    val welreNexCustomizedChannels: WelreNexCustomizedChannels? = null,

    @SerializedName(ConfigSettingsData.PARTNER_CAMPAIGN)
    val partnerCampaign: CampaignConfig? = null,

    @SerializedName(ConfigSettingsData.EXPERT_DESCRIPTION)
    val expertDescription: PelmeTorConfig? = null,

    @SerializedName(ConfigSettingsData.SCREEN_FEEDBACK)
    val screenFeedbackConfig: HashMap<String, FeedbackConfigData>? = null,

    @SerializedName(ConfigSettingsData.FT_BACK_PRESS_SURVEY)
    val ftBackPressSurvey: SurveyResponse? = null,

    @Expose
    @SerializedName(ConfigSettingsData.INTERCOM_BOTTOM_SHEET_CONFIG)
    val intercomBottomSheet: CtaConfig? = null,

    @Expose
    @SerializedName(ConfigSettingsData.INTERCOM_WHATSAPP_INTRO_SCREEN)
    val intercomWhatsappIntro: WhatsAppFlowConfig? = null,

    @Expose
    @SerializedName(ConfigSettingsData.PLAN_RECO_BOTTOM_SHEET)
    val valbeVelBottomSheet: CtaConfig? = null,

    @SerializedName(ConfigSettingsData.NEW_FC_QUESTION_FLOW_CONFIG)
    val newFcWelneTorConfig: RalriTixConfig? = null,

    @SerializedName(ConfigSettingsData.SMART_PLAN_FC_CONFIG)
    val smartPlanFcConfig: RalriTixConfig? = null,
    @SerializedName(ConfigSettingsData.LOW_COST_FC_CONFIG)
    val lowCostFcConfig: CommonFcConfig? = null,

    @SerializedName(ConfigSettingsData.SP_CP_CALL_CONFIG)
    val spCpCallConfig: SpcpCallTypeConfig? = null,

    @SerializedName("freemium_lock_state_config")
    val freemiumLockStateConfigModel: FreemiumLockStateConfigModel? = null,

    @SerializedName(ConfigSettingsData.SNAP_CONFIG)
    val snapConfig: SnapInfraConfig? = null,

    @SerializedName("invalid_intercom_funnel")
    val invalidIntercomFunnel: InvalidFunnelData? = null
) {
    // These are compile-time constants, so they can be used inside the @SerializedName annotations
    // above. Editing a value changes which JSON key binds to its field, and a key that no longer
    // matches the payload just leaves that field null.
    companion object {
        /**
         * Binds welreNexPaymentChannels even though the property name and the key differ, so
         * search by this constant rather than by the field name.
         */
        const val MOL_PAY = "mol_pay"
        /**
         * Binds welreNexCustomizedChannels, parsed separately from the MOL_PAY channel list.
         */
        const val MOL_PAY_CUSTOMIZED_CHANNELS = "mol_pay_customized_channels"
        const val PARTNER_CAMPAIGN = "partner_campaign"
        const val EXPERT_DESCRIPTION = "expert_description"
        /**
         * The object under this key becomes a HashMap, with each JSON property name as a map key
         * and its value parsed into FeedbackConfigData.
         */
        const val SCREEN_FEEDBACK = "screen_feedback"
        const val FT_BACK_PRESS_SURVEY = "ft_back_press_survey"
        /**
         * This key and SMART_PLAN_FC_CONFIG both parse into RalriTixConfig, so the same type is
         * filled from two independent payload sections.
         */
        const val NEW_FC_QUESTION_FLOW_CONFIG = "new_fc_question_flow_config"
        const val SMART_PLAN_FC_CONFIG = "smart_plan_fc_config"
        const val LOW_COST_FC_CONFIG = "low_cost_fc_config"
        /**
         * The payload must use the text "sp_fc_call_config" for spCpCallConfig to be filled.
         */
        const val SP_CP_CALL_CONFIG = "sp_fc_call_config"
        /**
         * Holds the same text as the literal on freemiumLockStateConfigModel, which is written out
         * directly rather than through this constant, so the two strings bind the same key only
         * while they stay equal.
         */
        const val FREEMIUM_LOCK_STATE_CONFIG = "freemium_lock_state_config"
        const val INTERCOM_QUESTION = "intercom_question"
        /**
         * The key is the generic "bottom_sheet_config" with no intercom prefix. Only
         * intercomBottomSheet binds to it, while valbeVelBottomSheet uses its own key below.
         */
        const val INTERCOM_BOTTOM_SHEET_CONFIG = "bottom_sheet_config"
        const val INTERCOM_WHATSAPP_INTRO_SCREEN = "whatsapp_intro_screen"
        const val PLAN_RECO_BOTTOM_SHEET = "bottom_sheet_plan_reco"

        /**
         * This key and the keys down to ASSISTANT_SETTING feed JsonElement fields, which keep the
         * subtree as raw JSON. Gson accepts any shape there, so its structure is not checked at
         * parse time.
         */
        const val TARGET_SEGMENT_INFO = "target_segment_info"
        const val REFERRAL_INFO = "referral_info"
        const val TRIGGER_SPLASH = "trigger_splash"
        const val RIA_DAILY_REPORTS = "ria_daily_reports"
        /**
         * The key uses the British spelling "contextualisation", and the payload must match it
         * exactly.
         */
        const val NOTIFICATION_CONTEXTUALIZATION = "notification_contextualisation"
        const val FT_PROMPT_CONFIGURATION_DATA = "ft_prompt_configuration_data"
        const val PLAN_COMPARISON_CUSTOMIZED_MSG = "plan_comparison_customized_msg"
        const val ASSISTANT_SETTING = "assistant_setting"
        const val USER_PREFERENCE_OPTIONS = "user_preference"
        const val GROWTH_COMMON_HOOKS_CONFIG_V2 = "growth_hooks_config_v2"
        const val OB_EMAIL_VERIFICATION_BANNER_CONFIG = "email_verification_banner_ui"
        /**
         * The wire key carries the prefix "client_exposed_", which the constant name leaves out.
         */
        const val SNAP_CONFIG = "client_exposed_snap_config"
    }
}
