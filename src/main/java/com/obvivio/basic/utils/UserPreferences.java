package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obvivio.basic.ObvivioApp;

/**
 * The older services' user settings: the credentials they put in a URL's query (the signed-in profile's
 * username and API key) and what they store from the server (today's burnt kcal, macros and budget, the
 * Moves connection, the address status), kept in their own preferences file. Setters chain; commit() saves.
 */
public class UserPreferences {

    private static final String FILE = "user_preferences";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static Profile profile() {
        return ObvivioApp.getInstance().getProfile();
    }

    private String credentials() {
        Profile profile = profile();
        return "username=" + Uri.encode(profile.getUsername()) + "&api_key=" + Uri.encode(profile.getApiKey());
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getUrlParams() {
        return "?" + credentials();
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getQueryParams() {
        return "?" + credentials();
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getAuthQuery() {
        return "?" + credentials();
    }

    /** The credentials added to a URL's query. */
    public String getAuthParams() {
        return "&" + credentials();
    }

    public String getEmail() {
        return profile().getEmail();
    }

    public String getName() {
        return profile().getName();
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public UserPreferences setBurntKcal(float kcal) {
        edit().putFloat("burnt_kcal", kcal);
        return this;
    }

    public UserPreferences setProtein(double grams) {
        edit().putFloat("protein", (float) grams);
        return this;
    }

    public UserPreferences setFat(double grams) {
        edit().putFloat("fat", (float) grams);
        return this;
    }

    public UserPreferences setCarbs(double grams) {
        edit().putFloat("carbs", (float) grams);
        return this;
    }

    public UserPreferences setBudgetKcal(double kcal) {
        edit().putFloat("budget_kcal", (float) kcal);
        return this;
    }

    public UserPreferences setMovesAuthPending(boolean pending) {
        edit().putBoolean("moves_auth_pending", pending);
        return this;
    }

    public UserPreferences setMovesConnected(boolean connected) {
        edit().putBoolean("moves_connected", connected);
        return this;
    }

    public UserPreferences setAddressStatus(String status) {
        edit().putString("address_status", status);
        return this;
    }

    public boolean commit() {
        if (editor == null) return true;
        boolean saved = editor.commit();
        editor = null;
        return saved;
    }
}
