/*
 * String constants for keys and values used in REST request and response bodies, adding waterlog,
 * workout, profile, account and invite entries to those inherited from RestConstants.
 */
package com.obvivio.basic.rest;

import com.obvivio.base.rest.RestConstants;

public class ApiConstants extends RestConstants {

    // Waterlog
    public static final String WATERLOG_KEY_AMOUNT = "amount";
    public static final String WATERLOG_KEY_GOAL = "goal";
    public static final String WATERLOG_KEY_DATE = "date";
    public static final String WATERLOG_KEY_SERVER_ID = "server_id";

    // Workouts
    public static final String WORKOUT_KEY_STEPS = "steps";
    public static final String WORKOUT_KEY_DEVICE_NAME = "device_name";

    // Profile
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_OB_QUESTIONS_TO_SKIP = "ob_questions_to_skip";

    // keys
    public static final String KEY_APIKEY = "apikey";
    public static final String KEY_DATA = "data";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_SOURCE = "source";
    /**
     * A key despite lacking the KEY_ prefix.
     */
    public static final String SOURCE_IDENTIFIER = "source_identifier";

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_REGISTRATION_DONE = "registration_done";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_URL = "url";
    public static final String KEY_AGE = "age";
    public static final String KEY_BMI = "bmi";
    public static final String KEY_SYNC_TOKEN = "sync_token";
    public static final String KEY_ID = "id";
    public static final String KEY_INSTALL_ID = "install_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_FEEDBACK = "feedback";
    /**
     * A separate wire name from KEY_AGE, "iAge" versus "age", so the two are not interchangeable.
     */
    public static final String KEY_AGE_INT = "iAge";
    public static final String KEY_IS_HEALTHIE_USER = "is_healthie_user";


    /**
     * These four are field values rather than key names, used for invites.
     */
    public static final String REMOVE = "remove";
    public static final String REINVITE = "reinvite";
    public static final String INVITE_ACCEPTED = "accepted";
    public static final String INVITE_DECLINED = "declined";
}
