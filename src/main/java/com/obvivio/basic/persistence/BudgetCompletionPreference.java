/*
 * Keeps budget-completion state in the budget_completion shared preferences behind one lazily
 * created instance. This covers the last API call date, date stamps and raw strings under
 * caller-chosen keys, JSON lists of budget templates, and weight-goal flags. The string setters
 * return this for chaining and do not call applyChanges; the float and boolean setters call it
 * themselves.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.AppLogger;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.BudgetTemplate;

import java.lang.reflect.Type;
import java.util.List;

import json.GsonProvider;

public class BudgetCompletionPreference extends BaseSharedPreference {

    private static BudgetCompletionPreference instance;

    public BudgetCompletionPreference(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * The first call builds the instance from the application's preferences; later calls reuse it.
     */
    public static BudgetCompletionPreference getInstance() {
        if (instance == null) {
            SharedPreferences prefs = ObvivioApp.getInstance()
                    .getSharedPreferences("budget_completion", Context.MODE_PRIVATE);
            instance = new BudgetCompletionPreference(prefs);
        }

        return instance;
    }

    public String getApiCallDate() {
        return getPrefs().getString("api_call_date", "");
    }

    @Nullable
    public List<BudgetTemplate> getBudgetTemplates(String key) {
        String rawString = getPrefs().getString(key, "");

        // A missing key reads as an empty string and gives null.
        if (TextUtils.isEmpty(rawString)) {
            return null;
        }

        // The anonymous subclass keeps List<BudgetTemplate> so Gson builds BudgetTemplate
        // elements, not raw maps.
        Type listStringType = new TypeToken<List<BudgetTemplate>>() {
        }.getType();
        try {
            return GsonProvider.getGson().fromJson(rawString, listStringType);
        } catch (JsonSyntaxException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public String getRawString(String key) {
        return getPrefs().getString(key, "");
    }

    public float getLastWeightGratificationShown() {
        // Gives -1 when no value has been stored.
        return getFloatPref("last_weight_gratification_shown", -1);
    }

    public boolean isWeightGoalComplete() {
        return getBooleanPref("weight_goal_complete", false);
    }

    public BudgetCompletionPreference markApiCallDateNow() {
        setStringPref("api_call_date", DateUtils2.getStorageFormatNowString());
        return this;
    }

    public BudgetCompletionPreference markDate(String key) {
        AppLogger
                .debug("BudgetCompletion", "settingDate : " + DateUtils2.getStorageFormatNowString());
        // Stores the current time, in the storage date format, under the given key.
        return setStringValue(key, DateUtils2.getStorageFormatNowString());
    }

    public BudgetCompletionPreference setStringValue(String key, String value) {
        setStringPref(key, value);
        return this;
    }

    /**
     * Does the same as setStringValue.
     */
    public BudgetCompletionPreference setStringValueChained(String key, String value) {
        setStringPref(key, value);
        return this;
    }

    public void setLastWeightGratificationShown(float value) {
        setFloatPref("last_weight_gratification_shown", value).applyChanges();
    }

    public void setWeightGoalComplete(boolean value) {
        setBooleanPref("weight_goal_complete", value).applyChanges();
    }
}
