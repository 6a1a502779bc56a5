/*
 * Keeps reminder settings in a private SharedPreferences file through a lazily created shared
 * instance. It holds two booleans about alarm clock use and an optional JSON config. Both booleans
 * read true until set, and their setters commit synchronously, while the config is written with
 * apply.
 */
package com.obvivio.base.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseSharedPreference;

public class ReminderPreference extends BaseSharedPreference {

    private static final String PREF_NAME = "reminder_json_file";

    private static final String KEY_USE_ALARM_CLOCK_API = "use_alarm_clock_api";
    private static final String KEY_ALARM_CLOCK_REMINDERS_ENABLED = "alarm_clock_reminder_enabled";
    private static final String KEY_REMINDER_CONFIG = "reminder_config";

    private static ReminderPreference instance;

    /**
     * Created on the first call from the application context; the public constructor below can
     * still build separate instances over any preferences.
     */
    public static ReminderPreference getInstance() {
        if (instance == null) {
            instance = new ReminderPreference(BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public ReminderPreference(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * Both flags default to true, so on an empty file alarm clock use and alarm clock reminders
     * count as on before anything is written.
     */
    public boolean isUseAlarmClockApi() {
        return getPrefs().getBoolean(KEY_USE_ALARM_CLOCK_API, true);
    }

    public boolean isAlarmClockReminderEnabled() {
        return getPrefs().getBoolean(KEY_ALARM_CLOCK_REMINDERS_ENABLED, true);
    }

    public void setUseAlarmClockApi(boolean value) {
        getEditor().putBoolean(KEY_USE_ALARM_CLOCK_API, value).commit();
    }

    /**
     * The kill switch's reminder config; null removes it.
     */
    public void setReminderConfig(JsonObject config) {
        // config.toString() stores the object's JSON text; apply returns before the write reaches
        // disk, unlike the commit used by the boolean setters.
        if (config == null) {
            getEditor().remove(KEY_REMINDER_CONFIG).apply();
        } else {
            getEditor().putString(KEY_REMINDER_CONFIG, config.toString()).apply();
        }
    }

    public void setAlarmClockReminderEnabled(boolean value) {
        getEditor().putBoolean(KEY_ALARM_CLOCK_REMINDERS_ENABLED, value).commit();
    }
}
