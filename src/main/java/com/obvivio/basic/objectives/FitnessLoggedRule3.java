/*
 * Objective 3 is achieved once any workout is logged on the calendar's day, looked up by the date
 * string built from the calendar.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.utils.WorkoutLogUtils;

import java.util.Calendar;

public class FitnessLoggedRule3 extends ObjectiveRule {
    @Override
    public int getId() {
        return 3;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return WorkoutLogUtils.isWorkoutLogged(BaseUtils.getDateString(calendar));
    }
}
