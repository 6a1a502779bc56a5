/*
 * Defines the analytics vocabulary as string constants: event names start with EVENT_, parameter
 * keys with PARAM_, and parameter values with VALUE_. The class holds no state and no logic, only
 * named literals. Each field is a static final String set from a literal, so the Java compiler
 * copies the text into every class that reads it. A changed value only reaches code that is
 * recompiled.
 */
package com.obvivio.base.constants;

/**
 * The sections below mix events, keys and values. The prefix of each name, not where it sits in
 * the class, tells which kind it is.
 */
public class BaseAnalyticsConstants {

    /**
     * The values that follow are plain lowercase strings, so yes and no go out as the text "yes"
     * and "no", not as booleans.
     */
    public static final String PARAM_USER_TYPE = "user_type";
    public static final String VALUE_DASHBOARD = "dashboard";
    public static final String VALUE_UNKNOWN = "unknown";
    public static final String VALUE_YES = "yes";
    public static final String VALUE_NO = "no";

    public static final String PARAM_LAUNCH_SOURCE = "launch_source";

    // Acquisition Survey
    public static final String PARAM_VALUE = "value";
    /**
     * The survey event string; the generic key "value" declared just above goes with it.
     */
    public static final String EVENT_ACQUISITION_SURVEY = "acquisition_survey";
    public static final String VALUE_ONBOARDING = "onboarding";

    // OTP - Verification
    public static final String VALUE_ACTIVATE_CODE = "activate_code";
    public static final String PARAM_SOURCE = "source";
    public static final String EVENT_OTP_VERIFICATION = "otp_verification";
    public static final String PARAM_STATE = "state";
    public static final String VALUE_OTP_VERIFIED = "otp_verified";
    public static final String VALUE_TIMEOUT = "timeout";
    /**
     * Holds only "checkout". The OTP part lives in the constant name, not in the string itself.
     */
    public static final String VALUE_OTP_CHECKOUT = "checkout";
    public static final String VALUE_OTP_VERIFY_AUTOCLICK = "otp_verify_autoclick";
    public static final String VALUE_OTP_VERIFY_CLICK = "otp_verify_click";
    public static final String VALUE_RESEND_OTP = "resend_otp";
    /**
     * The string is "email_verification_screen"; the OB part of the name does not appear in it.
     */
    public static final String EVENT_OB_EMAIL_VERIFICATION_SCREEN = "email_verification_screen";

    public static final String SOURCE_NEXT_GEN = "next_gen_dashboard";

    // Communication properties
    public static final String EVENT_REMINDER_SENT = "reminder_sent_v1";
    /**
     * Has no version suffix, while the reminder-sent event above ends in "_v1".
     */
    public static final String EVENT_REMINDER_CLICKED = "reminder_clicked";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_EMAIL_ALREADY_PRESENT = "email_already_present";
    public static final String PARAM_PHONE_NUMBER_PRESENT = "phone_number_already_present";

    public static final String VALUE_ATTACHMENT = "attachment";
    public static final String VALUE_BUTTON = "button";
    public static final String VALUE_CALL_HISTORY = "call_history";
    public static final String VALUE_NOTIFICATION = "notification";
    public static final String VALUE_SHOWN = "shown";
    public static final String VALUE_VIEW = "view";
    public static final String VALUE_APP_NOTIFICATION = "app_notification";
    /**
     * Differs from VALUE_VIEW above only by the "ed" ending, so "view" and "viewed" never match
     * each other.
     */
    public static final String VALUE_VIEWED = "viewed";
    public static final String VALUE_CTA_CLICK = "cta_click";
    public static final String VALUE_REMINDER = "reminder";

    public static final String PARAM_SCREEN_SOURCE = "screen_source";
    public static final String PARAM_SCREEN_NAME = "screen_name";
    public static final String PARAM_CP_DISCOUNT_SHOWN = "cp_discount_shown";
    public static final String PARAM_USER_ACTION = "user_action";
    /**
     * Separate from VALUE_UNKNOWN: "unknown_source" and "unknown" are different strings.
     */
    public static final String VALUE_UNKNOWN_SOURCE = "unknown_source";
    public static final String VALUE_SCREEN_OPEN = "screen_open";
    public static final String VALUE_SUBMIT = "submit";

    public static final String PARAM_DEEPLINK = "deeplink";
    public static final String PARAM_SCREEN = "screen";
    public static final String PARAM_CTA_TEXT = "cta_text";
    public static final String VALUE_HOME = "home";
    public static final String VALUE_CLICK = "click";

    public static final String PARAM_CARD_STATE = "card_state";
    public static final String VALUE_UNLOCKED = "unlocked";
    public static final String VALUE_LOCKED = "locked";

    // OTP Verify State
    public static final String PARAM_OTP_STATE = "otp_state";

    /**
     * The text is "plans_tab_carousel", with plans plural and tab singular, which differs from the
     * constant name; search for the string itself.
     */
    public static final String EVENT_PLAN_TABS_CAROUSEL = "plans_tab_carousel";
    public static final String PARAM_MODE = "mode";
    public static final String VALUE_BACK_PRESS = "back_press";
    public static final String VALUE_CROSS_PRESS = "cross_press";
    public static final String PARAM_BOTTOM_SHEET = "bottom_sheet";

    public static final String PARAM_CTA_TYPE = "cta_type";
    public static final String VALUE_VIDEO = "video";
    public static final String VALUE_IMAGE = "image";

    /**
     * Six meal strings in lowercase snake case: breakfast, morning_snack, lunch, evening_snack,
     * dinner and all_meals.
     */
    public static final String VALUE_EVENING_SNACK = "evening_snack";
    public static final String VALUE_LUNCH = "lunch";
    public static final String VALUE_MORNING_SNACK = "morning_snack";
    public static final String VALUE_BREAKFAST = "breakfast";
    public static final String VALUE_ALL_MEALS = "all_meals";
    public static final String VALUE_DINNER = "dinner";

    public static final String VALUE_PHOTO = "photo";
    public static final String VALUE_GALLERY = "gallery";
    public static final String VALUE_SEARCH_CLICK = "search_click";
    public static final String PARAM_MEAL_TAB = "meal_tab";
    public static final String PARAM_MACRO_NAME = "macro_name";

    public static final String VALUE_CLICK_CLOSE = "click_close";
    public static final String PARAM_TEXT = "text";
    public static final String VALUE_CLICK_SEND = "click_send";

    public static final String VALUE_INVALID_OTP = "invalid_otp";

    /**
     * "user_actions" is a different key from PARAM_USER_ACTION's "user_action"; the trailing s is
     * the only difference.
     */
    public static final String PARAM_USER_ACTIONS = "user_actions";
    public static final String VALUE_OVERRIDE_URL = "override_url";
    public static final String PARAM_USER_REG_COHORT = "user_reg_cohort";
    public static final String VALUE_NA = "na";

    public static final String VALUE_POSITIVE = "positive";
    public static final String VALUE_NEGATIVE = "negative";

    public static final String VALUE_FALSE = "false";
    /**
     * VALUE_TRUE and VALUE_FALSE are the text "true" and "false". For example,
     * String.valueOf(true) yields "true", so either form produces the same string.
     */
    public static final String VALUE_TRUE = "true";

    /**
     * Plural "notifications", distinct from VALUE_NOTIFICATION's "notification".
     */
    public static final String VALUE_NOTIFICATIONS = "notifications";
    public static final String PARAM_CLOSE = "close";
    /**
     * PARAM_CLICK and VALUE_CLICK both hold "click", so the same text appears as a key and as a
     * value.
     */
    public static final String PARAM_CLICK = "click";

    // Questionnaire events
    public static final String PARAM_QUESTION_ID = "question_id";
    public static final String PARAM_OPTION_SELECTED = "option_selected";
    public static final String VALUE_READ_MORE = "read_more";

    public static final String PARAM_VARIANT = "variant";
    public static final String VALUE_SP_CONSULTATION = "sp_consultation";

    //Plans V2
    public static final String EVENT_VIEW_PLANS_V2="view_plans_v2";
    public static final String PARAM_FREEMIUM_EXPERIENCE="freemium_experience";
    public static final String PARAM_IS_FREEMIUM_LOCKED="is_freemium_locked";
    public static final String PARAM_IS_FREEMIUM_ELIGIBLE="is_freemium_eligible";
    public static final String PARAM_IS_USER_FREEMIUM="is_user_freemium";

    public static final String PARAM_HOOK_ID="hook_id";
    public static final String PARAM_SEGMENT_ID="segment_id";

    /**
     * "dismiss" and "dismissed" are separate strings and never compare equal.
     */
    public static final String VALUE_DISMISS = "dismiss";
    public static final String VALUE_DISMISSED = "dismissed";

    public static final String VALUE_IS_NO_COST_EMI_AVAILABLE = "is_no_cost_emi_available";

    /**
     * The key string ends in "_consent_toggle", which the constant name leaves out.
     */
    public static final String PARAM_WHATSAPP_CONSENT="whatsapp_consent_toggle";
    public static final String VALUE_COMMS_CHANNEL="communication_channel";

    /**
     * "android" is the only platform string in this class; it pairs with the PARAM_PLATFORM key
     * below.
     */
    public static final String VALUE_ANDROID = "android";
    public static final String EVENT_HEALTH_LOGS = "health_logs";
    public static final String EVENT_FILE_UPLOAD = "file_upload";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_FILE_TYPE = "file_type";
}
