/*
 * Passes when WorkoutUtils reports the workout objective met for the day. The calendar is passed
 * as a Date, and the config is ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WorkoutUtils;

import java.util.Calendar;

/**
 * Objective for rule 21 regarding activity goal
 */
public class WorkoutGoalObjective extends Objective {

    @Override
    public int getId() {
        return 21;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        return WorkoutUtils.hasMetWorkoutObjective(cal.getTime());
    }
}
