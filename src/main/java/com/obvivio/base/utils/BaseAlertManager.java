/*
 * Sends analytics events through BaseFirebaseAnalyticsUtils. Every public method funnels into
 * logEventWithParams, which adds user id, time, app version code and device description to each
 * event, then copies the caller's parameters. The many one-line methods at the end only forward to
 * the builders above under other names. Failures never reach the caller; they are handed to
 * CrashReporter.
 */
package com.obvivio.base.utils;

import android.os.Bundle;

import com.obvivio.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseAlertManager {

    public static void logEvent(String event) {
        logEventWithParams(event, null);
    }

    public static void logEventWithParam(String event, String key, String value) {
        HashMap<String, String> map = new HashMap<>(1);
        // HashMap accepts a null key; such a pair fails later on its length check and is skipped
        // by the inner catch.
        map.put(key, value);
        logEventWithParams(event, map);
    }

    public static void logEventWithStateAndType(String event, String state,
                                                String status, String type) {
        HashMap<String, String> map = new HashMap<>(2);
        // Null state, status or type values are dropped rather than sent.
        map.put("state", state);
        map.put("status", status);
        map.put("type", type);
        logEventWithParams(event, map);
    }

    public static void logEventWithState(String event, String state,
                                         String status) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("state", state);
        map.put("status", status);
        logEventWithParams(event, map);
    }

    public static void logEventWithParams(String event, Map<String, String> params) {
        try {
            BaseApplication application = BaseApplication.getInstance();
            AppPreferences userSession = BaseApplication.getInstance().appPreferences();

            Bundle bundle = new Bundle();
            // These fixed entries go in first, so a caller parameter with the same name, such as
            // "date", overwrites them.
            bundle.putString("user_id", "" + userSession.getUserId());
            bundle.putString("date", DateUtils2.getIsoFormatNowString());
            bundle.putString("app_vcode", "" + BaseUtils.getAppVersion(application));
            bundle.putString("device", BaseUtils.getDeviceManufacturer() + "," + BaseDeviceUtils.getDeviceModel() + "," + BaseDeviceUtils.getDeviceOs());
            if (params != null) {
                Iterator iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // A failure on one parameter is ignored so the remaining ones and the event
                    // itself still go out.
                    try {
                        String value = params.get(key);
                        // Null values are skipped entirely; the key does not appear in the bundle.
                        if (value != null) {
                            // Values are cut to their first 100 characters and keys to 40, so a
                            // 150-character value is sent as its first 100; two long keys sharing
                            // a 40-character prefix collapse into one, the later in iteration
                            // order winning.
                            if (value.length() > 100) {
                                value = value.substring(0, 100);
                            }
                            if (key.length() > 40) {
                                key = key.substring(0, 40);
                            }
                            bundle.putString(key, value);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }

            // Any exception from reading the session or sending is reported to CrashReporter,
            // never thrown.
            BaseFirebaseAnalyticsUtils.sendEvent(application, event, bundle);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    // The forms below are the ones the callers use for the calls above.

    public static void sendEvent(String event) {
        // Carries only the fixed user, date, version and device fields.
        logEvent(event);
    }

    public static void sendEvent(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void sendEvent(String event, Map<String, String> params) {
        logEventWithParams(event, params);
    }

    public static void logEvent(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    public static void trackEvent(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        logEventWithParams(event, params);
    }

    public static void sendEventWithProperties(String event, Map<String, String> params) {
        logEventWithParams(event, params);
    }

    public static void sendEventWithParams(String event, Map<String, String> params) {
        logEventWithParams(event, params);
    }

    public static void logEventWithMap(String event, Map<String, String> params) {
        logEventWithParams(event, params);
    }

    public static void sendEventWithExtra(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void sendAlertWithExtra(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void logEventWithProperty(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void logEventWithStatus(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public static void logSimpleEvent(String event) {
        logEvent(event);
    }

    public static void logAlert(String event) {
        logEvent(event);
    }

    /**
     * Resets nothing; it logs the event exactly like logEvent.
     */
    public static void resetAlert(String event) {
        logEvent(event);
    }

    public static void sendAlert(String event) {
        logEvent(event);
    }

    /**
     * This three-argument form sends state and status, not a key-value pair like the other
     * three-string overloads.
     */
    public static void sendAlert(String event, String state, String status) {
        logEventWithState(event, state, status);
    }
}
