/*
 * Passes when the water logged for the calendar's day reaches the user's water goal for that date.
 * Both are converted from millilitres to the glass unit before comparing, and the params string is
 * ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WaterLogUtils;

import java.util.Calendar;

public class WaterGoalObjective extends Objective {

    @Override
    public int getId() {
        return 20;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {

        int waterTrackedMl = WaterLogUtils.getWaterLogged(calendar);

        // convert ml to glass metric
        double waterTrackedMetric = WaterLogUtils.getWaterLogInGlassMetric(waterTrackedMl);

        // convert goal to glass metric
        double waterGoalMetric = WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));

        return (float) waterTrackedMetric >= waterGoalMetric;
    }
}
