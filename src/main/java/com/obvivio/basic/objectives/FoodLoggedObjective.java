/*
 * Passes when FoodLogUtils finds any food logged on the calendar's date, given as the string from
 * BaseUtils.getDateString. The config is ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.utils.FoodLogUtils;

import java.util.Calendar;

/**
 Objective for Rule 2 regarding Food Logging
 */
public class FoodLoggedObjective extends Objective {

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        return FoodLogUtils.isAnyFoodLogged(BaseUtils.getDateString(cal));
    }
}
