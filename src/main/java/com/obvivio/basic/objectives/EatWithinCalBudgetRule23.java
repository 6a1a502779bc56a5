/*
 * Objective 23 is achieved when the calories consumed on the calendar's day fall within the
 * profile's budget, as judged by the food log helpers.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

public class EatWithinCalBudgetRule23 extends ObjectiveRule {
    @Override
    public int getId() {
        return 23;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        ObvivioApp obvivioApp = ObvivioApp.getInstance();

        // The cast makes the null argument bind to the meal-type parameter of getCaloriesConsumed.
        return FoodLogUtils.isWithinBudget(obvivioApp.getProfile(), calendar, FoodLogUtils
                .getCaloriesConsumed(calendar, (MealTypeInterface.MealType) null)
        );
    }
}
