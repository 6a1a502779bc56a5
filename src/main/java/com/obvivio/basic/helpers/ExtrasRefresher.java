package com.obvivio.basic.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.DynamicMenuEntry;

import java.util.List;

/**
 * Keeps the profile extras that come with each refresh; here the navigation drawer's dynamic menu
 * entries, stored as JSON in the "extras_refresher" preferences under "dynamic_menu_entries".
 */
public class ExtrasRefresher {

    private static final String PREFS = "extras_refresher";
    private static final String KEY_DYNAMIC_MENU_ENTRIES = "dynamic_menu_entries";

    /**
     * The stored entries in the server's order, or null when none were stored or they can't be
     * read.
     */
    public static List<DynamicMenuEntry> getDynamicMenuEntries() {
        String json = ObvivioApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_DYNAMIC_MENU_ENTRIES, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<DynamicMenuEntry>>() {
            }.getType());
        } catch (RuntimeException e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
