/*
 * Defines login and signup analytics strings as constants: event names, parameter keys and
 * parameter values. Constants inherited from AnalyticsKeys are also available through this class.
 * Each constant is a static final String initialised with a literal, so the compiler copies its
 * value into every class that uses it. A class compiled against an old value keeps sending that
 * value until it is recompiled. Changing any string also changes the key or value under which new
 * data is recorded, which splits it from data recorded earlier.
 */
package com.obvivio.auth;

import app.analytics4.AnalyticsKeys;

public class LoginSignupAnalytics extends AnalyticsKeys {

	// event names
	public static final String EVENT_LOGIN_SIGNUP = "login_signup";
	/**
	 * A separate event name from login_signup, so corporate flow events are recorded under their
	 * own name.
	 */
	public static final String EVENT_CORPORATE_LOGIN_SIGNUP = "corporate_login_signup";
	public static final String EVENT_MERGE_ACCOUNTS_SCREEN = "merge_accounts_screen";
	/**
	 * Only the two psf event names carry this prefix. The loading and screen-name events stay
	 * distinct from each other by their suffix.
	 */
	public static final String EVENT_LOADING_USER_ACTIONS = "psf_loading_user_actions";
	public static final String EVENT_PSF_SCREEN_NAME = "psf_screen_name";

	// parameter names
	public static final String PARAM_SCREEN_NAME = "screen_name";
	public static final String PARAM_EMAIL_OTP_SCREEN = "email_otp_screen";
	/**
	 * PARAM_USER_ACTION and PARAM_USER_ACTIONS differ only by a trailing s, so using the wrong
	 * constant records under a different key.
	 */
	public static final String PARAM_USER_ACTION = "user_action";
	public static final String PARAM_USER_ACTIONS = "user_actions";
	public static final String PARAM_VERSION = "version";
	public static final String PARAM_MERGE_STATUS = "merge_status";
	public static final String PARAM_MERGE_ERRORS = "merge_errors";
	public static final String PARAM_ERROR_CTA_CLICKED = "error_cta_clicked";
	public static final String PARAM_MEDIUM = "medium";
	public static final String PARAM_DEBUG = "debug";
	public static final String PARAM_PROCEED = "proceed";
	/**
	 * The three counter keys differ only in the medium token between no_of_ and _accounts_shown.
	 */
	public static final String PARAM_NO_OF_EMAIL_ACCOUNTS_SHOWN = "no_of_email_accounts_shown";
	public static final String PARAM_NO_OF_FB_ACCOUNTS_SHOWN = "no_of_fb_accounts_shown";
	public static final String PARAM_NO_OF_G_ACCOUNTS_SHOWN = "no_of_g_accounts_shown";

	// parameter values
	public static final String VALUE_ALREADY_A_USER = "already_a_user_click";
	/**
	 * VALUE_ALREADY_A_USER omits CLICK from its constant name, but its string ends in _click like
	 * the values listed with it.
	 */
	public static final String VALUE_NEW_USER_CLICK = "new_user_click";
	public static final String VALUE_CORPORATE_USER_CLICK = "corporate_user_click";
	public static final String VALUE_LOGIN = "login";
	public static final String VALUE_SIGNUP = "signup";
	public static final String VALUE_SIGNUP_CORPORATE = "signup_corporate";
	public static final String VALUE_SKIP = "skip";
	public static final String VALUE_TELL_US_MORE = "tell_us_more";
	public static final String VALUE_DISMISS_CORPORATE = "dismiss_corporate";
	public static final String VALUE_FB_CLICK = "fb_click";
	/**
	 * Outcome values end in _success or _failure after a medium token, which gives every medium
	 * the same suffix pattern.
	 */
	public static final String VALUE_FB_SUCCESS = "fb_success";
	public static final String VALUE_FB_FAILURE = "fb_failure";
	public static final String VALUE_GOOGLE_CLICK = "google_click";
	public static final String VALUE_GOOGLE_SUCCESS = "google_success";
	public static final String VALUE_GOOGLE_FAILURE = "google_failure";
	/**
	 * These two keep google_failure as a prefix and append the failing step, so the more general
	 * VALUE_GOOGLE_FAILURE remains a separate value from both.
	 */
	public static final String VALUE_GOOGLE_FAILURE_TOKEN_PARSING_EXCEPTION = "google_failure_token_parsing_exception";
	public static final String VALUE_GOOGLE_FAILURE_GET_CREDENTIAL_EXCEPTION = "google_failure_get_credential_exception";
	public static final String VALUE_EMAIL_CLICK = "email_click";
	public static final String VALUE_EMAIL_SIGNUP_SUCCESS = "email_signup_success";
	public static final String VALUE_EMAIL_SIGNUP_FAILURE = "email_signup_failure";
	public static final String VALUE_EMAIL_LOGIN_SUCCESS = "email_login_success";
	public static final String VALUE_EMAIL_LOGIN_FAILURE = "email_login_failure";

	public static final String VALUE_GET_STARTED_CLICK = "get_started_click";
	public static final String VALUE_VERIFY_CLICK = "verify_click";
	public static final String VALUE_VERIFICATION_SUCCESS = "verification_success";
	public static final String VALUE_VERIFICATION_FAILURE = "verification_failure";
	/**
	 * OTP failures are split by stage: generation here, verification next, and timeout as a
	 * separate value in the phone group below.
	 */
	public static final String VALUE_OTP_GENERATE_FAILURE = "otp_generate_failure";
	public static final String VALUE_OTP_VERIFICATION_FAILURE = "otp_verification_failure";
	public static final String VALUE_OTP_RESEND = "otp_resend";
	public static final String VALUE_LOADER_INTENTS = "loading_intents";
	/**
	 * These three carry no medium or event prefix, unlike most other values in this class.
	 */
	public static final String VALUE_OLD = "old";
	public static final String VALUE_NEW_GLOBAL = "new_global";
	public static final String VALUE_DEFAULT = "default";

	// parameter values phone number login flow
	public static final String VALUE_PHONE_CLICK = "phone_click";
	public static final String VALUE_POPUP_LOGIN_CLICK = "popup_login_click";
	public static final String VALUE_WEAK_PASSWORD_POPUP = "weak_password_popup";
	public static final String VALUE_SELECTED_PHONE_NUMBER_FROM_POPUP = "selected_phone_number_from_popup";
	public static final String VALUE_PHONE_NUMBER_SIGNUP_SUCCESS = "phone_number_signup_success";
	public static final String VALUE_PHONE_NUMBER_LOGIN_SUCCESS = "phone_number_login_success";
	public static final String VALUE_PHONE_NUMBER_SIGNUP_FAILURE = "phone_number_signup_failure";
	public static final String VALUE_PHONE_NUMBER_LOGIN_FAILURE = "phone_number_login_failure";
	public static final String VALUE_OTP_TIMEOUT_FAILURE = "otp_timeout_failure";

	/**
	 * Medium names are spelled out in full. facebook and phone_number do not match the fb_ and
	 * phone_ prefixes of the click values, so one set cannot be derived from the other by trimming
	 * a suffix.
	 */
	public static final String VALUE_PHONE_NUMBER = "phone_number";
	public static final String VALUE_EMAIL = "email";
	public static final String VALUE_GOOGLE = "google";
	public static final String VALUE_FACEBOOK = "facebook";
	public static final String VALUE_LOGIN_POPUP = "login_popup";
	/**
	 * Shares the login_ prefix with login_popup but names an outcome rather than a surface.
	 */
	public static final String VALUE_LOGIN_FAILURE = "login_failure";

	// WhatsApp consent
	public static final String VALUE_WHATSAPP_CONSENT_ENABLED = "whatsapp_consent_enabled";
	/**
	 * Enabled and disabled are two separate values rather than one value with a flag parameter.
	 */
	public static final String VALUE_WHATSAPP_CONSENT_DISABLED = "whatsapp_consent_disabled";

	// TrueCaller
	public static final String VALUE_TRUECALLER_SIGNUP_CLICK = "truecaller_signup_click";
	/**
	 * A shown value sits alongside the signup click value, so impressions and clicks are recorded
	 * as different values.
	 */
	public static final String VALUE_TRUECALLER_SHOWN = "truecaller_shown";

	/**
	 * Bare version strings with no prefix. Nothing in this class binds them to a particular
	 * parameter key.
	 */
	public static final String VALUE_V1 = "v1";
	public static final String VALUE_V2 = "v2";
	public static final String VALUE_V3 = "v3";

}
