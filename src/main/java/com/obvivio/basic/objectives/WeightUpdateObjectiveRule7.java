package com.obvivio.basic.objectives;

import com.obvivio.basic.weight_tracker.domain.WeightLogUtils;

import java.util.Calendar;

/**
 * Objective rule with id 7; the result does not depend on the calendar or configuration passed in.
 */
public class WeightUpdateObjectiveRule7 extends ObjectiveRule {
    @Override
    public int getId() {
        return 7;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        //TODO: Make it work according to the date param
        return WeightLogUtils.hasLogToday();
    }
}
