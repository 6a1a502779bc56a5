/*
 * Passes when the food log database has an entry for the given day. The config is ignored.
 */
package com.obvivio.basic.objectives;

import app.budget2.FoodLogDatabaseManager;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;

import java.util.Calendar;

/**
 * Objective for Rule 22 regarding Daily Entry
 */
public class DailyEntryObjective extends Objective {

    @Override
    public int getId() {
        return 22;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        // The calendar is turned into the date string that hasEntry looks up.
        String dateString = BaseUtils.getDateString(cal);
        FoodLogDatabaseManager fmDbManager = FoodLogDatabaseManager.getInstance(ObvivioApp.getInstance());
        return fmDbManager.hasEntry(dateString);
    }
}
