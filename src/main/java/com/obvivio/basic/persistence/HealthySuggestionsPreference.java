/*
 * Stores the healthy suggestions fetched for one day in the private file
 * "healthy_suggestions_pref", together with the date they belong to. saveAllSuggestions writes the
 * map as Gson JSON and setSuggestionDate stages its date. getSuggestionsForDate returns the map
 * only when the requested date matches the stored date, so suggestions saved for another day are
 * not handed back. A diet-preference flag is kept in the same file.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.HealthySuggestion;
import json.GsonProvider;

import java.util.HashMap;
import java.util.List;

public class HealthySuggestionsPreference extends BaseSharedPreference {

    private static final String KEY_SUGGESTIONS_FOR_DATE = "suggestion_date_str";
    private static final String ALL_SUGGESTIONS = "all_suggestions";
    private static final String DIET_PREFERENCE_SHOWN = "diet_preference_shown";

    /**
     * Package-visible lazy singleton, set on the first getInstance() call.
     */
    static HealthySuggestionsPreference instance;

    public HealthySuggestionsPreference(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * Lazily creates the shared instance backed by the application's preferences.
     */
    public static HealthySuggestionsPreference getInstance() {
        if (instance == null) {
            instance = new HealthySuggestionsPreference(
                    ObvivioApp.getInstance()
                            .getSharedPreferences("healthy_suggestions_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Returns the saved suggestions, only if they were stored for the given date.
     * @return suggestions map, or null
     */

    @Nullable
    public HashMap<String, List<HealthySuggestion>> getSuggestionsForDate(String date) {
        // An empty date, or one that differs from the stored date even ignoring case, returns
        // null; while no date is stored, the default "" never matches a non-empty request.
        if (TextUtils.isEmpty(date) || !date.equalsIgnoreCase(getSuggestionDate())) {
            return null;
        }

        String savedString = getPrefs().getString(ALL_SUGGESTIONS, null);

        if (savedString == null) {
            return null;
        }

        try {
            // The TypeToken keeps the generic map type, so Gson restores lists of
            // HealthySuggestion instead of raw maps; malformed JSON is logged and gives null.
            return GsonProvider.getGson().fromJson(savedString,
                    new TypeToken<HashMap<String, List<HealthySuggestion>>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            CrashReporter.logError(e);
            return null;
        }
    }

    public static void setDietPreferenceShown(boolean dietPreferenceShown) {
        // Goes through the shared instance and commits synchronously.
        getInstance().getEditor().putBoolean(DIET_PREFERENCE_SHOWN, dietPreferenceShown).commit();
    }

    public String getSuggestionDate() {
        return getPrefs().getString(KEY_SUGGESTIONS_FOR_DATE, "");
    }

    public HealthySuggestionsPreference setSuggestionDate(String date) {
        // Only stages the date without committing it, so the caller must commit or apply for it to
        // persist; this is returned for chaining.
        getEditor().putString(KEY_SUGGESTIONS_FOR_DATE, date);
        return this;
    }

    public String getStringForKey(String key) {
        return getPrefs().getString(key, null);
    }

    public void saveAllSuggestions(HashMap<String, List<HealthySuggestion>> suggestionsHashMap) {

        // A null map is ignored, so the previously saved suggestions stay in place.
        if (suggestionsHashMap == null) return;

        try {
            // Save the JSON representation of the suggestions for next time.
            String jsonString = GsonProvider.getGson().toJson(suggestionsHashMap);
            getEditor().putString(ALL_SUGGESTIONS, jsonString).commit();

        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

}
