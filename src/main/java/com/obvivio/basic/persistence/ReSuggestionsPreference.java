package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;

/**
 * Tracks how many diet plan suggestions the user has used against the profile's limit.
 */
public class ReSuggestionsPreference extends BaseSharedPreference {

    private static final String DIET_PLAN_USAGE = "diet_plan_usage";

    private static ReSuggestionsPreference instance;

    private ReSuggestionsPreference(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * Lazily creates the shared instance backed by the application's preferences.
     */
    public static ReSuggestionsPreference getInstance() {
        if (instance == null) {
            instance = new ReSuggestionsPreference(
                    ObvivioApp.getInstance()
                            .getSharedPreferences("re_suggestions_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * Returns the usage after any increment; once usage reaches the limit it stays unchanged even
     * when shouldConsume is true.
     */
    public int consumeDietPlanUsage(boolean shouldConsume) {
        // Fetch the current usage.
        int usage = getPrefs().getInt(DIET_PLAN_USAGE, 0);

        // Check if usage is below limit.
        // And we are asked to update the usage, increase it by 1, and save it.
        if (usage < ObvivioApp.getInstance().getProfile().getDietPlanLimit() && shouldConsume) {
            // Pre-increment, so the incremented value is both saved and returned; e.g. usage 2
            // under limit 3 saves and returns 3.
            setDietPlanUsage(++usage).applyChanges();
        }

        return usage;
    }

    public ReSuggestionsPreference setDietPlanUsage(int usage) {
        getEditor().putInt(DIET_PLAN_USAGE, usage);
        return this;
    }
}
