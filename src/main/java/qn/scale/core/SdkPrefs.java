/*
 * Wraps one private SharedPreferences file in a lazily created singleton that keeps the
 * application context; saveLong commits synchronously and returns whether the write succeeded.
 */
package qn.scale.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPrefs {
    private static SdkPrefs instance;
    private SharedPreferences prefs;

    private SdkPrefs(Context context) {
        String sharedPrefsName = "qn_sdk_config";
        prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static SdkPrefs getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides the instance, and contexts passed later are
            // ignored.
            instance = new SdkPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public boolean saveLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        return editor.commit();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }
}
