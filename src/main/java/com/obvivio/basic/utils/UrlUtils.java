/*
 * Sorts URLs met in web views and deep links, then acts on them by starting screens, building back
 * stacks, finishing the web view or handing off to another app. getUriOpenable is the central
 * classifier: its UriOpenableData type, one of the URL_HME_* or scheme constants, tells
 * openStackedActivities and checkAndOpenLaunchActivity which intents to build.
 * getOverriddenTypeAndIntent maps a raw URL string to an OVERRIDE_TYPE_* value, plus a prebuilt
 * intent for some types, and checkAndOverrideUrl carries that out against a WebViewHelper. The
 * remaining helpers read query parameters, decide whether a web view URL gets auth headers or
 * JavaScript, and append version, user id and similar parameters. Screen names are checked and
 * turned into intents through AuthGate.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseUrlUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.rest.ApiUrls;

import app.adapters.StepTextResources;
import app.tracking.FlowEventLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.navigation3.AuthGate;

import kotlin.Pair;

/**
 * Static helpers only; the class declares no mutable fields, so each result depends on the
 * arguments, the app profile and what AuthGate resolves.
 */
public class UrlUtils extends BaseUrlUtils {
    private static final String DEBUG_TAG = UrlUtils.class.getSimpleName();

    /**
     * FROM_MOBILE is the query parameter name the URL builders append with value "1"; TRUE and
     * FALSE are the only texts getBooleanParamFromUrl turns into a boolean, case ignored.
     */
    public static final String FROM_MOBILE = "from_mobile";
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private static final String PARAM_NO_WEBVIEW_AUTH = "no_webview_auth";

    /**
     * Checked with contains, so any URL holding this host and path fragment matches, whatever
     * comes in front of it.
     */
    private static final String URL_PREFIX = "fitcoach.example/activity/";
    /**
     * getOverriddenTypeAndIntent tests this substring before any screen lookup, so a close URL
     * never reaches AuthGate.
     */
    private static final String URL_CLOSE_ACTIVITY = "activity/close";
    private static final String URL_SHARE_ACTIVITY = "activity/share";
    private static final String URL_SHARE_ACTIVITY_V2 = "activity/sharev2";

    private static final String URL_CLOSE = "close";

    /**
     * isBrowserPaymentLink compares this against the whole path, so a trailing slash or any extra
     * segment fails the match.
     */
    private static final String PATH_PAYMENT_THROUGH_WEB = "/payment/through/web";
    /**
     * These substrings are matched with contains; the cancelled and failure group is tested before
     * the success group.
     */
    private static final String URL_PAYMENT_SUCCESS = "payment/through/web/success";
    private static final String URL_PAYMENT_CANCELLED = "payment/through/web/cancelled";
    private static final String URL_PAYMENT_STRIPE_SUCCESS = "payment/through/stripe/success";
    private static final String URL_PAYMENT_STRIPE_CANCELLED = "payment/through/stripe/cancelled";
    private static final String URL_WEB_PAYMENT_V2_SUCCESS = "payment/web/success";
    private static final String URL_WEB_PAYMENT_V2_FAILURE = "payment/web/failure";

    private static final String URL_NATIVE_VIEWS = "/native-views";

    /**
     * Substring that marks a corporate challenge join; it is only tested after none of the deep
     * link prefixes matched.
     */
    private static final String URL_CHALLENGE_ADDED = "examplecorp/challenge/added/";
    private static final String DEFAULT_INTENT_URL_PREFIX = "intent://";
    /**
     * Used only when a stacked start is posted through a handler.
     */
    private static final long DELAY_MILLIS = 500L;

    /**
     * Result types stored in UriOpenableData by getUriOpenable and switched on by
     * openStackedActivities; URL_HME_UNOPENABLE always comes with isOpenable false and every other
     * type with true.
     */
    static final int URL_HME_UNOPENABLE = -1;
    static final int URL_HME_ACTIVITY_OPENABLE = 1211;
    static final int URL_HME_STACK_OPENABLE = 1212;
    static final int URL_HME_ACTIVITY_CLOSE = 1213;
    static final int URL_ANDROID_INTENT_SCHEME = 1200;
    static final int URL_WHATSAPP_SCHEME = 1214;
    static final int URL_PAYMENT_APPS_SCHEME = 1215;
    static final int URL_ZOOM_SCHEME = 1216;


    // these are for deep link url override
    static final int OVERRIDE_TYPE_PLAY_LINK = 1123;
    static final int OVERRIDE_TYPE_MAIL = 1124;
    static final int OVERRIDE_TYPE_TEL = 1125;
    static final int OVERRIDE_TYPE_CLOSE = 1126;
    static final int OVERRIDE_TYPE_SHARE = 1127;
    static final int OVERRIDE_TYPE_HME_URL = 1128;
    static final int OVERRIDE_TYPE_CHALLENGE_ADDED = 1129;
    static final int OVERRIDE_TYPE_PAYMENT_CANCELLED = 1130;
    static final int OVERRIDE_TYPE_PAYMENT_SUCCESS = 1131;
    static final int OVERRIDE_TYPE_PAYMENT_SUCCESS_AND_START_OB = 1132;
    /**
     * Returned for empty input, for unresolvable deep links and for any URL no rule matches;
     * checkAndOverrideUrl then returns false.
     */
    static final int OVERRIDE_TYPE_NONE = 1133;
    static final int OVERRIDE_TYPE_INTENT_SCHEME = 1134;
    static final int OVERRIDE_TYPE_WHATSAPP_INTENT_SCHEME = 1135;
    static final int OVERRIDE_TYPE_PAYMENT_APPS_SCHEME = 1136;
    static final int OVERRIDE_TYPE_ZOOM_INTENT_SCHEME = 1137;


    /**
     * Tested with startsWith on the raw string, so a scheme-less store link matches as well; the
     * market scheme is handled alongside these.
     */
    private static final String PLAY_LINK = "play.google.com/store/";
    private static final String PLAY_HTTP_LINK = "http://play.google.com/store/";
    private static final String PLAY_HTTPS_LINK = "https://play.google.com/store/";

    private static final String[] URL_PREFIXES_TO_HANDLE = {
            URL_PREFIX,
            "http://" + URL_PREFIX,
            "https://" + URL_PREFIX,
            "hmein://activity/",
            "intent://"
    };

    /**
     * If no installed app resolves the scheme URI, openStackedActivities starts a store intent for
     * the matching package instead.
     */
    private static final String WHATSAPP_SCHEME = "whatsapp";
    private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String ZOOM_SCHEME = "zoomus";
    private static final String ZOOM_PACKAGE_NAME = "us.zoom.videomeetings";

    public static boolean getBooleanParamFromUrl(@Nullable String urlString, @NonNull String param, boolean defaultValue) {
        if (urlString != null) {
            String booleanString = null;
            Uri url = Uri.parse(urlString.toLowerCase());
            // getQueryParameter throws for opaque URIs such as a mailto: link; that case is logged
            // and the default returned.
            try {
                booleanString = url.getQueryParameter(param);
            } catch (Exception e) {
                CrashReporter.logException(e);
                return defaultValue;
            }
            if (FALSE.equalsIgnoreCase(booleanString)) {
                return false;
            } else if (TRUE.equalsIgnoreCase(booleanString)) {
                return true;
            }
        }
        return defaultValue;
    }

    /**
     * Same lower-casing as getBooleanParamFromUrl, so the value comes back in lower case; null for
     * a null URL, a missing parameter or an opaque URI.
     */
    @Nullable
    public static String getStringParamFromUrl(@Nullable String urlString, @NonNull String param) {
        if (urlString == null) {
            return null;
        }

        Uri url = Uri.parse(urlString.toLowerCase());
        try {
            return url.getQueryParameter(param);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return null;
    }

    /**
     * Exact string comparison, so an added query, fragment or different case makes it false.
     */
    public static boolean isHMEInfoLink(@Nullable String urlString) {
        if (ObvivioUtils.isEmpty(urlString)) {
            return false;
        }
        return urlString.equals("https://fitcoach.example/about/") || urlString.equals(ApiUrls2.TOS_URL_LINK);
    }

    /**
     * Substring test: the blog host text anywhere in the URL, even inside a query value, counts as
     * a blog link.
     */
    public static boolean isBlogLink(@Nullable String urlString) {
        if (ObvivioUtils.isEmpty(urlString)) {
            return false;
        }
        return urlString.contains("fitcoach.example/blog") || urlString.contains("blog.fitcoach.example");
    }

    /**
     * Feeds checkAndGetAuthHeadersForWebView; lower-casing first makes the host and scheme checks
     * ignore case.
     */
    public static boolean shouldAddApiKeyAndUsernameHeader(@Nullable String urlString) {
        if (ObvivioUtils.isEmpty(urlString)) {
            return false;
        }
        // Only for the app's own https host, not for blog or info urls and not when auth is switched off by param
        String url = urlString.toLowerCase();
        return BaseUrlUtils.isHmeHostUrl(url)
                && isHttpsUrl(url)
                && !isBlogLink(url) && !isHMEInfoLink(url) && !BaseUrlUtils.isParamNoWebviewAuthPresent(url);
    }

    // Enable external JS only for the app's own https urls
    public static boolean shouldEnableWebviewJs(@Nullable String urlString) {
        // Null or empty input is false; any exception from the host check is logged and also gives
        // false.
        if (ObvivioUtils.isEmpty(urlString)) {
            return false;
        }
        String url = urlString.toLowerCase();
        try {
            return BaseUrlUtils.isHmeHostUrl(url) && isHttpsUrl(url);
        } catch (Exception e) {
            AppLogger.logStackTrace(e);
        }
        return false;
    }

    public static boolean isHttpsUrl(String urlString) {
        try {
            if (ObvivioUtils.isEmpty(urlString)) {
                return false;
            }
            String scheme = Uri.parse(urlString).getScheme();
            return scheme != null && scheme.equalsIgnoreCase("https");
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * Returns null when the URL does not qualify for auth headers, otherwise a map that is empty
     * unless the profile is signed in, so callers can tell the two cases apart.
     */
    @Nullable
    public static Map<String, String> checkAndGetAuthHeadersForWebView(@Nullable String urlString) {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        Profile profile = obvivioApp.getProfile();
        if (shouldAddApiKeyAndUsernameHeader(urlString)) {
            return getAuthHeaderForWebView(profile, false);
        }
        return null;
    }

    /**
     * Opens the URL directly only when it resolves to a single screen named LaunchActivity,
     * WebViewActivity or superwalltest, case ignored; every other URL returns false without side
     * effects.
     */
    public static boolean checkAndOpenLaunchActivity(@NonNull Context context, @Nullable Uri uri, @Nullable String source,
                                                     @Nullable Bundle bundle, @Nullable Handler messageHandler) {
        UriOpenableData data = getUriOpenable(context, uri);
        String activityName = data.getActivityName();
        // URL_HME_ACTIVITY_OPENABLE is produced only for an Activity context, so a non-Activity
        // context always falls through to false here.
        if (uri != null && data.isOpenable() && data.getType() == URL_HME_ACTIVITY_OPENABLE
                && ("LaunchActivity".equalsIgnoreCase(activityName) || "WebViewActivity".equalsIgnoreCase(activityName)
                || "superwalltest".equalsIgnoreCase(activityName))) {
            Intent intent = getIntent(context, uri, source, bundle, activityName);
            // Null when AuthGate has no intent for the screen name.
            if (intent == null) {
                return false;
            }
            return ObvivioUtils.postStartActivitySafely(context, intent, "", messageHandler);
        }
        return false;
    }

    /**
     * Returns false for OVERRIDE_TYPE_NONE and when an external start fails; otherwise the branch
     * for the type runs and true is returned. Classification comes from getOverriddenTypeAndIntent
     * and each branch decides how the helper finishes.
     */
    public static boolean checkAndOverrideUrl(@NonNull WebViewHelper helper, @Nullable String urlString, @Nullable String source, @Nullable Handler messageHandler) {
        FragmentActivity activity = helper.getActivity();
        boolean result = false;
        Intent intent = null;

        // Type of override with its intent, if any
        Pair<Integer, Intent> pair = getOverriddenTypeAndIntent(activity, urlString);

        // getFirst unboxes an Integer; getOverriddenTypeAndIntent never returns a null type, so
        // this cannot throw.
        int type = pair.getFirst();
        intent = pair.getSecond();

        // The share and deep link branches need a Uri, so the string is parsed here once; empty
        // input gives null.
        Uri uri = ObvivioUtils.isEmpty(urlString) ? null : Uri.parse(urlString);

        switch (type) {
            case OVERRIDE_TYPE_NONE:
                return false;

            case OVERRIDE_TYPE_PLAY_LINK:
            case OVERRIDE_TYPE_MAIL:
            case OVERRIDE_TYPE_INTENT_SCHEME:
            case OVERRIDE_TYPE_TEL:
                // Operator precedence makes this (shouldFinish && immediate start) || posted
                // start: when the helper should finish the intent starts at once, and if that is
                // not wanted or fails it is posted through messageHandler. Only a successful start
                // finishes the helper with a null result.
                result = helper.shouldFinish() && BaseUtils.startActivitySafely(activity, intent, "") ||
                        ObvivioUtils.postStartActivitySafely(activity, intent, "", messageHandler);
                if (result) {
                    helper.setResultAndFinish(null, false);
                }
                break;

            // Reached when a success URL carries show_success: the success is logged and
            // saveSuccessAndStartOb runs instead of finishing.
            case OVERRIDE_TYPE_PAYMENT_SUCCESS_AND_START_OB:
                FlowEventLogger.logWebPaymentSuccessEvent(urlString, source);
                helper.saveSuccessAndStartOb();
                result = true;
                break;

            case OVERRIDE_TYPE_PAYMENT_SUCCESS:
                FlowEventLogger.logWebPaymentSuccessEvent(urlString, source);
                // Finishes with the literal result code -11 and false as the second argument.
                helper.setResultAndFinish(-11, false);
                result = true;
                break;

            case OVERRIDE_TYPE_CLOSE:
                // Close is the only branch that passes true as the second argument.
                helper.setResultAndFinish(Activity.RESULT_OK, true);
                result = true;
                break;

            case OVERRIDE_TYPE_SHARE:
                // The open result is not checked; the URL counts as handled either way and the web
                // view keeps running.
                openStackedActivities(activity, uri, source);
                result = true;
                break;
            case OVERRIDE_TYPE_HME_URL:
            case OVERRIDE_TYPE_WHATSAPP_INTENT_SCHEME:
            case OVERRIDE_TYPE_ZOOM_INTENT_SCHEME:
                // requestCode -1 selects a plain start; the web view then finishes with RESULT_OK
                // whether or not the open succeeded.
                openStackedActivities(activity, uri, source, null, messageHandler, -1);
                helper.setResultAndFinish(Activity.RESULT_OK, false);
                result = true;
                break;

            case OVERRIDE_TYPE_CHALLENGE_ADDED:
                // Levels are fetched and the post-join refresh started before the web view
                // finishes with a null result.
                ObvivioUtils.fetchLevels();
                PaymentUtils.startRefreshAfterCorpChallengeJoin(true);
                helper.setResultAndFinish(null, false);
                result = true;
                break;

            case OVERRIDE_TYPE_PAYMENT_CANCELLED:
                // Only a WebViewActivityv2 host can have an exit URL; any other host goes straight
                // to finishing with RESULT_CANCELED.
                if (activity instanceof WebViewActivityv2) {
                    WebViewActivityv2 webViewActivity = (WebViewActivityv2) activity;
                    boolean hasExitUrl = webViewActivity.hasExitUrl();
                    if (hasExitUrl) {
                        webViewActivity.openExitUrl();
                    }
                }
                helper.setResultAndFinish(Activity.RESULT_CANCELED, false);
                return true;

            case OVERRIDE_TYPE_PAYMENT_APPS_SCHEME:
                // Payment app intents start immediately, without posting through the handler and
                // without finishing the web view.
                result = BaseUtils.startActivitySafely(activity, intent, "");
                break;
        }

        return result;
    }

    /**
     * Rules are checked in a fixed order and the first match wins: scheme rules (store, mailto,
     * tel, the two app schemes, payment app schemes), then deep link prefixes, then challenge,
     * cancelled and success substrings. Only the store, mail, tel, payment app and intent-scheme
     * types carry an intent; all others return null as the second value.
     */
    @VisibleForTesting
    static Pair<Integer, Intent> getOverriddenTypeAndIntent(@NonNull Context context, @Nullable String urlString) {
        if (ObvivioUtils.isEmpty(urlString)) {
            return new Pair<>(OVERRIDE_TYPE_NONE, null);
        }

        Uri uri = Uri.parse(urlString);
        String scheme = uri.getScheme();


        // Override for a play link
        if (urlString.startsWith(PLAY_LINK) || urlString.startsWith(PLAY_HTTP_LINK) || urlString.startsWith(PLAY_HTTPS_LINK)
                || ("market".equalsIgnoreCase(scheme))) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(uri);
            return new Pair<>(OVERRIDE_TYPE_PLAY_LINK, myIntent);
        }

        // Override for send mail
        if ("mailto".equalsIgnoreCase(scheme)) {
            // MailTo splits recipients, subject, body and cc out of the URL to build a prebuilt
            // email intent.
            MailTo mailto = MailTo.parse(urlString);
            Intent intent = IntentUtils.newEmailIntent(mailto.getTo(), mailto.getSubject(), mailto.getBody(), mailto.getCc());
            return new Pair<>(OVERRIDE_TYPE_MAIL, intent);
        }

        if ("tel".equalsIgnoreCase(scheme)) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            return new Pair<>(OVERRIDE_TYPE_TEL, intent);
        }

        // No intent is built here; openStackedActivities builds one later, with its store
        // fallback.
        if (WHATSAPP_SCHEME.equalsIgnoreCase(scheme)) {
            return new Pair<>(OVERRIDE_TYPE_WHATSAPP_INTENT_SCHEME, null);
        }

        if (ZOOM_SCHEME.equalsIgnoreCase(scheme)) {
            return new Pair<>(OVERRIDE_TYPE_ZOOM_INTENT_SCHEME, null);
        }

        // The scheme is lower-cased before the lookup; getUriOpenable repeats the same check, so
        // both methods agree on these URLs.
        if (scheme != null && ApiUrls.PAYMENT_APP_SCHEMES.contains(scheme.toLowerCase())) {
            Intent intent = BaseUrlUtils.getActionViewIntent(uri);
            return new Pair<>(OVERRIDE_TYPE_PAYMENT_APPS_SCHEME, intent);
        }

        for (String urlPrefix : URL_PREFIXES_TO_HANDLE) {
            if (urlString.contains(urlPrefix)) {
                if (urlString.contains(URL_CLOSE_ACTIVITY)) { // close deep link
                    return new Pair<>(OVERRIDE_TYPE_CLOSE, null);
                } else {
                    // Every path inside this block returns, so the first matching prefix decides
                    // the result and the challenge and payment rules below are never tried for
                    // such URLs.
                    UriOpenableData data = getUriOpenable(context, uri);
                    int openableUrlType = data.getType();
                    boolean openable = data.isOpenable();

                    // A URL with a handled prefix that does not resolve returns NONE, even if it
                    // also holds a payment or challenge substring.
                    if (!openable) { // if not deep link, no override
                        return new Pair<>(OVERRIDE_TYPE_NONE, null);
                    } else {
                        String lowercase = urlString.toLowerCase();
                        // The share test runs only after the URL resolved, so a share link whose
                        // screen cannot be resolved returns NONE.
                        if (lowercase.contains(URL_SHARE_ACTIVITY) || lowercase.contains(URL_SHARE_ACTIVITY_V2)) {
                            return new Pair<>(OVERRIDE_TYPE_SHARE, null);
                        } else if (openableUrlType == URL_ANDROID_INTENT_SCHEME) {
                            // getUriOpenable returns this type only when the intent form of the
                            // URL resolves on the device, so the intent built here has a handler.
                            Intent intent = null;
                            if (ObvivioUtils.isNotEmpty(urlString)) {
                                intent = BaseUrlUtils.getAndroidIntentForUrl(context, urlString);
                            }
                            return new Pair<>(OVERRIDE_TYPE_INTENT_SCHEME, intent);
                        } else {
                            return new Pair<>(OVERRIDE_TYPE_HME_URL, null);
                        }
                    }
                }
            }
        }

        //Challenge added specific url for corp challenge join
        if (urlString.contains(URL_CHALLENGE_ADDED)) {
            return new Pair<>(OVERRIDE_TYPE_CHALLENGE_ADDED, null);
        }

        // Cancel and failure markers are tested before success ones, so a URL holding both kinds
        // is treated as cancelled.
        if (urlString.contains(URL_PAYMENT_CANCELLED) || urlString.contains(URL_PAYMENT_STRIPE_CANCELLED) || urlString.contains(URL_WEB_PAYMENT_V2_FAILURE)) {
            return new Pair<>(OVERRIDE_TYPE_PAYMENT_CANCELLED, null);
        }

        // success payment
        if (urlString.contains(URL_PAYMENT_SUCCESS) || urlString.contains(URL_PAYMENT_STRIPE_SUCCESS) || urlString.contains(URL_WEB_PAYMENT_V2_SUCCESS)) {
            AppLogger.debug("WebviewDebug", "success " + urlString);
            // Example: ".../payment/web/success?show_success=1" gives
            // PAYMENT_SUCCESS_AND_START_OB, while the same URL without that parameter, or one with
            // a null path, gives PAYMENT_SUCCESS. Only the parameter name is checked, never its
            // value.
            int type = uri.getPath() == null || uri.getQueryParameterNames() == null || !uri.getQueryParameterNames().contains("show_success")
                    ? OVERRIDE_TYPE_PAYMENT_SUCCESS : OVERRIDE_TYPE_PAYMENT_SUCCESS_AND_START_OB;
            return new Pair<>(type, null);
        }

        return new Pair<>(OVERRIDE_TYPE_NONE, null);
    }


    /**
     * check for any auto play youtube links and handle inside the app
     *
     * @param context current activity context
     * @param url     url
     */
    public static boolean checkAndPlayYoutubeUrl(Context context, String url) {

        // Returns false for non-matching URLs and when no video id can be extracted; true only
        // after the id is handed to the player helper.
        boolean isYoutubeUrl = ObvivioUtils.isYoutubeUrl(url);
        if (isYoutubeUrl) {
            String youtubeVideoId = ObvivioUtils.getYoutubeVideoIdFromUrl(url);
            if (youtubeVideoId == null) {
                return false;
            } else {
                ObvivioUtils.checkAndPlayYoutubeVideo(context, youtubeVideoId);
            }
        }
        return isYoutubeUrl;
    }

    /**
     * remove hmein scheme from deep link
     *
     * @param urlString url string
     */
    public static String removeSchemaFromDeeplink(String urlString) {
        if (TextUtils.isEmpty(urlString))
            return urlString;

        if (urlString.contains("hmein://activity/")) {
            return urlString.replace("hmein://activity/", "");
        } else
            return urlString;
    }

    @Nullable
    public static String checkAndConvertUrlToHttps(@Nullable String urlString) {
        if (!ObvivioUtils.isEmpty(urlString) && !isHttpsUrl(urlString) &&
                !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
            return urlString.replaceFirst("http://", "https://");
        }
        return urlString;
    }

    /**
     * Thin alias for getAppVersionUserIdForWebView.
     */
    @Nullable
    public static String checkAndAppendVersionUserId(@Nullable String urlString) {
        return getAppVersionUserIdForWebView(urlString);
    }

    /**
     * Adds vc, auth_user_id and from_mobile=1 only where they are absent, so existing values win:
     * "?vc=5" keeps vc=5 and gains the other two. Any parse or build error is swallowed and the
     * input returned unchanged.
     */
    @Nullable
    private static String constructUrlWithAppVersionUserIdForWebView(@Nullable String urlString, @NonNull Profile profile) {
        if (!TextUtils.isEmpty(urlString) && BaseUrlUtils.shouldAppendAuthUserId(urlString)) {
            AppLogger.debug(DEBUG_TAG, "url:: " + urlString);
            try {
                Uri uri = Uri.parse(urlString);
                Uri.Builder builder = uri.buildUpon();
                Set<String> parameterNames = uri.getQueryParameterNames();
                if (!parameterNames.contains("vc")) {
                    builder.appendQueryParameter("vc", String.valueOf(ApiUrls.VERSION));
                }
                if (!parameterNames.contains("auth_user_id")) {
                    // The user id is appended whatever its value; getUrlWithAuthUserId skips ids
                    // of zero or less.
                    builder.appendQueryParameter("auth_user_id", String.valueOf(profile.getUserId()));
                }
                if (!parameterNames.contains(FROM_MOBILE)) {
                    builder.appendQueryParameter(FROM_MOBILE, "1");
                }
                urlString = builder.build().toString();
            } catch (Exception ignored) {
            }
        }
        return urlString;
    }

    //Webview Urls should have user_id and apikey
    private static String getUrlWithApikeyUsernameForWebview(String urlString, Profile profile, boolean addUsernameAndApiKey) {
        // username and api_key are added only for a signed-in profile and only when
        // addUsernameAndApiKey is false, while vc and from_mobile are added for everyone when
        // absent. Errors leave the URL unchanged.
        AppLogger.debug(DEBUG_TAG, "url:: " + urlString);
        try {
            Uri uri = Uri.parse(urlString);
            Uri.Builder builder = uri.buildUpon();
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (profile.isSignedIn()) {
                if (!parameterNames.contains("username") && !addUsernameAndApiKey) {
                    builder.appendQueryParameter("username", profile.getUsername());
                }
                if (!parameterNames.contains("api_key") && !addUsernameAndApiKey) {
                    builder.appendQueryParameter("api_key", profile.getApiKey());
                }
            }
            if (!parameterNames.contains("vc")) {
                builder.appendQueryParameter("vc", String.valueOf(ApiUrls.VERSION));
            }
            if (!parameterNames.contains(FROM_MOBILE)) {
                builder.appendQueryParameter(FROM_MOBILE, "1");
            }
            urlString = builder.build().toString();
        } catch (Exception ignored) {
        }

        return urlString;
    }

    /**
     * Passes false as the flag, so signed-in profiles get username and api_key in the query.
     */
    public static String getUrlWithApikeyUsernameForWebview(String urlString, Profile profile) {
        return getUrlWithApikeyUsernameForWebview(urlString, profile, false);
    }

    public static String getUrlWithAuthUserId(@NonNull String urlString, Profile profile) {
        String url = urlString;
        try {
            Uri uri = Uri.parse(urlString);

            Uri.Builder builder = uri.buildUpon();
            Set<String> parameterNames = uri.getQueryParameterNames();
            int userId = profile.getUserId();
            if (!parameterNames.contains("auth_user_id")) {
                if (userId > 0) {
                    builder.appendQueryParameter("auth_user_id", userId + "");
                }
            }

            url = builder.build().toString();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return url;
    }


    /**
     * Empty input returns before the app profile is read.
     */
    @Nullable
    public static String getAppVersionUserIdForWebView(@Nullable String urlString) {
        if (ObvivioUtils.isEmpty(urlString)) {
            return urlString;
        }
        ObvivioApp obvivioApp = ObvivioApp.getInstance();
        Profile profile = obvivioApp.getProfile();
        return constructUrlWithAppVersionUserIdForWebView(urlString, profile);
    }

    /**
     * Appends every map entry without checking for existing keys, so a key already in the URL
     * appears twice; the order follows the map's key iteration.
     */
    public static String appendQueryParameter(@NonNull String urlString, @NonNull Map<String, String> queryParams) {
        Uri uri = Uri.parse(urlString);
        Uri.Builder builder = uri.buildUpon();
        for (String key : queryParams.keySet()) {
            builder.appendQueryParameter(key, queryParams.get(key));
        }
        return builder.build().toString();
    }

    /**
     * Adds one Authorization header of the form "apikey <username>:<apiKey>" for a signed-in
     * profile when the flag is false; otherwise the map is empty, never null.
     */
    @NonNull
    private static Map<String, String> getAuthHeaderForWebView(@NonNull Profile profile, boolean addUsernameAndApiKey) {
        Map<String, String> headers = new HashMap<>();
        if (!addUsernameAndApiKey && profile.isSignedIn()) {
            headers.put("Authorization",
                    String.format("apikey %s:%s", profile.getUsername(), profile.getApiKey()));
        }
        return headers;
    }

    /**
     * The host is matched with startsWith, so any host beginning with that name passes; the path
     * must begin with /native-views. Both are compared in lower case.
     */
    public static boolean isAppsNativeViewUrl(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && host.toLowerCase().startsWith("apps.fitcoach.example") && path != null
                && path.toLowerCase().startsWith(URL_NATIVE_VIEWS);
    }

    /**
     * True only when shouldAppendAuthUserId accepts the URL, the whole path equals
     * /payment/through/web ignoring case, and both plan_id and months are present and not blank.
     * Example: "/payment/through/web?plan_id=3" without months is false.
     */
    public static boolean isBrowserPaymentLink(String urlString) {
        if (!BaseUrlUtils.shouldAppendAuthUserId(urlString)) {
            return false;
        }
        Uri uri = Uri.parse(urlString);
        if (!PATH_PAYMENT_THROUGH_WEB.equalsIgnoreCase(uri.getPath())) {
            return false;
        }
        String planId = uri.getQueryParameter("plan_id");
        if (planId != null && !planId.isBlank()) {
            String months = uri.getQueryParameter("months");
            if (months != null && !months.isBlank()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Convenience overloads lead into the six-argument form, with no handler and requestCode -1
     * unless they are given.
     */
    public static boolean openStackedActivities(Context activity, Uri urlDestination, String eventLabel) {
        return openStackedActivities(activity, urlDestination, eventLabel, null);
    }

    public static boolean openStackedActivities(Context activity, String url, String eventLabel) {
        try {
            // Parse errors in the string form are reported and become false.
            return openStackedActivities(activity, Uri.parse(url).buildUpon().build(), eventLabel);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return false;
        }
    }

    public static boolean openStackedActivities(Context activity, Uri urlDestination, String eventLabel, Bundle bundle) {
        return openStackedActivities(activity, urlDestination, eventLabel, bundle, null, -1);
    }

    //Overloaded function to add requestCode for opening stacked activitties
    public static boolean openStackedActivities(Context activity, Uri urlDestination, String eventLabel, Bundle bundle, int requestCode) {
        return openStackedActivities(activity, urlDestination, eventLabel, bundle, null, requestCode);
    }


    /**
     * Classifies the URI once with getUriOpenable and starts whatever the type calls for. Returns
     * false for a null or unopenable URI and on failure; otherwise it returns the start helper's
     * result, or true once the stack is started or queued. requestCode -1 means a plain start.
     */
    public static boolean openStackedActivities(@NonNull Context activity, @Nullable Uri urlDestination, @Nullable String eventLabel, @Nullable Bundle bundle,
                                                @Nullable Handler messageHandler, int requestCode) {
        // Classification runs before the null check because getUriOpenable handles a null URI
        // itself.
        UriOpenableData data = getUriOpenable(activity, urlDestination);
        if (urlDestination == null || !data.isOpenable()) {
            return false;
        }
        String url = urlDestination.toString();
        // Only openable URLs are logged.
        FlowEventLogger.logOpenStackedActivities(url, eventLabel);

        int type = data.getType();
        String activityName = data.getActivityName();

        switch (type) {
            case URL_WHATSAPP_SCHEME:
                Intent waIntent = BaseUrlUtils.getActionViewIntent(urlDestination);
                // Falls back to the store listing for WHATSAPP_PACKAGE_NAME when no installed app
                // resolves the scheme URI; the other app scheme below does the same with its own
                // package.
                Intent whatsAppIntent = ObvivioUtils.isIntentOpenable(activity, waIntent) ? waIntent :
                        BaseUtils.getPlayStoreIntent(WHATSAPP_PACKAGE_NAME);
                return ObvivioUtils.postStartActivitySafely(activity, whatsAppIntent, "", messageHandler);

            case URL_ZOOM_SCHEME:
                Intent zoomIntent = BaseUrlUtils.getActionViewIntent(urlDestination);
                Intent intent = ObvivioUtils.isIntentOpenable(activity, zoomIntent) ? zoomIntent :
                        BaseUtils.getPlayStoreIntent(ZOOM_PACKAGE_NAME);
                return ObvivioUtils.postStartActivitySafely(activity, intent, "", messageHandler);

            case URL_PAYMENT_APPS_SCHEME:
                Intent appOpenIntent = BaseUrlUtils.getActionViewIntent(urlDestination);
                // Payment app schemes have no store fallback.
                return ObvivioUtils.postStartActivitySafely(activity, appOpenIntent, "", messageHandler);
            case URL_HME_ACTIVITY_OPENABLE:
                Intent detailIntent = getIntent(activity, urlDestination, eventLabel, bundle, activityName);
                if (detailIntent == null) {
                    return false;
                }
                // -1 is the plain-start sentinel. The Activity cast below holds because
                // getUriOpenable returns this type only for an Activity context.
                if (requestCode == -1)
                    return ObvivioUtils.postStartActivitySafely(activity, detailIntent, "", messageHandler);
                return ObvivioUtils.postStartActivityForResultSafely((Activity) activity, detailIntent, "", messageHandler, requestCode);
            case URL_ANDROID_INTENT_SCHEME:
                // The intent is rebuilt from the URL string; getUriOpenable returns this type only
                // when that intent resolves.
                Intent androidIntent = BaseUrlUtils.getAndroidIntentForUrl(activity, urlDestination.toString());
                return ObvivioUtils.postStartActivitySafely(activity, androidIntent, "", messageHandler);
            case URL_HME_STACK_OPENABLE:
                try {
                    List<String> pathSegments = urlDestination.getPathSegments();
                    int count = pathSegments.size();

                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);

                    Intent dashboardIntent;
                    for (int index = 0; index < count; index++) {
                        String activityNameSegment = pathSegments.get(index);
                        activityNameSegment = activityNameSegment.toLowerCase();
                        // Any segment AuthGate cannot build an intent for aborts the whole stack
                        // with false before anything starts.
                        Intent edIntent = AuthGate.createDeepLinkIntent(activity, activityNameSegment);
                        if (edIntent == null) {
                            return false;
                        }

                        ComponentName component = edIntent.getComponent();
                        // A null component counts as the dashboard here, so no extra dashboard is
                        // put beneath it.
                        boolean isComponentNonDashboard = component != null && !DashboardActivity.class.getName().equals(component.getClassName());
                        // Dashboard goes first in the stack when the first screen is another one
                        if (index == 0 && isComponentNonDashboard) {
                            dashboardIntent = new Intent(activity, DashboardActivity.class);
                            taskStackBuilder.addNextIntent(dashboardIntent);
                        }

                        // last url main
                        if (index == (count - 1)) {
                            // Only the top screen receives the URL's query parameters: "id=42"
                            // becomes int 42, while "id=abc" or "id=99999999999" (beyond int
                            // range) stays a string.
                            Set<String> parameterNamesMain = urlDestination.getQueryParameterNames();
                            for (String key : parameterNamesMain) {
                                try {
                                    String paramValue = urlDestination.getQueryParameter(key);
                                    if (paramValue == null)
                                        continue;
                                    int intParamValue = Integer.parseInt(paramValue);
                                    edIntent.putExtra(key, intParamValue);
                                } catch (NumberFormatException e) {
                                    edIntent.putExtra(key, urlDestination.getQueryParameter(key));
                                }
                            }
                        }

                        if (eventLabel != null) {
                            edIntent.putExtra("source", eventLabel);
                        }

                        // The bundle is merged after the query extras and the source, so its keys
                        // override theirs; screen_name is set afterwards and overrides the bundle.
                        if (bundle != null) {
                            edIntent.putExtras(bundle);
                        }
                        edIntent.putExtra("screen_name", activityNameSegment);
                        // Every stacked intent carries NEW_TASK, which starts from a non-Activity
                        // context need.
                        edIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AnalyticsUtils.appendTrackEventSource(eventLabel, edIntent);
                        taskStackBuilder.addNextIntent(edIntent);
                    }

                    // with a handler the start is posted with a delay
                    if (messageHandler != null) {
                        // With a handler, the stack starts DELAY_MILLIS (500 ms) later on that
                        // handler's thread, and this method returns true before it runs.
                        messageHandler.postDelayed(taskStackBuilder::startActivities, DELAY_MILLIS);
                    } else {
                        taskStackBuilder.startActivities();
                    }

                } catch (Exception e) {
                    CrashReporter.logException(e);
                    return false;
                }

                return true;
            // Close works only with an Activity context, which is finished; any other context
            // returns false.
            case URL_HME_ACTIVITY_CLOSE:
                if (activity instanceof Activity) {
                    ((Activity) activity).finish();
                    return true;
                }
                return false;
        }

        return false;
    }

    /**
     * Builds the intent for a single screen. Query parameters become int or string extras, then
     * source, bundle and screen_name are added in that order, so later ones override earlier keys.
     * Returns null when AuthGate has no intent for the name.
     */
    @Nullable
    private static Intent getIntent(Context activity, Uri urlDestination, String eventLabel, Bundle bundle, String activityName) {
        Intent edIntent = AuthGate.createDeepLinkIntent(activity, activityName);
        if (edIntent == null) {
            return null;
        }

        Set<String> parameterNames = urlDestination.getQueryParameterNames();
        for (String key : parameterNames) {
            try {
                String paramValue = urlDestination.getQueryParameter(key);
                if (paramValue == null)
                    continue;
                // Integer.parseInt picks the extra type: "7" is stored as int 7, while "7.5" or
                // "-" is stored as the string itself.
                int intParamValue = Integer.parseInt(paramValue);
                edIntent.putExtra(key, intParamValue);
            } catch (NumberFormatException e) {
                edIntent.putExtra(key, urlDestination.getQueryParameter(key));
            }
        }

        if (eventLabel != null) {
            edIntent.putExtra("source", eventLabel);
        }

        if (bundle != null) {
            edIntent.putExtras(bundle);
        }

        edIntent.putExtra("screen_name", activityName);
        AnalyticsUtils.appendTrackEventSource(eventLabel, edIntent);

        boolean hasDetailsFragment = false;
        try {
            // Builds the marker "tab_name_to_open=<title>" from a string resource chosen through
            // StepTextResources and looks for it in the lower-cased URL; a resource lookup failure
            // is logged and leaves hasDetailsFragment false.
            String meals = "tab_name_to_open=" + activity.getString(StepTextResources.getTitleResId(3));
            meals = meals.toLowerCase();
            String lowercase = urlDestination.toString().toLowerCase();
            hasDetailsFragment = lowercase.contains(meals);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        ComponentName component = edIntent.getComponent();
        boolean isComponentDashboard = component != null && DashboardActivity.class.getName().equals(component.getClassName());
        // Dashboard starts in a fresh task unless it is already open and only a tab is asked for
        if (isComponentDashboard && (!(activity instanceof DashboardActivity) || !hasDetailsFragment)) {
            // NEW_TASK together with CLEAR_TASK removes the screens already in the task before the
            // dashboard starts.
            edIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return edIntent;
    }

    /**
     * True only when the URL is an openable URL_HME_ACTIVITY_OPENABLE or URL_HME_STACK_OPENABLE
     * link whose resolved name equals activityName, case ignored. Links with several screens carry
     * a null name and so never match.
     */
    public static boolean isHmeActivityDeeplink(@NonNull Context context, @NonNull String activityName, @NonNull String url) {
        Uri uri = Uri.parse(url);
        UriOpenableData data = getUriOpenable(context, uri);
        int type = data.getType();
        boolean openable = data.isOpenable();

        boolean isHmeDeeplink = type == URL_HME_ACTIVITY_OPENABLE || type == URL_HME_STACK_OPENABLE;
        String deepLinkActivityName = data.getActivityName();
        if (deepLinkActivityName != null) {
            deepLinkActivityName = deepLinkActivityName.toLowerCase();
        }
        activityName = activityName.toLowerCase();
        return openable && isHmeDeeplink && activityName.equalsIgnoreCase(deepLinkActivityName);
    }

    /**
     * Falls back to the web view, with the exit URL and title, when the URL cannot be opened as
     * screens.
     */
    public static void openStackedActivitiesOrWebView(Context activity, String url, String exitUrlString, String exitTitle, String eventLabel) {
        Uri urlDestination = Uri.parse(url).buildUpon().build();
        FlowEventLogger.logOpenStackedActivitiesOrWebView(url, eventLabel, -1);
        if (!openStackedActivities(activity, urlDestination, eventLabel)) {
            WebViewActivityv2.startWithExitUrl(activity, exitUrlString, url, exitTitle, eventLabel);
        }
    }

    public static boolean openStackedActivitiesOrWebView(Context activity, String url, String eventLabel) {
        return openStackedActivitiesOrWebView(activity, url, eventLabel, null);
    }

    public static boolean openStackedActivitiesOrWebView(Context activity, String url, String eventLabel, Bundle optionalExtras) {
        return openStackedActivitiesOrWebView(activity, url, eventLabel, optionalExtras, -1);
    }

    /**
     * Returns true for any non-empty URL, whether screens opened or the web view was started. With
     * a requestCode other than -1 and an Activity context, the web view is started for a result
     * with the same code.
     */
    public static boolean openStackedActivitiesOrWebView(Context activity, String url, String eventLabel, Bundle optionalExtras, int requestCode) {
        if (ObvivioUtils.isEmpty(url)) {
            return false;
        }
        Uri urlDestination = Uri.parse(url).buildUpon().build();
        FlowEventLogger.logOpenStackedActivitiesOrWebView(url, eventLabel, requestCode);
        if (!openStackedActivities(activity, urlDestination, eventLabel, optionalExtras, requestCode)) {
            if (requestCode != -1 && activity instanceof Activity) {
                ((Activity) activity).startActivityForResult(WebViewActivityv2.createIntent(activity, url), requestCode);
            } else {
                WebViewActivityv2.start(activity, url, eventLabel);
            }
        }
        return true;
    }

    private static boolean isHostOrSubdomainOf(@NonNull String host, @NonNull String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Works out whether the URL's intent form resolves on this device; the three-argument form
     * uses that flag only for intent-scheme URLs.
     */
    private static UriOpenableData getUriOpenable(@NonNull Context context, @Nullable Uri urlToOpen) {
        Intent androidIntent = urlToOpen != null ? BaseUrlUtils.getAndroidIntentForUrl(context, urlToOpen.toString()) : null;
        return getUriOpenable(context, urlToOpen, ObvivioUtils.isIntentOpenable(context, androidIntent));
    }

    /**
     * Classifies in steps: the app and payment schemes first, then schemes listed in HME_SCHEMES,
     * then http or https links on the app's hosts. Only single-screen links carry their
     * lower-cased name, and for them the context alone decides between ACTIVITY_ and
     * STACK_OPENABLE; links with several screens are always STACK_OPENABLE with a null name. Any
     * exception yields unopenable.
     */
    @VisibleForTesting
    static UriOpenableData getUriOpenable(@NonNull Context context, @Nullable Uri uri, boolean isAndroidIntentOpenable) {
        if (uri == null) {
            return new UriOpenableData(false, URL_HME_UNOPENABLE, null);
        }

        try {
            int count;
            boolean isHme;

            List<String> segmentsList;
            segmentsList = uri.getPathSegments();
            count = segmentsList.size();
            isHme = false;

            // For web links the first path segment is the fixed "activity" marker, so screens
            // start at index 1 and endIndex equals the number of screens.
            int startIndex = 1;
            int endIndex = count - 1;

            String scheme = uri.getScheme();

            // If it's a deep link to open whatsapp app
            if (scheme != null && scheme.equalsIgnoreCase(WHATSAPP_SCHEME)) {
                // These schemes are decided before any host or path is inspected.
                return new UriOpenableData(true, URL_WHATSAPP_SCHEME, null);
            }
            if (scheme != null && scheme.equalsIgnoreCase(ZOOM_SCHEME)) {
                return new UriOpenableData(true, URL_ZOOM_SCHEME, null);
            }
            if (scheme != null && ApiUrls.PAYMENT_APP_SCHEMES.contains(scheme.toLowerCase())) {
                return new UriOpenableData(true, URL_PAYMENT_APPS_SCHEME, null);
            }

            for (String hmeScheme : BaseUrlUtils.HME_SCHEMES) {
                if (scheme != null && scheme.equalsIgnoreCase(hmeScheme)) {
                    String host = uri.getHost();
                    // With an HME_SCHEMES scheme, any host other than "activity" is not a screen
                    // link; only the intent scheme with a resolvable intent is still openable
                    // there.
                    if (!"activity".equalsIgnoreCase(host)) {
                        if (scheme.equals("intent") && isAndroidIntentOpenable) {
                            return new UriOpenableData(true, UrlUtils.URL_ANDROID_INTENT_SCHEME, null);
                        }
                        return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
                    }
                    // app scheme with the "activity" host: every path segment is a screen
                    isHme = true;
                    startIndex = 0;
                    endIndex = count;
                    break;
                }
            }

            // No screens remain: an HME_SCHEMES link without a path, or any other link with at
            // most one segment, since endIndex = count - 1 <= 0.
            if (endIndex <= 0) {
                return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
            }

            if (isHme && count == 1) {
                // closing the webview
                // string example: hmein://activity/close
                String activityName = segmentsList.get(0).toLowerCase();
                // Close is recognised before AuthGate is consulted, so it needs no resolvable
                // screen.
                if (URL_CLOSE.equalsIgnoreCase(activityName)) {
                    return new UriOpenableData(true, URL_HME_ACTIVITY_CLOSE, null);
                }
                // The time the resolvability check takes is only logged for debugging.
                long startTime = System.currentTimeMillis();
                boolean isHMEDeeplink = AuthGate.isDeepLinkResolvable(context, activityName);
                AppLogger.debug("UrlUtils", "isSupportDeeplink check time line 267:" + (System.currentTimeMillis() - startTime));
                if (!isHMEDeeplink) {
                    return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
                } else if (context instanceof Activity) {
                    return new UriOpenableData(true, UrlUtils.URL_HME_ACTIVITY_OPENABLE, activityName);
                } else {
                    return new UriOpenableData(true, UrlUtils.URL_HME_STACK_OPENABLE, activityName);
                }
            }

            // http or https url on the app's host with an /activity/<name> path

            boolean isHttpOrHttps = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);

            String host;
            if (uri.getHost() != null) {
                host = uri.getHost().toLowerCase();
            } else {
                host = "";
            }

            // A URL without a host, such as a relative path, is unopenable.
            if (ObvivioUtils.isEmpty(host)) {
                return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
            }

            // The host must equal one of the two app domains or be a subdomain of one.
            boolean startWithObviVioUrl = isHostOrSubdomainOf(host, "fitcoach.example")
                    || isHostOrSubdomainOf(host, "x123fitcoach.example");

            if (isHttpOrHttps && startWithObviVioUrl && count == 2) {
                if (!"activity".equalsIgnoreCase(segmentsList.get(0))) {
                    return new UriOpenableData(false, URL_HME_UNOPENABLE, null);
                }
                String activityName = segmentsList.get(1).toLowerCase();
                long startTime = System.currentTimeMillis();
                boolean isHMEDeeplink = AuthGate.isDeepLinkResolvable(context, activityName);
                AppLogger.debug("UrlUtils", "isSupportDeeplink check time line 284:" + (System.currentTimeMillis() - startTime));
                if (!isHMEDeeplink) {
                    return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
                }
                if (context instanceof Activity) {
                    return new UriOpenableData(true, URL_HME_ACTIVITY_OPENABLE, activityName);
                } else {
                    return new UriOpenableData(true, URL_HME_STACK_OPENABLE, activityName);
                }
            }

            // A web url with several screens must also be http or https on the app's own host
            if (!isHme && !(isHttpOrHttps && startWithObviVioUrl)) {
                // Any other scheme or host is unopenable here.
                return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
            }

            // more than one HME url
            String activityNameSegment;

            // Only HME_SCHEMES links with two or more segments and own-host web links with three
            // or more reach this loop.
            for (int index = startIndex; index < count; index++) {
                activityNameSegment = segmentsList.get(index);
                activityNameSegment = activityNameSegment.toLowerCase();

                long startTime = System.currentTimeMillis();
                // Every screen must resolve; one unknown segment makes the whole link unopenable.
                boolean isHMEDeeplink = AuthGate.isDeepLinkResolvable(context, activityNameSegment);
                if (!isHMEDeeplink) {
                    return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
                }
                AppLogger.debug("UrlUtils", "isSupportDeeplink check time line 297:" + (System.currentTimeMillis() - startTime));
            }

            // No single name exists for several screens; openStackedActivities reads the path
            // segments again instead.
            return new UriOpenableData(true, UrlUtils.URL_HME_STACK_OPENABLE, null);

        } catch (Exception e) {
            // Parse or lookup errors are logged and fall through to unopenable.
            CrashReporter.logException(e);
        }

        return new UriOpenableData(false, UrlUtils.URL_HME_UNOPENABLE, null);
    }
}
