package com.obvivio.basic.utils;

import android.content.Context;

import com.obvivio.base.utils.CleverTapUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' analytics events: a category (the event's name), an action, an optional label and
 * value, sent to the app's event tracker.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(Context context, String category, String action, String label) {
        send(category, action, label, null);
    }

    public static void sendEvent(Context context, String category, String action) {
        send(category, action, null, null);
    }

    /** value: the seconds the screen has been open (getElapsedSeconds) or another count. */
    public static void sendEvent(Context context, String category, String action, String label, long value) {
        send(category, action, label, value);
    }

    public static void sendEventWithValue(Context context, String category, String action, String label, int value) {
        send(category, action, label, (long) value);
    }

    public static void trackEvent(Context context, String category, String action, String label, long value) {
        send(category, action, label, value);
    }

    private static void send(String category, String action, String label, Long value) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (label != null) params.put("label", label);
        if (value != null) params.put("value", value);
        CleverTapUtils2.sendEventWithMap(category, params);
    }
}
