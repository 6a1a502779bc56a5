package com.obvivio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Triple;

/**
 * Contains common operation that can be performed on URLs.
 **/
public class BaseUrlUtils {
    private static final String HME_SCHEME_1 = "hme";
    private static final String HME_SCHEME_2 = "hmein";
    protected static final String HME_SCHEME_3 = "intent";
    /**
     * The list includes "intent", so intent: URIs count as one of the recognised schemes.
     */
    public static final String[] HME_SCHEMES = {HME_SCHEME_1, HME_SCHEME_2, HME_SCHEME_3};
    private static final String COMMA = ",";

    static final String HTML_PARAM_CT_EVENT = "ct_event";
    static final String HTML_PARAM_CT_PARAMS = "ct_params";
    static final String HTML_PARAM_CT_VALUES = "ct_values";

    /**
     * Accepts each listed domain and any subdomain of it. The suffix checks are case-sensitive and
     * only the exact matches ignore case, so pass a lower-cased host, as shouldAppendAuthUserId
     * does.
     */
    public static boolean isHmeHost(@NonNull String host) {
        return (host.endsWith(".mainhost.example") || host.equalsIgnoreCase("mainhost.example"))
                || (host.endsWith(".api.mainhost.example") || host.equalsIgnoreCase("api.mainhost.example"))
                || (host.endsWith(".sidehost.example") || host.equalsIgnoreCase("sidehost.example"))
                || (host.endsWith(".api.testhost.example") || host.endsWith(".testhost.example") || host.equalsIgnoreCase("testhost.example") || host.equalsIgnoreCase("api.testhost.example") || host.equalsIgnoreCase("www.testhost.example"));
    }

    public static boolean shouldAppendAuthUserId(@Nullable String url) {
        if (BaseUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing first lets the case-sensitive suffix checks in isHmeHost match a mixed-case
        // host.
        url = url.toLowerCase();
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A URL with no host, such as a relative path, yields false.
            return host != null && isHmeHost(host);
        } catch (Exception e) {
            CrashReporter.log(e);
            return false;
        }
    }

    @NonNull
    public static Intent getActionViewIntent(@NonNull Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(url);
        return intent;
    }

    @Nullable
    public static Intent getAndroidIntentForUrl(@NonNull Context context, @NonNull String link) {
        try {
            // URI_INTENT_SCHEME parses the "intent:" form, including any target package it names.
            Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            String packageName = intent.getPackage();
            // When the intent names a package that nothing can open, the Play Store page for that
            // package is returned instead.
            if (BaseUtils.isNotEmpty(packageName) && !BaseUtils.isIntentOpenable(context, intent)) {
                return BaseUtils.getPlayStoreIntent(packageName);
            }

            return intent;
        } catch (URISyntaxException e) {
            CrashReporter.log(e);
            return null;
        }
    }

    /**
     * Does the following
     * 1. If ct_event is missing or empty, return null
     * 2. ct_params and ct_values are split on commas; a missing one yields an empty list
     * 3. If the number of ct params and ct values differ, throw
     *
     * @param url url to read the clevertap query parameters from (lower-cased before parsing)
     * @return a kotlin triple with first value to be the event, second to be list of clevertap params and third to be list of values.
     * @throws Exception list size mismatch
     */
    @Nullable
    public static Triple<String, List<String>, List<String>> getClevertapParamsFromUrl(@NonNull String url) throws Exception {
        // The whole URL is lower-cased, so the event, params and values come back in lower case.
        // Query keys must also be written in lower case to be found.
        Uri uri = Uri.parse(url.toLowerCase());
        Set<String> queryParamNames = uri.getQueryParameterNames();

        if (!queryParamNames.contains(HTML_PARAM_CT_EVENT)) {
            return null;
        }

        String event = uri.getQueryParameter(HTML_PARAM_CT_EVENT);
        if (BaseUtils.isEmpty(event)) {
            return null;
        }

        List<String> ctParams = Collections.emptyList();
        if (queryParamNames.contains(HTML_PARAM_CT_PARAMS)) {
            // getQueryParameters returns every occurrence of the key, so repeats are merged. For
            // example, ct_params=a,b&ct_params=c gives [a, b, c].
            ctParams = checkAndGetCommaSeparatedListValues(uri.getQueryParameters(HTML_PARAM_CT_PARAMS));
        }

        List<String> ctValues = Collections.emptyList();
        if (queryParamNames.contains(HTML_PARAM_CT_VALUES)) {
            ctValues = checkAndGetCommaSeparatedListValues(uri.getQueryParameters(HTML_PARAM_CT_VALUES));
        }

        // A mismatch, for example 2 params against 1 value, throws IllegalAccessException. A
        // missing list counts as size 0.
        if (ctParams.size() != ctValues.size()) {
            throw new IllegalAccessException("CT params and values size not matching");
        }

        return new Triple<>(event, ctParams, ctValues);
    }

    /**
     * Splits each entry on commas and trims each part. An empty input list is returned as the same
     * instance. String.split drops trailing empty parts, so "a,,b" gives [a, "", b] while "a,"
     * gives [a].
     */
    public static List<String> checkAndGetCommaSeparatedListValues(List<String> values) {
        if (values.size() < 1) {
            return values;
        }

        List<String> newValues = new ArrayList<>();
        for (String value : values) {
            String[] valueParts = value.split(COMMA);
            for (String valuePart : valueParts) {
                newValues.add(valuePart.trim());
            }
        }

        return newValues;
    }

    @Nullable
    public static String getSourceFromUrl(@Nullable String url, @Nullable String defaultSource) {
        if (url == null) {
            return defaultSource;
        }
        String source;
        try {
            // This URL is not lower-cased, so the "source" key is case-sensitive and the value
            // keeps its case.
            source = Uri.parse(url).getQueryParameter("source");
            if (BaseUtils.isEmpty(source)) {
                source = defaultSource;
            }
        } catch (Exception e) {
            CrashReporter.log(e);
            source = defaultSource;
        }
        return source;
    }

    /**
     * Checks if the url is a payment url from backend which will redirect user to browser for payment.
     */
    public static boolean isBrowserPaymentLink(@Nullable String url) {
        // A null or empty URL returns false here, so Uri.parse below never receives null.
        if (!shouldAppendAuthUserId(url)) {
            return false;
        }

        Uri urlUri = Uri.parse(url);

        // The path must match exactly apart from case. A trailing slash does not match.
        if (!"/payment/through/web".equalsIgnoreCase(urlUri.getPath())) {
            return false;
        }

        String planId = urlUri.getQueryParameter("plan_id");

        if (planId == null || planId.isBlank()) {
            return false;
        }

        String months = urlUri.getQueryParameter("months");

        // A link qualifies only when both plan_id and months are non-blank.
        return months != null && !months.isBlank();
    }

    /**
     * Whether url's host is one of the app's own hosts (see isHmeHost).
     */
    public static boolean isHmeHostUrl(@Nullable String url) {
        return shouldAppendAuthUserId(url);
    }

    public static boolean isWwwHmeDomain(@Nullable String url) {
        if (BaseUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url.toLowerCase()).getHost();
        return host != null && host.startsWith("www.") && isHmeHost(host);
    }

    /**
     * Whether url switches the web view sign-in off with the no_webview_auth query parameter.
     */
    public static boolean isParamNoWebviewAuthPresent(@Nullable String url) {
        if (BaseUtils.isEmpty(url)) {
            return false;
        }
        try {
            return Uri.parse(url).getQueryParameter("no_webview_auth") != null;
        } catch (Exception e) {
            CrashReporter.log(e);
            return false;
        }
    }

    /**
     * Whether host is one of the app's own hosts and none of the excluded subdomains.
     */
    public static boolean isNotExcludedHmeHost(@NonNull String host, @NonNull String[] excludedSubdomains) {
        String lowerHost = host.toLowerCase();
        for (String subdomain : excludedSubdomains) {
            if (lowerHost.startsWith(subdomain.toLowerCase() + ".")) {
                return false;
            }
        }
        return isHmeHost(lowerHost);
    }
}
