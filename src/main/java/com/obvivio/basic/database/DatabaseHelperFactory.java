package com.obvivio.basic.database;

import android.content.Context;

import app.budget2.FoodLogDatabaseManager;

/**
 * Hands out the app's food log database helper (the diary's day data), one shared instance.
 */
public final class DatabaseHelperFactory {

    private DatabaseHelperFactory() {
    }

    public static FoodLogDatabaseManager getInstance(Context context) {
        return FoodLogDatabaseManager.getInstance(context);
    }
}
