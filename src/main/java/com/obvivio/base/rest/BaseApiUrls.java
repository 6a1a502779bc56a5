/*
 * Chooses the API host and builds URLs from it. Prod and release builds use the production API
 * host. Other builds read a host saved in the host_prefs SharedPreferences, falling back to the
 * staging API host, and setHOST writes that choice. URL builders put https before the production
 * host or any listed staging host and http before anything else, then append /api/v<n>/ paths.
 */
package com.obvivio.base.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.app.AppConfig;

import java.util.Locale;

/**
 * Class which maintains the API hosts and base URLs
 *
 */

public class BaseApiUrls {
    protected static final String KEY_HOST_URL = "host_url";
    protected static final String API_VERSION = "1";
    protected static final String API_VERSION_2 = "2";
    protected static final String FORMAT = "?format=json";

    public static final String HOST_PROD_API = "api.service.example";
    public static final String HOST_PROD_DOMAIN = "service.example";
    public static final String HOST_PROD_WWW = "www.service.example";
    public static final String HOST_STAGING_API = "api.stage.service.example";
    public static final String HOST_STAGING_WWW = "www.stage.service.example";
    public static final String HOST_STAGING_DOMAIN = "stage.service.example";
    public static final String HOST_STREAMING_PROD = "api-stream.service.example";
    public static final String HOST_STREAMING_STAGING = "api-stream.stage.service.example";
    public static final String HOST_APPS_PROD = "apps.service.example";
    public static final String HOST_APPS_STAGING = "apps.stage.service.example";
    public static final String HOST_ALPHA_STAGING_API = "www.alpha.stage.service.example";
    public static final String HOST_NEW_INITIATIVES_API = "newinitiatives.stage.service.example";
    public static final String HOST_GAMMA_STAGING_API = "www.gamma.stage.service.example";
    public static final String HOST_THETA_STAGING_API = "www.theta.stage.service.example";
    public static final String HOST_CC_STAGING_API = "cc.stage.service.example";
    public static final String HOST_GROWTH_STAGING_API = "growth.stage.service.example";
    public static final String HOST_PENSION_STAGING_API = "pension.stage.service.example";
    public static final String HOST_LABS_DOMAIN = "research.example";
    /**
     * Computed once when the class is initialized, so in non-prod builds this already reads
     * host_prefs through BaseApplication.getContext(). A host changed later by setHOST does not
     * reach this value or TOS_URL_LINK until the process restarts.
     */
    public static final String PRIVACY_POLICY_URL = BaseApiUrls.HTTPS_URL_SCHEME + getHOST() + "/terms-of-use/#privacySection";
    public static final String TOS_URL_LINK = BaseApiUrls.HTTPS_URL_SCHEME + getHOST() + "/terms-and-conditions/#tos";
    public static final String HOST_SMART_PLAN_STAGING_API = "sp.stage.service.example";
    public static final String HOST_HEALTH_READ_STAGING = "stage.service.example";
    public static final String HOST_HEALTH_READ_PROD = "service.example";

    /**
     * Each row pairs a display label with a host; isStaging compares only the host column,
     * ignoring case.
     */
    public static final String[][] STAGING_API_HOSTS = {
            {"Staging", HOST_STAGING_API},
            {"Alpha", HOST_ALPHA_STAGING_API},
            {"Theta", HOST_THETA_STAGING_API},
            {"Gamma", HOST_GAMMA_STAGING_API},
            {"CC", HOST_CC_STAGING_API},
            {"Growth", HOST_GROWTH_STAGING_API},
            {"New Initiatives", HOST_NEW_INITIATIVES_API},
            {"SP", HOST_SMART_PLAN_STAGING_API},
            {"Pension", HOST_PENSION_STAGING_API}
    };

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String HTTPS_URL_SCHEME = HTTPS + "://";
    public static final String HTTP_URL_SCHEME = HTTP + "://";

    public static String getStreamingBaseUrl() {
        return getStreamingBaseUrl(isProd());
    }

    public static String getStreamingBaseUrl(boolean isProd) {
        // Streaming hosts are separate from the API hosts; the no-argument form picks prod
        // streaming only when isProd() is true, so any staging or custom host maps to staging
        // streaming.
        return HTTPS_URL_SCHEME + (isProd ? HOST_STREAMING_PROD : HOST_STREAMING_STAGING);
    }

    public static String getHOST() {
        // Build flags take priority over the saved preference, so a host stored by setHOST is
        // ignored in prod or release builds.
        if (AppConfig.isProdBuild() || AppConfig.isReleaseBuild()) {
            return HOST_PROD_API;
        } else {
            return getHostPref().getString(KEY_HOST_URL, HOST_STAGING_API);
        }
    }

    /**
     * @return - scheme and host of the current API host
     */
    public static String getVeryBaseUrl() {
        return getVeryBaseUrl(getHOST());
    }

    /**
     * @return - ".../api/<version>"
     */
    public static String getBaseUrl(int version) {
        return String.format(Locale.US,"%s/api/v%d/", getVeryBaseUrl(), version);
    }

    /**
     * @return - ".../api/v1" + "/"
     */
    public static String getBaseUrl() {
        return String.format("%s/api/v1/", getVeryBaseUrl());
    }

    /**
     * @return - ".../api/v2" + "/"
     */
    public static String getBaseV2Url() {
        return String.format("%s/api/v2/", getVeryBaseUrl());
    }

    @SuppressLint("ApplySharedPref")
    public static void setHOST(String host) {
        if (!AppConfig.isProdBuild() && !AppConfig.isReleaseBuild()) {

            // commit writes synchronously, so the new host is stored before the toast asks for a
            // restart.
            getHostPref()
                    .edit()
                    .putString(KEY_HOST_URL, host)
                    .commit();
            Toast.makeText(BaseApplication.getContext(), "KILL APP and reopen.\nHost set to " + host, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isProd() {
        // Accepts either the prod API host or the bare prod domain, ignoring case; prod builds
        // only return the API host, but a saved preference may hold the bare domain.
        return getHOST().equalsIgnoreCase(HOST_PROD_API) || getHOST().equalsIgnoreCase(HOST_PROD_DOMAIN);
    }

    public static boolean isStaging() {
        String host = getHOST();
        for (String[] stagingHost : STAGING_API_HOSTS) {
            if (stagingHost[1].equalsIgnoreCase(host)) {
                return true;
            }
        }

        return false;
    }

    public static SharedPreferences getHostPref() {
        return HostPrefsHolder.getHostPrefs();
    }

    public static String getVeryBaseUrl(String host) {
        // The scheme is chosen from getHOST(), not from the host argument, so a saved host that is
        // neither prod nor in STAGING_API_HOSTS gets http.
        return (isProd() || isStaging() ? HTTPS_URL_SCHEME : HTTP_URL_SCHEME) + host;
    }

    /**
     * The SharedPreferences instance is created once, when this holder class is first initialized,
     * and every caller shares it afterwards.
     */
    public static class HostPrefsHolder {
        public static final SharedPreferences hostPrefs;

        static {
            hostPrefs = BaseApplication.getContext().getSharedPreferences("host_prefs", Context.MODE_PRIVATE);
        }

        public static SharedPreferences getHostPrefs() {
            return hostPrefs;
        }
    }
}
