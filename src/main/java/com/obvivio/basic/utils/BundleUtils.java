/*
 * Static helpers for moving values between Bundles, Parcels and JSON: writing a nullable string
 * with a presence marker, turning a bundle into a JSON string, and reading ints, dates and strings
 * from a bundle with a default value or a hard failure.
 */
package com.obvivio.basic.utils;

import android.os.Bundle;
import android.os.Parcel;

import com.obvivio.base.utils.DateUtils2;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtils {

    /**
     * Writes 1 followed by the string, or 0 alone for null; the reader must read the int first and
     * read a string only when it is 1.
     */
    public static void checkAndWriteToParcel(Parcel dest, String string) {
        if (string != null) {
            dest.writeInt(1);
            dest.writeString(string);
        } else {
            dest.writeInt(0);
        }
    }

    public static String bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                // A value that JSONObject rejects is skipped, and the remaining keys are still
                // converted.
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    /**
     * If a string may be an int OR may be null and the default value is int-able, use this
     */
    public static int getIntExtra(Bundle bundle, String name, int defaultValue) {
        // Accepts a String or an Integer value: 42 stored as a string gives 42, abc gives
        // defaultValue, and any other type, such as a Long, also gives defaultValue.
        if (bundle.containsKey(name)) {
            Object obj = bundle.get(name);
            if (obj instanceof String) {
                try {
                    return Integer.parseInt(bundle.getString(name));
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            } else if (obj instanceof Integer) {
                return bundle.getInt(name);
            }
        }
        return defaultValue;
    }

    /**
     * This is a helper method to be used when the arguments are expected to be there.
     */
    public static Calendar getDiaryDateFromBundle(Bundle bundle, String diaryDateKey) {
        // The value must be epoch milliseconds stored as a long; a missing key throws
        // NullPointerException instead of returning a default.
        if (!bundle.containsKey(diaryDateKey)) {
            throw new NullPointerException("Fragment needs the diary date as an argument.");
        } else {
            Calendar cal = DateUtils2.getCalendar();
            cal.setTimeInMillis(bundle.getLong(diaryDateKey));
            return cal;
        }
    }

    public static String getString(Bundle extras, String key, String defaultValue) {
        // Bundle.getString returns defaultValue when the key is missing or its value is null.
        return extras.getString(key, defaultValue);
    }
}
