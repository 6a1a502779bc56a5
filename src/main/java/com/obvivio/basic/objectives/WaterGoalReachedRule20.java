/*
 * Objective 20 is achieved when the water logged on the calendar's day, converted to the glass
 * metric, is at least the converted daily goal; equality counts as reached.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WaterLogUtils;

import java.util.Calendar;

public class WaterGoalReachedRule20 extends ObjectiveRule {
    @Override
    public int getId() {
        return 20;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return (float) WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(calendar)) >=
                WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getUserWaterGoal(calendar.getTime()));
    }
}
