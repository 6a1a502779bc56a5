/*
 * Passes when WorkoutLogUtils finds a workout logged on the calendar's date string. The config is
 * not used.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.utils.WorkoutLogUtils;

import java.util.Calendar;

/**
 Objective for Rule 3 regarding exercise logging
 */
public class WorkoutLoggedObjective extends Objective {


    @Override
    public int getId() {
        return 3;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        return WorkoutLogUtils.isWorkoutLogged(BaseUtils.getDateString(cal));
    }
}
