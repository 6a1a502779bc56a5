/*
 * Objective 21 is achieved when the workout helpers report the workout objective met for the
 * calendar's instant, passed on as a Date.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WorkoutUtils;

import java.util.Calendar;

public class FitnessGoalReachedRule21 extends ObjectiveRule {
    @Override
    public int getId() {
        return 21;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return WorkoutUtils.hasMetWorkoutObjective(calendar.getTime());
    }
}
