/*
 * Defines String constants, grouped by the EVENT_, PARAM_ and VALUE_ name prefixes, with no
 * methods or state of its own. Each is a static final field set from a literal, so the compiler
 * copies the text into every class that reads it. A changed value therefore reaches a caller only
 * once that caller is recompiled, and such a read does not initialize this class. All values are
 * distinct.
 */
package app.res2;

import com.obvivio.basic.constants.AnalyticsConstants;

/**
 * Extending AnalyticsConstants lets callers reach inherited accessible static members through this
 * class name too; a field declared here with the same name as an inherited one hides it.
 */
public class OnboardingAnalyticsKeys extends AnalyticsConstants {
    public static final String EVENT_ONBOARDING_V4 = "onboarding_v4";
    public static final String EVENT_ONBOARDING_COACH_FLOW = "onboarding_coach_flow";
    /**
     * Values are written out in full, so related spellings can drift: realtime is one word here
     * but real_time in PARAM_REAL_TIME_FLOW_SHOWN.
     */
    public static final String EVENT_ONBOARDING_REALTIME_FLOW = "onboarding_realtime_flow";
    public static final String EVENT_RETURNING_USER = "returning_user";
    public static final String EVENT_V4_LOADING_SCREEN = "v4_loading_screen";
    /**
     * Both skip values start at ob_v3; the first name part of these two fields appears in neither
     * value, so a text search for it will not find the strings.
     */
    public static final String EVENT_HME_OB_V3_SKIP_COACH = "ob_v3_skip_coaches_page";
    public static final String EVENT_HME_OB_V3_SKIP_COACH_BIO = "ob_v3_skip_coach_detail_page";
    public static final String EVENT_RETURNING_WELCOME_BACK = "returning_welcome_back";
    public static final String PARAM_AGE_SELECTED = "age_selected";
    public static final String PARAM_HEIGHT_SELECTED = "height_selected";
    public static final String PARAM_UNIT_SELECTED = "unit_selected";
    /**
     * Value and name differ: the value reads current_weight_selected, matching the current_weight
     * part used by PARAM_IS_DEFAULT_CURRENT_WEIGHT rather than the field name.
     */
    public static final String PARAM_WEIGHT_SELECTED = "current_weight_selected";
    public static final String PARAM_ACTIVITY_SELECTED = "activity_selected";
    public static final String PARAM_TARGET_WEIGHT_SELECTED = "target_weight_selected";
    public static final String PARAM_WEIGHT_GOAL_PER_WEEK = "weight_goal_per_week";
    public static final String PARAM_CITY_SELECTED = "city_selected";
    public static final String PARAM_COACH_SELECTION_ACTIONS = "coach_selection_actions";
    public static final String PARAM_SLOT_SELECTION_ACTIONS = "slot_selection_actions";
    public static final String PARAM_SCROLLED_MEDICAL_CONDITION_MANAGEMENT = "scrolled_medical_condition_management";
    public static final String PARAM_LOADING_USER_ACTIONS = "loading_user_actions";
    public static final String PARAM_NUMBER_OF_COACHES = "number_of_coaches";
    public static final String PARAM_ERRORS = "errors";
    public static final String PARAM_IS_DEFAULT_AGE = "is_default_age";
    public static final String PARAM_IS_DEFAULT_HEIGHT = "is_default_height";
    public static final String PARAM_IS_DEFAULT_CURRENT_WEIGHT = "is_default_current_weight";
    public static final String PARAM_IS_DEFAULT_TARGET_WEIGHT = "is_default_target_weight";
    public static final String PARAM_GENDER_SELECTED = "gender_selected";
    public static final String PARAM_MEDICAL_CONDITION_CHECKED_LIST = "medical_condition_checked_list";
    public static final String PARAM_FLOW_NAME = "flow_name";
    public static final String PARAM_INTENT_SCREEN = "intent_screen";
    public static final String PARAM_REAL_TIME_FLOW_SHOWN = "real_time_flow_shown";
    public static final String VALUE_INSURANCE_WELCOME_SCREEN = "insurance_welcome_screen";
    public static final String VALUE_TIMEOUT = "timeout";
    public static final String VALUE_RELAUNCH = "relaunch";
    public static final String VALUE_COACH_SELECTION = "coach_selection";
    public static final String VALUE_SLOT_SELECTION = "slot_selection";
    public static final String VALUE_DASHBOARD = "dashboard";
    public static final String VALUE_LOADING_SCREEN = "loading_screen";
    public static final String VALUE_COACH_ERROR = "coach_error";
    public static final String VALUE_SLOT_API_ERROR = "slot_api_error";
    public static final String VALUE_FEATURE_AVAILABILITIES_ERROR = "feature_availabilities_error";
    public static final String VALUE_PROFILE_SAVE_ERROR = "profile_save_error";
    public static final String VALUE_PROFILE_EXTRAS_SAVE_ERROR = "profile_extras_save_error";
    /**
     * The name says LOADER but the value is coach_loading, unlike VALUE_GENERIC_LOADER, whose
     * value does end in loader.
     */
    public static final String VALUE_COACH_LOADER = "coach_loading";
    public static final String VALUE_GENERIC_LOADER = "generic_loader";
    public static final String VALUE_SKIP_BUTTON_CLICK = "skip_button_click";
    public static final String VALUE_SKIP_BUTTON_VIEW = "skip_button_view";
    /**
     * The only value with capital letters; every other value is lowercase.
     */
    public static final String VALUE_HME_OB_V3_POOL_TYPE = "OBPool";
    public static final String VALUE_COACH_CLICK = "coach_click";
    public static final String VALUE_SLOT_CLICK = "slot_click";
    public static final String VALUE_SELECT_COACH_CLICK = "select_coach_click";
    public static final String VALUE_WHATSAPP_CONSENT_TOGGLE = "whatsapp_consent_toggle";
    public static final String VALUE_CONSULTATION_CONFIRMED = "consultation_confirmed";
    public static final String VALUE_DASHBOARD_NEW = "dashboard_new";
    public static final String VALUE_SLOT_NOT_AVAILABLE_ERROR = "slot_not_available_error";
    public static final String VALUE_PROFILE_OB_DONE_ERROR = "profile_ob_done_error";
    /**
     * These EVENT_ constants come after the VALUE_ block, so the prefix, not the position, marks
     * the group; their values write signup as one word though the names split SIGN_UP.
     */
    public static final String EVENT_PRE_SIGN_UP_FLOW = "pre_signup_flow";
    public static final String EVENT_PRE_SIGN_UP_COACH_FLOW = "pre_signup_coach_flow";
    /**
     * The name ends in ERROR, but the value is plural, psf_coach_errors, and uses psf rather than
     * pre_signup.
     */
    public static final String EVENT_PRE_SIGN_UP_COACH_FLOW_ERROR = "psf_coach_errors";
    /**
     * Each psf_ constant repeats a PARAM_ value with psf_ in front: psf_number_of_coaches is
     * number_of_coaches prefixed, and the same holds for the autoselect pair and both
     * selection-actions pairs. The prefixed text is written out, so changing one half does not
     * change the other.
     */
    public static final String EVENT_PSF_NUMBER_OF_COACHES = "psf_number_of_coaches";
    public static final String PARAM_SLOT_SELECTION_AUTOSELECT = "slot_selection_autoselect";
    public static final String EVENT_PSF_SLOT_SELECTION_AUTOSELECT = "psf_slot_selection_autoselect";
    public static final String PARAM_SCREEN_NAME = "screen_name";
    public static final String EVENT_PSF_COACH_SELECTION_ACTIONS = "psf_coach_selection_actions";
    public static final String EVENT_PSF_SLOT_SELECTION_ACTIONS = "psf_slot_selection_actions";
    public static final String VALUE_BOOK_SLOT_CLICK_PH = "book_slot_click_ph";
    public static final String VALUE_BOOK_SLOT_CLICK_NO_PH = "book_slot_click_no_ph";
}
