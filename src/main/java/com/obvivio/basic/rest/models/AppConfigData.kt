/*
 * Holds the app's remote configuration as Gson reads it from JSON. Each property is matched to its
 * JSON key through @SerializedName, and nested JSON objects map to the classes declared inside.
 * AppConfigData has a no-argument constructor, so its property initializers run first and Gson
 * then overwrites only the keys present. A key missing from the JSON therefore keeps the default
 * written here, such as true for is_notif_ctap_enabled or 4 for ft_wo_booking_denominator. Most
 * nested sections are nullable and stay null when their key is absent, so callers must null-check
 * them before reading.
 */
package com.obvivio.basic.rest.models

import app.constants.AvatarColors
import app.medicine.model.MedicineUnitsResponse
import disclaimer.DisclaimerUIConfig as DisclaimerConfig
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.assistant.model.MessageLimitData
import com.obvivio.basic.assistant.topthreeob.OneTapPromptsConfig

class AppConfigData {

    @SerializedName("number")
    var number: String? = null

    @SerializedName("stories_ob_url")
    var oneConnectStoriesObUrl: String? = null

    @SerializedName("editable_email_domains")
    var editableEmailDomains: List<String>? = null

    @SerializedName("android")
    val android: AndroidData? = null

    @SerializedName("food_image")
    val foodImage: FoodImage? = null

    @SerializedName("customer_support")
    val customerSupport: CustomerSupport? = null

    @SerializedName("intercom_events_config")
    val intercomEventsConfig: IntercomEventsConfig? = null

    @SerializedName("assistant_config")
    val assistantConfig: AssistantConfig? = null

    @SerializedName("local_notification_config")
    val localNotificationConfig: LocalNotificationConfig? = null

    @SerializedName("ab_test_rules")
    var abTestRule: AbTestRules? = null

    @SerializedName("cp_dietplan_questionnaire_flow_config")
    var cpDietplanQuestionnaireFlowConfig: CpDietplanQuestionnaireFlowConfig? = null

    @SerializedName("extended_profile_questionnaire_flow_config")
    var extendedProfileQuestionnaireFlowConfig: ExtendedProfileQuestionnaireFlowConfig? = null

    @SerializedName("medical_profile_questionnaire_flow_config")
    var medicalProfileQuestionnaireFlowConfig: MedicalProfileQuestionnaireFlowConfig? = null

    @SerializedName("cloudinary_config")
    var cloudinaryConfig: CloudinaryConfig? = null

    @SerializedName("plan_tab_configs")
    var planTabConfigs: PlanTabConfigs? = null

    @SerializedName("about_open_source_packages_config")
    var aboutOpenSourcePackagesConfig: AboutOpenSourcePackagesConfig? = null

    @SerializedName("app_url_config")
    var appUrlConfig: AppUrlConfig? = null

    @SerializedName("doctor_consultation_config")
    var doctorConsultationConfig: DoctorConsultationConfig? = null

    @SerializedName("mini_video_player_config")
    var miniVideoPlayerConfig: MiniVideoPlayerConfig? = null

    @SerializedName("feeds_config")
    var feedConfigData: FeedConfig? = null

    @SerializedName("notification_permission_config")
    var notificationPermissionConfig: NotificationPermissionConfig? = null

    /**
     * The medicine_config section is typed as MedicineUnitsResponse, so the shape of that JSON
     * object is set by that class and not by anything in this file.
     */
    @SerializedName("medicine_config")
    var medicineTrackerConfig: MedicineUnitsResponse? = null

    @SerializedName("customized_tab_config")
    var customizedTabConfig: CustomizedTabConfig? = null

    /**
     * Declared as val, yet Gson still writes it by reflection. It stays false when the key is
     * missing.
     */
    @SerializedName("is_chat_reply_enabled")
    val isChatReplyEnabled: Boolean = false

    /**
     * The JvmName annotation fixes the getter Java callers see as isObLocationABTestEnabled(). The
     * value stays false when the key is absent.
     */
    @get:JvmName("isObLocationABTestEnabled")
    @SerializedName("ob_location_ab_test_enabled")
    val isObLocationABTestEnabled: Boolean = false

    /**
     * The coach_selection_config key fills this property.
     */
    @SerializedName("coach_selection_config")
    var ralreRiaConfig: RalreRiaConfig? = null

    @SerializedName("pending_events_config")
    var pendingEventsConfig: PendingEventsConfig? = null

    /**
     * Filled from budget_message_enabled and read back through shouldShowDialogOrCallBudgetAPI().
     */
    @SerializedName("budget_message_enabled")
    var shouldCallBudgetAPI: Boolean = false

    @SerializedName("globalization_config")
    var countryConfig: CountryConfig? = null

    /**
     * Defaults to true, so this stays enabled unless the JSON explicitly sends false. For example,
     * a payload with no is_notif_ctap_enabled key leaves it true.
     */
    @get:JvmName("isNotifCtapAnalyticsEnabled")
    @SerializedName("is_notif_ctap_enabled")
    val isNotifCtapAnalyticsEnabled: Boolean = true

    /**
     * Filled from ft_food_popup_count, and 2 when that key is absent.
     */
    @SerializedName("ft_food_popup_count")
    val ftPostElsaLorPopupCount: Int = 2

    @SerializedName("show_onboarding_pfcf")
    val isObPFCFInQuantityPickerEnabled: Boolean = true

    @SerializedName("enable_ft_wo_booking")
    val isFreeTrialWithoutBookingEnabled: Boolean = false

    @SerializedName("custom_meal_config")
    val customMealConfig: CustomMealConfig? = null

    /**
     * Filled from ft_wo_booking_denominator, and 4 when that key is absent.
     */
    @SerializedName("ft_wo_booking_denominator")
    val ftWithoutBookingDenominator: Int = 4


    /**
     * Returns the stored budget flag unchanged and applies no other condition, so the result is
     * false whenever the JSON omitted budget_message_enabled.
     */
    fun shouldShowDialogOrCallBudgetAPI(): Boolean = shouldCallBudgetAPI

    /**
     * When Intercom events go to the Intercom SDK and when to the app's backend: SDK firing on or
     * off, and, with the timing on, a time of day window (minutes of the day) in which they don't
     * go to the SDK.
     */
    class IntercomEventsConfig {
        @SerializedName("is_sdk_event_firing_enabled")
        val isSDKEventFiringEnabled: Boolean = false

        @SerializedName("is_sdk_event_timing_config_enabled")
        val isSDKEventTimingConfigEnabled: Boolean = false

        @SerializedName("time_of_day_disabled")
        val timeOfDayDisabled: Int = 0

        @SerializedName("time_of_day_enabled")
        val timeOfDayEnabled: Int = 0
    }

    /**
     * A nested class with a no-argument constructor, so its initializer survives parsing. The 8L
     * makes the property a Long, and a config without bg_fetch_frequency_in_hours yields 8.
     */
    class PendingEventsConfig {
        @SerializedName("bg_fetch_frequency_in_hours")
        var bgFetchFrequencyInHours = 8L
    }

    inner class FoodImage {
        @SerializedName("banner_base_url")
        var bannerBaseUrl: String? = null
    }

    inner class AndroidData {
        @Deprecated("")
        @SerializedName("show_rate_app_dialog")
        var isShowRateAppDialog = false
    }

    /**
     * Built only from constructor parameters. Disclaimer and one-tap sections are nullable, while
     * message_limit is typed non-null, so the JSON is expected to carry it.
     */
    inner class AssistantConfig(
            @SerializedName("message_limit") val messageLimitData: MessageLimitData,
            @SerializedName("disclaimer_config") val disclaimerConfig: DisclaimerConfig?,
            @SerializedName("one_tap_prompts_config") val oneTapConfig: OneTapPromptsConfig?
    )

    /**
     * Every rule here is nullable and null when absent. feeds_link_share_mod is a single Int,
     * while discount_badge and pricing are lists of Int and coach_ab_test_array is a list of
     * String.
     */
    class AbTestRules {
        @SerializedName("feeds_link_share_mod")
        val feedsLinkShareAbTestList: Int? = null

        @SerializedName("discount_badge")
        val discountBadgeAbTestList: List<Int>? = null

        @SerializedName("pricing")
        val pricingAbTestList: List<Int>? = null

        @SerializedName("coach_ab_test_array")
        val coachAbTestArray: List<String>? = null

        @SerializedName("diy_plans_text")
        var diyPlansAbTest: List<DiyPlansTextConfig>? = null

        @SerializedName("ft_phone_number_ab_test")
        var ftPhoneNumberAbTest: FtPhoneNumberConfig? = null
    }

    /**
     * A nested class with a no-argument constructor, so a missing ft_ab_test_flag reads as false
     * and a missing user_mod reads as 0.
     */
    class FtPhoneNumberConfig {
        @SerializedName("ft_ab_test_flag")
        val ftAbTestFlag: Boolean = false

        @SerializedName("user_mod")
        val userMod: Int = 0
    }

    inner class LocalNotificationConfig(
            @SerializedName("booking") val booking: @JvmSuppressWildcards HashMap<Int, BookingConfig>
    )

    inner class BookingConfig(
            @SerializedName("interval") val interval: Int,
            @SerializedName("title") val title: String,
            @SerializedName("message") val message: String
    )

    inner class DoctorConsultationConfig {
        @SerializedName("web_url")
        var webUrl: String? = null
    }

    inner class CustomerSupport {

        @SerializedName("number")
        val number: String? = null

        @SerializedName("number_display")
        val numberDisplay: String? = null

        @get:JvmName("isCallEnabled")
        @SerializedName("call_enabled")
        val isCallEnabled: Boolean = true

        @get:JvmName("isMessagingEnabled")
        @SerializedName("messaging_enabled")
        val isMessagingEnabled: Boolean = true

        @SerializedName("help_and_support_number")
        var helpSupportNumber: String? = null
    }

    inner class CustomMealConfig {
        @SerializedName("free_user_create_limit")
        var freeUserCreateLimit: Int = 0
    }

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor and any absent
     * plan section stays null. Each plan type gets its own CustomizedTabConfig.
     */
    class PlanTabConfigs(
            @SerializedName("cp") val cp: CustomizedTabConfig? = null,
            @SerializedName("sp") val sp: CustomizedTabConfig? = null,
            @SerializedName("discount") val discount: CustomizedTabConfig? = null,
            @SerializedName("pitched") val pitched: CustomizedTabConfig? = null,
            @SerializedName("fc") val fc: CustomizedTabConfig? = null,
            @SerializedName("default") val default: CustomizedTabConfig? = null,
            @SerializedName("pro") val pro: CustomizedTabConfig? = null
    ) {
        companion object {
            const val PLAN_TAB_CONFIG_CP = "cp"
            const val PLAN_TAB_CONFIG_SP = "sp"
            const val PLAN_TAB_CONFIG_DISCOUNT = "discount"
            const val PLAN_TAB_CONFIG_PITCHED = "pitched"
            const val PLAN_TAB_CONFIG_DEFAULT = "default"
            const val PLAN_TAB_CONFIG_FC = "fc"
            const val PLAN_TAB_CONFIG_PRO = "pro"
        }
    }

    inner class AboutOpenSourcePackagesConfig {
        @SerializedName("display_text")
        val displayText: String? = null

        @SerializedName("link")
        val link: String? = null
    }

    /**
     * A nested class with a no-argument constructor, so each URL starts from its AvatarColors
     * constant, and a key missing from the JSON keeps that constant.
     */
    class AppUrlConfig{
        @SerializedName("sp_tab_web_url")
        var spTabWebUrl: String= AvatarColors.SMART_PLAN_TAB_WEB_URL

        @SerializedName("immunity_tab_web_url")
        var immunityTabWebUrl: String = AvatarColors.IMMUNITY_TAB_WEB_URL

        @SerializedName("testimonial_web_url")
        var testimonialWebUrl: String = AvatarColors.TESTIMONIAL_URL
    }

    inner class RalreRiaConfig {
        @SerializedName("available_after_days")
        var availableAfterDays = 5
    }

    inner class FeedConfig {
        @SerializedName("exclude_source_ids")
        val excludedSourceIds: List<Int> = emptyList()

        @SerializedName("horizontal_section_source_ids")
        val horizontalSectionSourceIds: List<Int> = emptyList()
    }

    inner class CountryConfig {
        @SerializedName("sea_countries")
        var seaCountries: List<String>? = null
    }

    data class DiyPlansTextConfig(
            @SerializedName("title") val title: String?,
            @SerializedName("cta_text") val ctaText: String?
    )

    /**
     * Shared by customizedTabConfig and by every PlanTabConfigs entry. Because all parameters have
     * defaults, a partial JSON object leaves the other fields at their defaults.
     * shouldAnimateBadge is nullable, so an explicit JSON null gives null, while a missing key
     * gives false.
     */
    data class CustomizedTabConfig(@SerializedName("badge_color") val badgeColor: String? = null,
                                   @SerializedName("badge_name") val badgeName: String? = null,
                                   @SerializedName("tab_icon") val tabIcon: String? = null,
                                   @SerializedName("tab_icon_url") val tabIconUrl: String? = null,
                                   @SerializedName("tab_name") val tabName: String? = null,
                                   @SerializedName("web_url") val webUrl: String? = null,
                                   @SerializedName("share_text") val shareText: String? = null,
                                   @SerializedName("share_image") val shareImage: String? = null,
                                   @SerializedName("share_url") val shareUrl: String? = null,
                                   @SerializedName("should_animate_badge") val shouldAnimateBadge: Boolean? = false)

    /**
     * 104857600 is 100 × 1024 × 1024, and it is used as the default for both the group chat and
     * the coach chat limit unless the JSON sends its own value. Both are var, so they can be
     * changed after parsing.
     */
    data class CloudinaryConfig(
        @SerializedName("group_chat_max_video_upload_size") var groupChatMaxVideoUploadSize: Long = 104857600,
        @SerializedName("coach_chat_max_video_upload_size") var coachChatMaxVideoUploadSize: Long = 104857600
    )
}
