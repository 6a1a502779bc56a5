/*
 * Objective 1 checks the two snacks of the calendar's day. It is achieved as soon as one logged
 * snack has fats under 15 percent of its macro split.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.NutrientSumLoader;
import com.obvivio.basic.helpers.PfcfCalculator;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

public class MealFatPercentageRule1 extends ObjectiveRule {
    @Override
    public int getId() {
        return 1;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        ObvivioApp obvivioApp = ObvivioApp.getApp();
        NutrientSumLoader nutrientSumLoader = new NutrientSumLoader(obvivioApp);

        final String dateString = BaseUtils.getDateString(calendar);


        // Only the morning and evening snacks are inspected, in that order. A snack that is not
        // logged is skipped, so a day with neither logged yields false.
        for (MealTypeInterface.MealType mealType : new MealTypeInterface.MealType[]{MealTypeInterface.MealType.MORNING_SNACK, MealTypeInterface.MealType.EVENING_SNACK}) {
            if (FoodLogUtils.isMealLogged(mealType, dateString)) {
                NutrientSum nutrientSum = nutrientSumLoader.getNutrientSumForMealType(
                        dateString, mealType);
                if (nutrientSum == null) {
                    CrashReporter.log(new Exception("MealFatPercentageRule1: Null nutrientSum, meal: " + mealType.displayName));
                    // A logged snack with no totals is reported and skipped, which lets the other
                    // snack still decide the result.
                    continue;
                }

                PFCFPercentages pfcfPercentages = new PfcfCalculator(nutrientSum, calendar, mealType).calculate().getResult();

                // The test is strictly below 15: a morning snack at 12 percent returns true at
                // once, while one at exactly 15 falls through to the evening snack.
                if (pfcfPercentages.getFatsPercentage() < 15) {
                    return true;
                }
            }
        }

        return false;
    }
}
