/*
 * Stores diet plan data in the diet_preference shared preferences behind one lazily created
 * instance. It holds the raw plan with its API update date, a per-meal-type index map, the PDF URL
 * and the last sync time. It also keeps healthy suggestions under the tracking day's date string,
 * and a share count that lapses after 24 hours. JSON values go through Gson, and failures are
 * reported to CrashReporter instead of thrown.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import json.GsonProvider;

public class DietPlanPreference extends BaseSharedPreference {

    private static DietPlanPreference instance;

    public DietPlanPreference(SharedPreferences prefs) {
        super(prefs);
    }

    public static DietPlanPreference getInstance() {
        if (instance == null) {
            SharedPreferences prefs = ObvivioApp.getInstance()
                    .getSharedPreferences("diet_preference", Context.MODE_PRIVATE);
            instance = new DietPlanPreference(prefs);
        }
        return instance;
    }


    public long getApiLastUpdateDate() {
        // Gives -1 when no update date has been stored.
        return getPrefs().getLong("api_last_update_date", -1);
    }

    @Nullable
    public HashMap<MealType, ArrayMap<Integer, Double>> getDietPlanIndex() {
        // Any failure, such as unparsable JSON, is reported and gives null, the same as no stored
        // index.
        try {
            String index = getPrefs().getString("diet_plan_index", null);
            if (ObvivioUtils.isEmpty(index)) {
                return null;
            } else {
                // The index is written and read with a plain Gson and the same type token, so both
                // sides use one format.
                Gson gson = new Gson();
                Type listType = new TypeToken<HashMap<MealType, ArrayMap<Integer, Double>>>() {
                }.getType();
                return gson.fromJson(index, listType);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    public String getDietPlan() {
        return getPrefs().getString("diet_plan", null);
    }

    public String getDietPlanPdfUrl() {
        return getPrefs().getString("diet_plan_pdf_url", "");
    }

    public int getRandomShareCount() {
        // The window is 86,400,000 ms. A count saved at time T reads back until T plus 24 h, then
        // gives -1. With no timestamp stored it defaults to 0, so the check returns -1.
        long timeStamp = getLongPref("random_share_count_timestamp", 0);
        // if the timestamp is older than 24 hr return -1 else get value int pref.
        if (System.currentTimeMillis() - timeStamp > 1000 * 60 * 60 * 24) {
            return -1;
        } else {
            return getIntPref("random_share_count", -1);
        }
    }

    public void saveHealthySuggestions(HashMap<String, List<HealthySuggestion>> healthySuggestions, Calendar dietPlanTrackingCal) {
        // A null map writes nothing and leaves any earlier entry for that day.
        if (healthySuggestions == null) {
            return;
        }

        try {
            String dateStr = ObvivioUtils.getStorageDateStringFromDate(dietPlanTrackingCal);
            String serializedHsList = GsonProvider.getGson().toJson(healthySuggestions);
            // Keyed by the day's date string, so a later save for the same day replaces the
            // earlier one; commit writes synchronously.
            getEditor().putString(dateStr, serializedHsList).commit();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

    }


    public void saveDietPlanIndex(HashMap<MealType, ArrayMap<Integer, Double>> index) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<HashMap<MealType, ArrayMap<Integer, Double>>>() {
            }.getType();
            String stringIndex = gson.toJson(index, listType);
            getEditor().putString("diet_plan_index", stringIndex).commit();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void setDietPlanLastSyncTs(long ts) {
        // apply writes in the background, unlike the commit calls above.
        getEditor().putLong("diet_plan_last_sync_ts", ts).apply();
    }

    /** The time of the last diet plan sync that setDietPlanLastSyncTs stored; 0 when none. */
    public long getLastSyncTime() {
        return getPrefs().getLong("diet_plan_last_sync_ts", 0);
    }

    public DietPlanPreference setDietPlanAndUpdateDate(String dietPlan, long apiLastUpdateDate) {
        // Both values are staged together and this is returned without applyChanges.
        setStringPref("diet_plan", dietPlan).setLongPref("api_last_update_date", apiLastUpdateDate);
        return this;
    }

    public void setDietPlanPdfUrl(@Nullable String pdfUrl) {
        getEditor().putString("diet_plan_pdf_url", pdfUrl).apply();
    }


    public void setRandomShareCount(int count) {
        // Count and timestamp are saved together, so the 24-hour window starts at this save.
        setIntPref("random_share_count", count)
                .setLongPref("random_share_count_timestamp",
                        System.currentTimeMillis()).applyChanges();
    }
}
