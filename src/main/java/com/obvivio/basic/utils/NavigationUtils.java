package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.ProfileExtrasPref;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The older screens' ways home: the dashboard, which is the app's home and feed. */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /** The home screen, with the screens above it cleared. */
    public static Intent getFeedHomeIntent(Context context) {
        return DashboardActivity.Companion.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void openDashboard(Context context) {
        Intent intent = getFeedHomeIntent(context);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The premium plans on sale, from the cached plans response (a list of plans, or an object holding them
     * under "plans"); hidden plans are left out. Empty until the plans were fetched.
     */
    public static List<PremiumPlan> getPremiumPlans() {
        List<PremiumPlan> plans = new ArrayList<>();
        String json = ProfileExtrasPref.getInstance().getPremiumPlansData();
        if (json == null || json.trim().isEmpty()) return plans;
        try {
            String trimmed = json.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : new JSONObject(trimmed).optJSONArray("plans");
            if (array == null) return plans;
            for (int i = 0; i < array.length(); i++) {
                PremiumPlan plan = PremiumPlan.createFromJson(array.getJSONObject(i).toString());
                if (plan != null && !plan.isHidden()) plans.add(plan);
            }
        } catch (Exception e) {
            plans.clear();
        }
        return plans;
    }
}
