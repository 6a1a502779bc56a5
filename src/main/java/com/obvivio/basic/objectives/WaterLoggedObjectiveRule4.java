/*
 * Objective 4 is achieved once any water is logged for the calendar's day, as reported by the
 * water log helpers.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WaterLogUtils;

import java.util.Calendar;

public class WaterLoggedObjectiveRule4 extends ObjectiveRule {
    @Override
    public int getId() {
        return 4;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return WaterLogUtils.isWaterLogged(calendar);
    }
}
