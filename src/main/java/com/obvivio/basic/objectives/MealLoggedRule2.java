/*
 * Objective 2 is achieved when any food at all is logged on the calendar's day, looked up by its
 * date string.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.utils.FoodLogUtils;

import java.util.Calendar;

public class MealLoggedRule2 extends ObjectiveRule {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        return FoodLogUtils.isAnyFoodLogged(BaseUtils.getDateString(calendar));
    }
}
