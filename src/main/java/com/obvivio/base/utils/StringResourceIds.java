/*
 * Holds integer ids from the generated R.string class in public static int fields, copied once
 * when this class is initialised. Callers read a field and resolve it through Resources or Context
 * getString to get the text. The fields are not final, so they are not compile-time constants and
 * every read goes to the field at run time. Any code that assigns a field changes the id seen by
 * every later reader in the process, until the class is initialised again in a new process.
 */
package com.obvivio.base.utils;

import com.obvivio.base.R;

/**
 * String resource ids, kept as non-final fields.
 */
public final class StringResourceIds {
    /**
     * The letter-named fields say nothing about their text; check the R.string name on each line
     * before using one.
     */
    public static int stringResA = R.string.app_name;
    public static int stringResB = R.string.cancel;
    public static int stringResC = R.string.ok;
    public static int stringResD = R.string.all_done;
    public static int stringResE = R.string.datatransfer_dietupdate;
    public static int stringResF = R.string.content_section_intro_details;
    /**
     * stringResG carries R.string.I2, so look up the text under I2, not under the field name.
     */
    public static int stringResG = R.string.I2;
    public static int stringResH = R.string.surveytitle_goaldate;
    public static int stringResI = R.string.track_meals;
    public static int stringResJ = R.string.track_meals_desc;
    public static int stringResK = R.string.relog_meals;
    public static int stringResL = R.string.relog_meals_desc;
    public static int stringResM = R.string.create_recipes;
    public static int stringResN = R.string.overview_get_adviced;
    public static int stringResO = R.string.quick_add_help_text;
    public static int stringResP = R.string.quick_add_help_text_1;

    /** Named string ids, as their callers read them. */
    public static int additional_permission_not_granted = R.string.additional_permission_not_granted;
    /**
     * From this point on, each field has the same name as the R.string entry it copies; renaming a
     * resource breaks its reference here at compile time.
     */
    public static int AUTH_ERROR = R.string.AUTH_ERROR;
    public static int avgBloodGlucose = R.string.avgBloodGlucose;
    public static int avgBloodGlucoseInfo = R.string.avgBloodGlucoseInfo;
    public static int cancelledMessage = R.string.cancelledMessage;
    public static int cta_missing_message = R.string.cta_missing_message;
    public static int ctaUnavailable = R.string.ctaUnavailable;
    public static int dateRange = R.string.dateRange;
    public static int deltaDecrease = R.string.deltaDecrease;
    public static int deltaIncrease = R.string.deltaIncrease;
    public static int emptyOptionsMessage = R.string.emptyOptionsMessage;
    public static int emptyValue = R.string.emptyValue;
    public static int error_common = R.string.error_common;
    public static int error_generic = R.string.error_generic;
    /**
     * ERROR_GENERIC, error_generic, generic_error, genericError and genericErrorMessage are
     * separate R.string entries, since Java names are case-sensitive, so each may hold different
     * text.
     */
    public static int ERROR_GENERIC = R.string.ERROR_GENERIC;
    public static int error_message = R.string.error_message;
    public static int error_msg_something_went_wrong = R.string.error_msg_something_went_wrong;
    public static int error_occurred = R.string.error_occurred;
    public static int errorMessage = R.string.errorMessage;
    public static int errorMessageRes = R.string.errorMessageRes;
    public static int errorToastMessage = R.string.errorToastMessage;
    public static int errorToastRes = R.string.errorToastRes;
    public static int errorToastText = R.string.errorToastText;
    public static int EXCEPTION_ERROR_OCCURED = R.string.EXCEPTION_ERROR_OCCURED;
    public static int expert_missing_error = R.string.expert_missing_error;
    public static int fallbackMessage = R.string.fallbackMessage;
    public static int followUpErrorMessage = R.string.followUpErrorMessage;
    public static int followUpToastMessage = R.string.followUpToastMessage;
    public static int generic_error = R.string.generic_error;
    public static int genericError = R.string.genericError;
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int genericToastMessage = R.string.genericToastMessage;
    public static int glucoseVariability = R.string.glucoseVariability;
    public static int glucoseVariabilityInfo = R.string.glucoseVariabilityInfo;
    public static int health_connect_not_supported = R.string.health_connect_not_supported;
    public static int healthConnectAlreadyActive = R.string.healthConnectAlreadyActive;
    public static int invalid_share_data = R.string.invalid_share_data;
    public static int invalidPlanMessage = R.string.invalidPlanMessage;
    public static int meal_tracker_something_went_wrong_msg = R.string.meal_tracker_something_went_wrong_msg;
    public static int message_generic_error = R.string.message_generic_error;
    public static int metabolicScore = R.string.metabolicScore;
    /**
     * Short names such as min, today and shop hold resource ids, not words; concatenating one into
     * a string gives the id's digits.
     */
    public static int min = R.string.min;
    public static int missingLinkMessage = R.string.missingLinkMessage;
    public static int missingSlotMessage = R.string.missingSlotMessage;
    public static int no_action = R.string.no_action;
    public static int no_action_available = R.string.no_action_available;
    public static int no_deep_link = R.string.no_deep_link;
    /**
     * no_intenet is spelled as in the resource it copies; correcting the spelling on only one side
     * breaks compilation.
     */
    public static int no_intenet = R.string.no_intenet;
    public static int noCacheError = R.string.noCacheError;
    public static int noData = R.string.noData;
    public static int noInternetConnection = R.string.noInternetConnection;
    public static int noInternetMessage = R.string.noInternetMessage;
    public static int noNetworkMessage = R.string.noNetworkMessage;
    public static int oops = R.string.oops;
    public static int P_somethingWentWrong = R.string.P_somethingWentWrong;
    public static int realtitleId = R.string.realtitleId;
    public static int referral_coach_expert_success_message = R.string.referral_coach_expert_success_message;
    public static int saveFailedMessage = R.string.saveFailedMessage;
    public static int scoreChange = R.string.scoreChange;
    public static int shop = R.string.shop;
    public static int slotsNotLoadedMessage = R.string.slotsNotLoadedMessage;
    public static int something_went_wrong = R.string.something_went_wrong;
    public static int something_went_wrong_b = R.string.something_went_wrong_b;
    public static int somethingWentWrong = R.string.somethingWentWrong;
    public static int string_something_went_wrong = R.string.string_something_went_wrong;
    /**
     * stringRes is a separately named field, not part of the stringResA to stringResP series
     * above.
     */
    public static int stringRes = R.string.stringRes;
    public static int supportError = R.string.supportError;
    public static int timeInTarget = R.string.timeInTarget;
    public static int timeInTargetInfo = R.string.timeInTargetInfo;
    public static int toast_error = R.string.toast_error;
    public static int toast_error_message = R.string.toast_error_message;
    public static int toastError = R.string.toastError;
    public static int toastErrorMessage = R.string.toastErrorMessage;
    public static int toastMessage = R.string.toastMessage;
    public static int today = R.string.today;
    public static int tracker_live_card_last_scan_time = R.string.tracker_live_card_last_scan_time;
    public static int tracker_live_status_card_error_title = R.string.tracker_live_status_card_error_title;
    public static int tracker_live_status_card_success_title = R.string.tracker_live_status_card_success_title;
    public static int tracker_status_card_last_scan_time = R.string.tracker_status_card_last_scan_time;
    public static int tracker_subtitle_default = R.string.tracker_subtitle_default;
    public static int trackerDisabled = R.string.trackerDisabled;
    public static int try_again = R.string.try_again;
    public static int unknown_error_msg = R.string.unknown_error_msg;
    public static int unknown_error_toast_msg = R.string.unknown_error_toast_msg;
    public static int unsupportedQuestionStyle = R.string.unsupportedQuestionStyle;
    public static int videoCompressionFailed = R.string.videoCompressionFailed;
    public static int welcome_back_success_toast_message = R.string.welcome_back_success_toast_message;
    /**
     * Like every field here, this is a mutable copy of the id, so an assignment anywhere changes
     * what later readers get.
     */
    public static int shareFailedMessage = R.string.shareFailedMessage;
}
