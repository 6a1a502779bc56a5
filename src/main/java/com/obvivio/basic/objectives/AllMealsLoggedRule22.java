/*
 * Objective 22 counts as achieved when the database helper reports every meal logged for the
 * calendar's day, looked up by the date string built from the calendar.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.DatabaseHelperFactory;

import java.util.Calendar;

public class AllMealsLoggedRule22 extends ObjectiveRule {
    @Override
    public int getId() {
        return 22;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return DatabaseHelperFactory.getInstance(ObvivioApp.getApp())
                .hasAllMealsLogged(BaseUtils.getDateString(calendar));
    }
}
