/*
 * Null-tolerant readers over org.json and Gson objects that return a fallback instead of throwing.
 * The overloads without a default return fixed values (false, -1, 0, 0L or null) and log nothing.
 * Most overloads that take a default, and the string-parsing helpers, report failures through
 * CrashReporter. Because the fallbacks are also valid data, a caller can't tell a missing key from
 * a stored -1, 0 or false.
 */
package com.obvivio.basic.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.obvivio.base.utils.CrashReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * A missing key, a non-boolean value or a null object all give false. The
     * IllegalArgumentException is caught at once and serves only to reach that fallback.
     */
    public static boolean getBoolean(JSONObject object, String key) {
        try {
            if (object.has(key))
                return object.getBoolean(key);
            else throw new IllegalArgumentException(key + " is missing");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A missing key gives -1, which looks the same as a stored -1.
     */
    public static double getDouble(JSONObject object, String key) {
        try {
            if (object.has(key))
                return object.getDouble(key);
            else throw new IllegalArgumentException(key + " is null");
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getInt(JSONObject object, String key) {
        if (object == null)
            return 0;

        try {
            if (object.has(key))
                return object.getInt(key);
            else throw new IllegalArgumentException(key + " is null");
        } catch (Exception e) {
            return 0;
        }
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        try {
            if (object.has(key))
                return object.getJSONArray(key);
            else throw new IllegalArgumentException(key + " is null");
        } catch (Exception e) {
            return null;
        }
    }

    public static long getLong(JSONObject object, String key) {
        try {
            if (object.has(key))
                return object.getLong(key);
            else throw new IllegalArgumentException(key + " is missing");
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * isNull is true for a missing key as well as for a JSON null, so both return null here before
     * the has check. Numbers are coerced, so {"a":5} gives "5".
     */
    @Nullable
    public static String getString(@Nullable JSONObject object, @Nullable String key) {
        try {
            if (object == null)
                return null;
            else if (object.isNull(key)) {
                return null;
            } else if (key != null && object.has(key))
                return object.getString(key);
            else throw new IllegalArgumentException(key + " is missing");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each element is converted with toString, so a JSON null element becomes the text "null" and
     * a nested object becomes its JSON text. An element that fails to read stays null in the
     * result, and a null array throws.
     */
    public static String[] getStringArray(JSONArray array) {
        String[] resultArray = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            try {
                resultArray[i] = array.get(i).toString();
            } catch (NumberFormatException | JSONException e) {
            }
        }
        return resultArray;
    }

    /**
     * Only JSONException and NullPointerException are caught, so a null object or a non-boolean
     * value returns def.
     */
    public static boolean getBoolean(JSONObject object, String key, boolean def) {
        try {
            if (object.has(key))
                return object.getBoolean(key);
        } catch (JSONException | NullPointerException e) {
        }
        return def;
    }

    public static double getDouble(JSONObject object, String key, double def) {
        try {
            if (object.has(key))
                return object.getDouble(key);
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * A value that isn't an int is logged and replaced by def, while a null object or missing key
     * returns def without logging.
     */
    public static int getInt(JSONObject object, String key, int def) {
        try {
            if (object != null && object.has(key))
                return object.getInt(key);
            return def;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return def;
        }
    }

    /**
     * Also accepts an array stored as a string: {"k":"[1,2]"} yields the array [1,2]. If both
     * reads fail, def is returned.
     */
    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray def) {
        try {
            if (object.has(key)) {
                try {
                    return object.getJSONArray(key);
                } catch (Exception e) {
                    return new JSONArray(object.getString(key));
                }
            }
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * An empty or null string returns null without logging, while malformed JSON is logged and
     * also returns null.
     */
    public static JSONObject getJSONObject(String json) {
        if (ObvivioUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns the value only when it really is a JSONObject, so a string or array under the key
     * gives null without logging.
     */
    @Nullable
    public static JSONObject getJSONObject(JSONObject object, String key) {
        // don't log an exception if object is null.
        if (object == null) {
            return null;
        }
        try {
            if (object.has(key) && (object.get(key) instanceof JSONObject))
                return object.getJSONObject(key);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    public static long getLong(JSONObject object, String key, long def) {
        try {
            if (object.has(key))
                return object.getLong(key);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return def;
    }

    /**
     * A null object, a missing key or a JSON null value all return defaultValue.
     */
    @Nullable
    public static String getString(@Nullable JSONObject object, @Nullable String key, @Nullable String defaultValue) {
        try {
            if (object == null || object.isNull(key)) {
                return defaultValue;
            } else if (key != null && object.has(key)) {
                return object.getString(key);
            }
        } catch (Exception e) {
                CrashReporter.logException(e);
        }

        return defaultValue;
    }

    /**
     * An index out of range or a non-numeric element is logged and gives 0.0.
     */
    public static double getDouble(JSONArray array, int position)  {
        try {
            return array.getDouble(position);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return 0.0;
    }

    public static JSONArray getJSONArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns a new object wrapping only that key, not the value itself. For {"a":1,"b":2} and key
     * "a" the result is {"a":1}, and null is returned when the key is absent.
     */
    public static JsonObject getJSONObject(JsonObject object, String key) {
        JsonObject returnObject = null;
        if (object.has(key)) {
            returnObject = new JsonObject();
            returnObject.add(key, object.get(key));
        }
        return returnObject;
    }
}
