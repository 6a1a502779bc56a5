package com.obvivio.basic.utils;

import android.os.Bundle;

import com.facebook.UiLifecycleHelper;
import com.obvivio.base.utils.CleverTapUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The older payment screens' event tracker: each event goes to the app's event tracker under its name, with
 * its label or parameters. The screen's Facebook helper (getUiLifecycleHelper) holds no session here, so no
 * event reaches Facebook.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void logEvent(UiLifecycleHelper helper, String event) {
        CleverTapUtils2.sendEvent(event);
    }

    public static void logEvent(UiLifecycleHelper helper, String event, String label) {
        CleverTapUtils2.sendEventWithExtra(event, "label", label);
    }

    public static void trackEvent(UiLifecycleHelper helper, String event, String label) {
        CleverTapUtils2.sendEventWithExtra(event, "label", label);
    }

    public static void trackEventWithParams(UiLifecycleHelper helper, String event, Bundle params) {
        Map<String, Object> map = new HashMap<>();
        for (String key : params.keySet()) {
            map.put(key, params.get(key));
        }
        CleverTapUtils2.sendEventWithMap(event, map);
    }

    /** tracker: the screen that sends it (BaseActivity3.getTracker). */
    public static void sendEvent(String tracker, String category, String action) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("screen", tracker);
        CleverTapUtils2.sendEventWithMap(category, map);
    }
}
