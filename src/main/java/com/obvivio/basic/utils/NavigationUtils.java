package com.obvivio.basic.utils;

import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.activities.DashboardActivity;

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
}
