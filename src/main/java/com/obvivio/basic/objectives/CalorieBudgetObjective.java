/*
 * Passes when the calories logged for the day are within the profile's budget, as judged by
 * FoodLogUtils.isWithinBudget.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

/**
 Objective for Rule 23 regarding budget
 */
public class CalorieBudgetObjective extends Objective {

    @Override
    public int getId() {
        return 23;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        ObvivioApp app = ObvivioApp.getInstance();
        Profile profile = app.getProfile();
        // The cast gives the null argument the MealType type, the same value
        // MealTypeBudgetObjective passes when its config says "ALL".
        double amt = FoodLogUtils.getCaloriesConsumed(cal, (MealTypeInterface.MealType) null);
        return FoodLogUtils.isWithinBudget(profile, cal, amt);
    }
}
