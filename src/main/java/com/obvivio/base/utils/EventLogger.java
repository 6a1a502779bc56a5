/*
 * Builds analytics events. The convenience methods pack their arguments into a string map, and all
 * of them end in logEventWithParams. That method adds user, date, app version and device fields to
 * a Bundle, trims each parameter and hands the result to AnalyticsUtils2 with the event name.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

    public static void logEventWithState(String eventName, String state, String status) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("state", state);
        params.put("status", status);
        logEventWithParams(eventName, params);
    }

    public static void logEventWithStateAndType(String eventName, String state, String status, String type) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("state", state);
        params.put("status", status);
        params.put("type", type);
        logEventWithParams(eventName, params);
    }

    /**
     * A failed attempt: the state it was in (a search query, say) and the error's message.
     */
    public static void logFailure(String eventName, String state, String errorMessage) {
        // The error message is sent under the "status" key.
        logEventWithState(eventName, state, errorMessage);
    }

    public static void logEvent(String event) {
        // Passing null skips the parameter loop, so only the common fields are sent.
        logEventWithParams(event, null);
    }

    public static void log(String event) {
        logEvent(event);
    }

    public static void logEvent(String eventName, String argName, String value) {
        logEventWithParam(eventName, argName, value);
    }

    public static void logEventWithParam(String eventName, String argName, String value) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put(argName, value);
        logEventWithParams(eventName, params);
    }

    public static void logEventWithParams(String eventName, Map<String, String> params) {
        try {
            Context context = ApplicationWrapperHolder.getContext();

            Bundle b = new Bundle();
            // The empty-string concatenation turns a null result into the text "null" rather than
            // failing.
            b.putString("user_id", "" + UserProfileHolder.getCurrentUserId());
            b.putString("date", DateUtils2.getIsoFormatNowString());
            b.putString("app_vcode", "" + BaseUtils.getAppVersion(context));
            b.putString("device", "" + BaseUtils.getDeviceManufacturer() + "," + DeviceInfo2.getDeviceModel() + "," + DeviceInfo2.getDeviceOs());
            if (params != null) {
                final int MAX_LENGTH = 100;
                final int MAX_KEY_LENGTH = 40;

                // Parameters are put after the common fields, so a parameter named "date" or
                // "user_id" replaces that common value.
                for (String key : params.keySet()) {
                    // Each entry has its own try, so a failing entry is dropped without losing the
                    // whole event.
                    try {
                        String value = params.get(key);
                        // Entries whose value is null are skipped entirely.
                        if (value != null) {
                            // Values are cut to 100 characters and keys to 40; for example, a
                            // 150-character search query keeps only its first 100 characters.
                            if (value.length() > MAX_LENGTH) {
                                value = value.substring(0, MAX_LENGTH);
                            }

                            if (key.length() > MAX_KEY_LENGTH) {
                                key = key.substring(0, MAX_KEY_LENGTH);
                            }

                            b.putString(key, value);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            AnalyticsUtils2.sendEvent(context, eventName, b);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
