package com.obvivio.basic.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient readers of org.json values, written from their callers (the older services and the Jarvis
 * models): a body that isn't a JSON object parses to null, a missing or mistyped value reads as the
 * type's empty value (null, 0, false), and an array's unreadable item as 0 or null.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject parse(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(JSONObject json, String name) {
        return json == null || json.isNull(name) ? null : json.optString(name, null);
    }

    public static String optString(JSONObject json, String name, String fallback) {
        String value = getString(json, name);
        return value == null ? fallback : value;
    }

    public static long getLong(JSONObject json, String name) {
        return json == null ? 0L : json.optLong(name, 0L);
    }

    public static boolean getBoolean(JSONObject json, String name) {
        return json != null && json.optBoolean(name, false);
    }

    public static float[] toFloatArray(JSONArray array) {
        if (array == null) return new float[0];
        float[] out = new float[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (float) array.optDouble(i, 0d);
        }
        return out;
    }

    public static String[] toStringArray(JSONArray array) {
        if (array == null) return new String[0];
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.isNull(i) ? null : array.optString(i, null);
        }
        return out;
    }

    public static JSONObject parseJsonObject(String json) {
        return parse(json);
    }

    public static JSONObject toJson(String json) {
        return parse(json);
    }

    public static double getDouble(JSONObject json, String name) {
        return json == null ? 0d : json.optDouble(name, 0d);
    }

    public static double getDoubleAt(JSONArray array, int index) {
        return array == null ? 0d : array.optDouble(index, 0d);
    }

    public static JSONArray getJsonArray(JSONObject json, String name) {
        return json == null ? null : json.optJSONArray(name);
    }

    public static JSONObject getJsonObject(JSONObject json, String name) {
        return json == null ? null : json.optJSONObject(name);
    }
}
