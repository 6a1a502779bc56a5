/*
 * Persists two API response counters, a warning flag and an optional JSON config in a private
 * SharedPreferences file, reached through a lazily created shared instance. The counters read 0
 * until written and change only through the increment and reset methods. The warning flag reads
 * true until it is explicitly stored.
 */
package com.obvivio.base.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseSharedPreference;

public class ApiResponsePreference extends BaseSharedPreference {

    private static final String PREF_NAME = "api_resp_pref";

    private static final String KEY_874_API_COUNT = "server_maintenance_api_count";
    private static final String KEY_UNAUTHORIZED_API_COUNT = "unauth_api_count";
    private static final String KEY_UNAUTHORIZED_WARNING_ALLOWED = "unauth_warning_enabled";
    private static final String KEY_API_CONFIG = "api_config";

    private static ApiResponsePreference instance;

    /**
     * Creates the instance on the first call from BaseApplication.getContext(), which must already
     * be available, then returns that same object on later calls.
     */
    public static ApiResponsePreference getInstance() {
        if (instance == null) {
            instance = new ApiResponsePreference(BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Public, unlike the cached accessor suggests, so a caller can wrap any SharedPreferences
     * directly and get an instance separate from the shared one.
     */
    public ApiResponsePreference(SharedPreferences prefs) {
        super(prefs);
    }

    public void resetServerMaintenanceCount() {
        getEditor()
                .putInt(KEY_874_API_COUNT, 0)
                .commit();
    }

    public void resetUnauthCount() {
        getEditor()
                .putInt(KEY_UNAUTHORIZED_API_COUNT, 0)
                .commit();
    }

    public int getServerMaintenanceCount() {
        return getPrefs().getInt(KEY_874_API_COUNT, 0);
    }

    public int getUnauthCount() {
        return getPrefs().getInt(KEY_UNAUTHORIZED_API_COUNT, 0);
    }

    /**
     * Reads the stored count, 0 when absent, then commits that value plus one, so two calls on an
     * empty file leave 2; the read and the write are separate steps.
     */
    public void incrementServerMaintenanceCount() {
        int count = getServerMaintenanceCount();
        getEditor()
                .putInt(KEY_874_API_COUNT, ++count)
                .commit();
    }

    public void incrementUnauthCount() {
        int count = getUnauthCount();
        getEditor()
                .putInt(KEY_UNAUTHORIZED_API_COUNT, ++count)
                .commit();
    }

    public boolean isUnauthWarningEnabled() {
        // Defaults to true, so warnings stay on until setUnauthWarningEnabled(false) has been
        // stored.
        return getPrefs().getBoolean(KEY_UNAUTHORIZED_WARNING_ALLOWED, true);
    }

    public void setUnauthWarningEnabled(boolean allowed) {
        getEditor()
                .putBoolean(KEY_UNAUTHORIZED_WARNING_ALLOWED, allowed)
                .commit();
    }

    /**
     * The kill switch's api config; null removes it.
     */
    public void setApiConfig(JsonObject config) {
        // Uses apply, which returns before the disk write, whereas the counters and the flag use
        // commit, which writes before returning; config.toString() stores the object's JSON text.
        if (config == null) {
            getEditor().remove(KEY_API_CONFIG).apply();
        } else {
            getEditor().putString(KEY_API_CONFIG, config.toString()).apply();
        }
    }

}
