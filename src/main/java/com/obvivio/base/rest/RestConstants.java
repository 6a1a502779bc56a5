/*
 * Shared keys and values for REST calls and the web view authorization header. The auth template
 * has two %s slots, one on each side of the colon, so it needs exactly two format arguments.
 */
package com.obvivio.base.rest;

public class RestConstants {

    public static final String KEY_AUTHORIZATION = "authorization";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_VC = "vc";
    public static final String KEY_AUTH_USER_ID = "auth_user_id";

    public static final String API_AUTH_HEADER_TEMPLATE = "apikey %s:%s";

    public static final String KEY_FORMAT = "format";
    public static final String JSON = "json";

    public static final String KEY_WEBVIEW_AUTH = "Authorization";

    public static final String VALUE_DEVICE = "device";
}
