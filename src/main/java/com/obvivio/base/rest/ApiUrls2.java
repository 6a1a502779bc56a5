/*
 * Builds the server URLs the app calls from one selectable API host. getHOST fixes the host to
 * production in release and beta builds; other builds read it from a private preferences file that
 * setHOST writes, falling back to the main staging API host. The apps host, versioned base URLs,
 * streaming URL and http or https scheme are all derived from getHOST on each call. The two static
 * link constants are the exception, since they read the host only once, when the class loads.
 */
package com.obvivio.base.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.ToastUtilsKt;

import environment.AppEnvironment;

import java.util.Locale;

public class ApiUrls2 {

  public static final String API = "api";
  public static final String APPS = "apps";
  public static final String EVENTS = "events";
  public static final String ANALYTICS = "analytics";
  public static final String API_STREAM = "api-stream";
  public static final String WWW = "www";

  public static final String HTTP = "http";
  public static final String HTTPS = "https";
  public static final String HTTP_URL_SCHEME = HTTP + "://";
  public static final String HTTPS_URL_SCHEME = HTTPS + "://";

  public static final String HOST_PROD_API = "api.fitness.example";
  public static final String HOST_STAGING_API = "api.staging-fitness.example";
  public static final String HOST_ALPHA_STAGING_API = "www.alpha.staging-fitness.example";
  public static final String HOST_THETA_STAGING_API = "www.theta.staging-fitness.example";
    public static final String HOST_GAMMA_STAGING_API = "www.gamma.staging-fitness.example";
  public static final String HOST_CC_STAGING_API = "cc.staging-fitness.example";
  public static final String HOST_GROWTH_STAGING_API = "growth.staging-fitness.example";
  public static final String HOST_NEW_INITIATIVES_API = "newinitiatives.staging-fitness.example";
  public static final String HOST_SMART_PLAN_STAGING_API = "sp.staging-fitness.example";
  public static final String HOST_PENSION_STAGING_API = "pension.staging-fitness.example";
  public static final String HOST_STREAMING_STAGING = "api-stream.staging-fitness.example";
  public static final String HOST_STREAMING_PROD = "api-stream.fitness.example";
  public static final String HOST_APPS_PROD = "apps.fitness.example";
  public static final String HOST_APPS_STAGING = "apps.staging-fitness.example";
  public static final String HOST_APPS_ALPHA = "alpha.apps.staging-fitness.example";
  public static final String HOST_APPS_THETA = "theta.apps.staging-fitness.example";
    public static final String HOST_APPS_GAMMA = "gamma.apps.staging-fitness.example";
  public static final String HOST_APPS_CC = "cc.apps.staging-fitness.example";
  public static final String HOST_HEALTH_READ_PROD = "fitness.example";
  public static final String HOST_HEALTH_READ_STAGING = "staging-fitness.example";
  public static final String HOST_STAGING_DOMAIN = HOST_HEALTH_READ_STAGING;
  public static final String HOST_PROD_DOMAIN = HOST_HEALTH_READ_PROD;
  public static final String HOST_STAGING_WWW = WWW + "." + HOST_HEALTH_READ_STAGING;
  public static final String HOST_PROD_WWW = WWW + "." + HOST_HEALTH_READ_PROD;
  public static final String HOST_IXTEVO_COM = "wellbeing.example";
  public static final String HOST_IXTEVO_CO = "wellbeing-co.example";
  public static final String HOST_LABS_DOMAIN = "fitness-labs.example";
  /**
   * Each row pairs a label with a staging API host; isStaging compares only the second element,
   * ignoring case, so a host added here counts as staging and is given https.
   */
  public static final String[][] STAGING_API_HOSTS =
      new String[][]{
          new String[]{"Staging", HOST_STAGING_API},
          new String[]{"Alpha", HOST_ALPHA_STAGING_API},
          new String[]{"Theta", HOST_THETA_STAGING_API},
            new String[]{"Gamma", HOST_GAMMA_STAGING_API},
          new String[]{"CC", HOST_CC_STAGING_API},
          new String[]{"Growth", HOST_GROWTH_STAGING_API},
          new String[]{"New Initiatives", HOST_NEW_INITIATIVES_API},
          new String[]{"SP", HOST_SMART_PLAN_STAGING_API},
          new String[]{"Pension", HOST_PENSION_STAGING_API}
      };
  public static final String[] SERVER_MAINTENANCE_EXCLUDE_SUBDOMAINS =
      new String[]{APPS, EVENTS, ANALYTICS, API_STREAM};
  /**
   * Built once during class initialisation from the host in effect then, so a later setHOST leaves
   * it unchanged until the process restarts; loading the class therefore already needs the
   * application context for the preferences read.
   */
  public static final String TOS_URL_LINK =
      HTTPS_URL_SCHEME + getHOST() + "/terms-and-conditions/#tos";
  public static final String PRIVACY_POLICY_URL =
      HTTPS_URL_SCHEME + getHOST() + "/terms-of-use/#privacySection";
  protected static final String FORMAT = "?format=json";
  protected static final String KEY_HOST_URL = "host_url";
  protected static final String API_VERSION = "1";
  protected static final String API_VERSION_2 = "2";

  public static String getAppsHOST() {
    return getAppsHOST(getHOST());
  }

  /**
   * Matching is exact and case-sensitive, since a String switch uses equals, and a null host
   * throws NullPointerException. Alpha, theta, gamma and CC get their own apps hosts; the other
   * staging hosts share the common staging apps host; anything else, production or custom, maps to
   * the production apps host.
   */
  public static String getAppsHOST(@NonNull String apiHost) {
    String appsHost;
    switch (apiHost) {
      case HOST_ALPHA_STAGING_API:
        appsHost = HOST_APPS_ALPHA;
        break;
      case HOST_THETA_STAGING_API:
        appsHost = HOST_APPS_THETA;
        break;
      case HOST_GAMMA_STAGING_API:
        appsHost = HOST_APPS_GAMMA;
        break;
      case HOST_CC_STAGING_API:
        appsHost = HOST_APPS_CC;
        break;
      case HOST_NEW_INITIATIVES_API:
      case HOST_GROWTH_STAGING_API:
      case HOST_SMART_PLAN_STAGING_API:
      case HOST_PENSION_STAGING_API:
      case HOST_STAGING_API:
        appsHost = HOST_APPS_STAGING;
        break;
      default:
        appsHost = HOST_APPS_PROD;
    }
    return appsHost;
  }

  public static String getBaseUrl() {
    return getVeryBaseUrl() + "/api/v" + API_VERSION + "/";
  }

  public static String getBaseUrl(int version) {
    return String.format(Locale.US, "%s/api/v%d/", getVeryBaseUrl(), version);
  }

  public static SharedPreferences getHostPref() {
    return HostPrefsHolder.getPrefs();
  }

  public static String getHOST() {
    if (AppEnvironment.isReleaseBuild() || AppEnvironment.isBetaBuild()) {
      return HOST_PROD_API;
    }
    return getHostPref().getString(KEY_HOST_URL, HOST_STAGING_API);
  }

  public static String getBaseV2Url() {
    return getVeryBaseUrl() + "/api/v" + API_VERSION_2 + "/";
  }

  public static String getStreamingBaseUrl() {
    return getStreamingBaseUrl(isProd());
  }

  /**
   * Any non-production host, including alpha or a custom host, gets the staging streaming host,
   * always over https.
   */
  public static String getStreamingBaseUrl(boolean isProd) {
    String serverHost = isProd ? HOST_STREAMING_PROD : HOST_STREAMING_STAGING;
    return HTTPS_URL_SCHEME + serverHost;
  }

  /**
   * A host that differs from getHOST, such as the apps host from getVeryBaseAppUrl, always gets
   * https; so with a custom stored host the API URL is http while the apps URL is https, because
   * getAppsHOST maps a custom host to the production apps host.
   */
  protected static String getVeryBaseUrl(String host) {
    // A stored API host that is neither production nor a listed staging host gets plain http, so
    // a custom local host works without TLS.
    String urlScheme =
        (isProd() || isStaging() || !host.equals(getHOST())) ? HTTPS_URL_SCHEME : HTTP_URL_SCHEME;
    return urlScheme + host;
  }

  public static String getVeryBaseUrl() {
    return getVeryBaseUrl(getHOST());
  }

  public static String getVeryBaseAppUrl() {
    return getVeryBaseUrl(getAppsHOST());
  }

  /**
   * Accepts the production API host or the bare production domain, ignoring case; release and beta
   * builds always return true because getHOST fixes the production API host.
   */
  public static boolean isProd() {
    return getHOST().equalsIgnoreCase(HOST_PROD_API)
        || getHOST().equalsIgnoreCase(HOST_PROD_DOMAIN);
  }

  public static boolean isStaging() {
    String currentApiHost = getHOST();
    for (String[] apiHostData : STAGING_API_HOSTS) {
      String apiHost = apiHostData[1];
      if (apiHost.equalsIgnoreCase(currentApiHost)) {
        return true;
      }
    }
    return false;
  }

  @SuppressLint("ApplySharedPref")
  public static void setHOST(String apiHost) {
    if (AppEnvironment.isReleaseBuild() || AppEnvironment.isBetaBuild()) {
      return;
    }
    getHostPref().edit().putString(KEY_HOST_URL, apiHost).commit();
    Context context = BaseApplication.getContext();
    ToastUtilsKt.showMessageToast(
        context, "KILL APP and reopen.\nHost set to " + apiHost, false);
  }

  /**
   * The nested class defers creating the preferences until the first getPrefs call, under the
   * JVM's lazy, thread-safe class initialisation, by which time BaseApplication must supply a
   * context.
   */
  private static class HostPrefsHolder {
    static SharedPreferences getPrefs() {
      return prefs;
    }

    private static final SharedPreferences prefs =
        BaseApplication.getContext().getSharedPreferences("host_prefs", Context.MODE_PRIVATE);
  }
}
