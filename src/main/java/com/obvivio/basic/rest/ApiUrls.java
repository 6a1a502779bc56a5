/*
 * Builds the URLs the app calls or opens, joining base URLs inherited from ApiUrls2 with endpoint
 * paths and, for most endpoints, the query suffix "?format=json&vc=<version code>". Static helpers
 * cover shared URLs and the web view redirect, which Base64-encodes any target into a path on the
 * redirect host and first routes HME-host pages outside the www domain through an authenticate
 * page. Instance methods build feature endpoints such as weight logs, food and workout lists,
 * device sync and expert lists; extra parameters are appended with '&' after the shared suffix.
 */
package com.obvivio.basic.rest;

import android.os.Build;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseUrlUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.UrlUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Class to hold urls and related params
 */

public class ApiUrls extends ApiUrls2 {

    private static final String DEBUG_TAG = ApiUrls.class.getSimpleName();

    public static final String PROFILE_EXTRAS_URL = "profile_extras/me";
    public static final String FETCH_PROFILE_END_POINT = "profile/me";
    public static final String PRE_AUTH_PROFILE_END_POINT = "pre-signup-profile/me";
    public static final String BECOME_USER_URL = "account/become/";

    public static final String GARMIN_CONNECT_URL = "garmin/login/";

    public static final String KEY_TIME_OF_DAY = "TimeOfDay";
    public static final String PING_END_POINT = "user/ping/android/";
    public static final String GCM_REGISTER = "gcm/register/";
    public static final String FETCH_DB_UPDATE_END_POINT = "fooddbdiff/updateAndroid/";
    public static final String FETCH_FOOD_IFL_END_POINT = "user/getMyFoodIfl";
    public static final String FETCH_WORKOUT_IFL_END_POINT = "users/me/workout_log/ifl";
    public static final String WORKOUT_PLAN_END_POINT = "users/%s/exerciseplan/";
    public static final String DIET_PLAN_END_POINT = "users/%s/dietplan/";
    public static final String STREAKS_RESOURCE = "streaks/";
    public static final String CARDS_CALLBACK_RESOURCE = "cards/callback/";
    public static final String DEFAULT_DOCTOR_CONSULTATION = "doctor-consultation/";
    public static final String WEIGHTLOG_URL = "weight/";
    public static final String WEIGHT_IMAGE_LOG_URL = "weight/image/";
    public static final String FITBIT_CONNECT_URL = "fitbit/login/";
    public static final String OMRON_CONNECT_URL = "omron/login";
    public static final String WORKOUT_LOG_SYNCH_URL_NEW = "users/me/workout_log/workoutlog_sync/";
    public static final String RIST_DEVICE_URL = "rist/device/";
    public static final String RIST_SYNC_URL = "rist/sync/";

    /**
     * Read once when the class initializes, so ObvivioApp.getInstance() must already be available
     * before ApiUrls is first touched; it becomes the vc parameter.
     */
    public static final int VERSION = ObvivioApp.getInstance().getVersionCode();

    public static final String TEL_SCHEME = "tel";
    public static final String MAILTO_SCHEME = "mailto";
    public static final String WHATSAPP_SCHEME = "whatsapp";
    public static final String MARKET_SCHEME = "market";
    public static final String ZOOM_SCHEME = "zoomus";
    public static final String HOST_REDIRECT_STAGING = "redirect.staging-site.example";
    public static final String HOST_REDIRECT_PROD = "redirect.site.example";
    public static final List<String> PAYMENT_APP_SCHEMES = Arrays.asList("amazonpay", "bhim", "cred", "credpay",
            "freecharge", "googlepay", "gpay", "dortarix", "mobikwik", "paytm", "paytmmp", "paywiz", "payzapp", "phonepe", "tez",
            "upibillpay", "upi");

    public static final String BLOG_LINK = "site.example/blog";
    public static final String BLOG_OLD_LINK = "blog.site.example";

    @NonNull
    public static String getWebViewRedirectUrl(@Nullable String url) {
        // Chooses the production or staging redirect host using the inherited isProd().
        return getWebViewRedirectUrl(url, isProd());
    }

    @NonNull
    public static String getWebViewRedirectUrl(@Nullable String url, boolean isProd) {
        // When ObvivioUtils.isEmpty reports the input empty, an empty string is returned instead
        // of a redirect URL.
        if (ObvivioUtils.isEmpty(url)) {
            return "";
        }
        try {
            // HME-host links other than blog and info links, and asset URLs, are opened directly;
            // if these checks throw, the error is logged and the link goes through the redirect
            // below.
            if ((BaseUrlUtils.isHmeHostUrl(url) && !UrlUtils.isBlogLink(url) && !UrlUtils.isHMEInfoLink(url))
                    || URLUtil.isAssetUrl(url)) {
                return url;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        String encodedUrl = "";

        try {
            String redirectUrl = url;

            // HME-host links outside the www domain are wrapped in the www host's authenticate
            // page, with the original URL passed as the encoded next_url.
            if (BaseUrlUtils.isHmeHostUrl(url) && !BaseUrlUtils.isWwwHmeDomain(url)) {
                String host = "www.";
                if (isProd) {
                    host += "site.example";
                } else {
                    host += "staging-site.example";
                }
                redirectUrl = "https://" + host + "/accounts/authenticate/?next_url=" + getEncodedUrl(url);
            }

            // URL_SAFE swaps '+' and '/' for '-' and '_' and NO_WRAP drops line breaks, so the
            // result fits in one path segment. If encoding throws, encodedUrl stays empty and the
            // result ends in "/url/".
            encodedUrl = Base64.encodeToString(redirectUrl.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP).trim();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        String scheme = "https://";
        String host = "";

        if (isProd) {
            host += HOST_REDIRECT_PROD;
        } else {
            host += HOST_REDIRECT_STAGING;
        }

        return scheme + host + "/url/" + encodedUrl;
    }

    public static String getDefaultDoctorConsultationUrl() {
        return getNonApiObviVioBaseUrl() + "/" + DEFAULT_DOCTOR_CONSULTATION;
    }

    public static String getOmronConnectURL() {
        return getViewUrl(OMRON_CONNECT_URL);
    }

    private static String getObviVioNonApiBaseUrl() {
        // Basic and demo builds always use the production web host; other builds read host_url
        // from the inherited host preferences, defaulting to the staging host.
        if (BaseUtils.isBasicApk() || BaseUtils.isDemoApk()) {
            return "www.site.example";
        }
        return getHostPref().getString("host_url", "www.staging-site.example");
    }

    public static String getNonApiObviVioBaseUrl() {
        String hme = getObviVioNonApiBaseUrl();
        return getVeryBaseUrl(hme);
    }

    /**
     * Picks the HME host by isProd() alone, unlike getNonApiObviVioBaseUrl, which also depends on
     * build type and preferences.
     */
    public static String getHmeBaseUrl() {
        String hmeHost = isProd() ? "site.example" : "staging-site.example";
        return getVeryBaseUrl(hmeHost);
    }

    public static String getBaseViewUrl() {
        return getVeryBaseUrl() + "/";
    }

    public static String getCardCallbackUrl(int id) {
        return getBaseUrl() + CARDS_CALLBACK_RESOURCE + id + "/";
    }

    private static String getURL(String endPoint) {
        // getUrlGETParams() starts with '?', so endPoint must not carry a query of its own.
        return getBaseUrl() + endPoint + getUrlGETParams();
    }

    private static String getURLV2(String endPoint) {
        return getBaseV2Url() + endPoint + getUrlGETParams();
    }

    private static String getURLWithFormat(String endPoint) {
        // Adds only format=json, without the vc version parameter.
        return getBaseUrl() + endPoint + "?format=json";
    }

    public static String getViewUrl(final String endPoint) {
        return getBaseViewUrl() + endPoint + getUrlGETParams();
    }

    public static String getViewUrl(final String endPoint, final int baseUrlIndex) {
        return getBaseUrl(baseUrlIndex) + endPoint + getUrlGETParams();
    }

    public static String getViewUrlV2(final String endPoint) {
        // Builds the same URL as getViewUrl(endPoint).
        return getBaseViewUrl() + endPoint + getUrlGETParams();
    }

    public static String getUrlGetParamsWithoutFormat() {
        // Starts with '&', so it must follow a query that is already open.
        return "&vc=" + VERSION;
    }

    public static String getUrlGETParams() {
        return "?format=json" + getUrlGetParamsWithoutFormat();
    }

    public static String getDietPlanUrl(String userId) {
        // Example: userId "42" gives the base URL plus
        // "users/42/dietplan/?format=json&vc=<version>&order_by=TimeOfDay".
        return getURL(String.format(Locale.US, DIET_PLAN_END_POINT, userId)) + "&order_by=" + KEY_TIME_OF_DAY;
    }

    @Deprecated
    public static String getWorkoutPlanUrl(String userId) {
        return getURL(String.format(Locale.US, WORKOUT_PLAN_END_POINT, userId)) + "&order_by=" + KEY_TIME_OF_DAY;
    }

    public static String getUrlToMarkExpertMessageRead(String userId, long timestampSec) {
        // Locale.US keeps the %d digits ASCII whatever the device locale.
        return getURL(String.format(Locale.US, "users/%s/messages/%d/", userId, timestampSec));
    }

    public static String getQuantityHelpUrl() {
        // Builds from getHOST() directly, without the query suffix.
        return "https://" + getHOST() + "/measure-info/";
    }

    @NonNull
    public static String getEncodedUrl(@NonNull String url) {
        try {
            // The Charset overload exists only from API 33; the name-based one below covers older
            // devices. On failure the URL is returned unencoded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return URLEncoder.encode(url, StandardCharsets.UTF_8);
            } else {
                return URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            return url;
        }
    }

    public static String getIntercomUserInfoUrl(String jwt) {
        return getBaseViewUrl() + jwt;
    }

    public String getFetchWorkoutIflURL() {
        return (getURL(FETCH_WORKOUT_IFL_END_POINT));
    }

    public String getStreaksURL() {
        String url = getURL(STREAKS_RESOURCE);
        AppLogger.debug(DEBUG_TAG, "Streaks get url: " + url);
        return url;
    }

    public String getProfileURL() {
        return getURLWithFormat(FETCH_PROFILE_END_POINT);
    }

    public String getProfileExtrasURL() {
        return getURLWithFormat(PROFILE_EXTRAS_URL);
    }

    public String getFetchFoodIflURL() {
        return getURL(FETCH_FOOD_IFL_END_POINT) + "&meal_type=" + "all";
    }

    public String getFetchFoodIflURLByMealType(String mealType) {
        return getURL(FETCH_FOOD_IFL_END_POINT) + "&meal_type=" + mealType;
    }

    public String getWeightLogURL(@NonNull String year, boolean v1) {
        // Expects a year-month-day string with at least three '-'-separated parts, or reading
        // vals[2] throws; a Y-M-D input gives "weight/Y/M/D" after the base.
        String[] vals = year.split("-");
        year = vals[0];
        String month = vals[1];
        String date = vals[2];
        String base;
        // v1 selects the API base from getBaseUrl(); otherwise the view base with a trailing slash
        // is used.
        if (v1) {
            base = getBaseUrl();
        } else {
            base = getBaseViewUrl();
        }
        if ((date != null) && (month != null)) {
            return base + WEIGHTLOG_URL + year + "/" + month + "/" + date;
        } else if (month != null) {
            return base + WEIGHTLOG_URL + year + "/" + month;
        }
        return base + WEIGHTLOG_URL + year;
    }

    public String getWeightImageLogURL(@NonNull String year, boolean v1) {
        // Same parsing and base choice as getWeightLogURL, under weight/image/.
        String[] vals = year.split("-");
        year = vals[0];
        String month = vals[1];
        String date = vals[2];
        String base;
        if (v1) {
            base = getBaseUrl();
        } else {
            base = getBaseViewUrl();
        }
        if ((date != null) && (month != null)) {
            return base + WEIGHT_IMAGE_LOG_URL + year + "/" + month + "/" + date;
        } else if (month != null) {
            return base + WEIGHT_IMAGE_LOG_URL + year + "/" + month;
        }
        return base + WEIGHT_IMAGE_LOG_URL + year;
    }

    public String getDbUpdateURL(long db_version, int approxNearestLimit) {
        // db_version and approx_limit follow the shared query suffix.
        return getURL(FETCH_DB_UPDATE_END_POINT) + "&db_version=" + db_version + "&approx_limit=" + approxNearestLimit;
    }

    public String getGarminConnectURL() {
        // Uses the base URL at index 1 from the inherited getBaseUrl(int).
        return getViewUrl(GARMIN_CONNECT_URL, 1);
    }

    public String getFitbitConnectURL() {
        String url = getViewUrl(FITBIT_CONNECT_URL);
        // Appended with '&' because getViewUrl already ends in the shared query.
        url += "&tracker_type=activity";
        return url;
    }

    /** The RIST band's registration: read (GET) or registered (POST) for the signed-in user. */
    public String getRISTURL() {
        return getURL(RIST_DEVICE_URL);
    }

    /** Where the band's days are sent and the server's days since the last sync come back. */
    public String getRISTSyncURL() {
        return getURL(RIST_SYNC_URL);
    }

    public String getGCMRegisterURL() {
        return getURL(GCM_REGISTER);
    }

    public String getListOfExpertsURL() {
        return getURL("expert_connect/experts/list/allocated/");
    }

    public String getListOfAllExpertsURL() {
        // This and the next list come from the V2 base through getURLV2.
        return getURLV2("expert_connect/experts/list/all/synced/");
    }

    public String getListOfEligibleExpertsURL() {
        return getURLV2("expert_connect/experts/list/eligible/");
    }
}
