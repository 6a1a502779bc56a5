/*
 * Passes when at least one logged snack of the day, morning or evening, has a fat share below 15
 * percent. The share comes from the percentages MacroCalculator computes for that meal. The config
 * is ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.MacroCalculator;
import com.obvivio.basic.helpers.NutrientSumRepository;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

public class MealFatPercentageObjective extends Objective{

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        // Satisfied when a logged snack has less than 15% fat
        MealTypeInterface.MealType[] mealTypes = {MealTypeInterface.MealType.MORNING_SNACK,
                MealTypeInterface.MealType.EVENING_SNACK};

        NutrientSumRepository nsRepository = new NutrientSumRepository(ObvivioApp.getInstance());
        String dateString = BaseUtils.getDateString(cal);
        // The morning snack is checked first. The first snack under the limit returns true without
        // loading the other.
        for (MealTypeInterface.MealType mealType : mealTypes) {
            // Unlogged snacks are skipped without a lookup. A logged snack with no stored sum is
            // reported and skipped, so it cannot make the rule pass.
            if (FoodLogUtils.isMealLogged(mealType, dateString)) {
                NutrientSum nutrientSum = nsRepository.findByDateAndMealType(dateString, mealType);
                if (nutrientSum == null) {
                    CrashReporter.logException(new Exception("MealFatPercentageRule1: Null nutrientSum, meal: " + mealType.displayName));
                    continue;
                }

                MacroCalculator macroCalculator = new MacroCalculator(nutrientSum, cal, mealType);
                PFCFPercentages pfcfPercentages = macroCalculator.getPercentagesAsync().blockingGet();
                double fatsPercent = pfcfPercentages.getFatsPercentage();
                // The test is strictly below: 14.9 passes, while exactly 15.0 does not.
                if (fatsPercent < 15) {
                    return true;
                }
            }
        }

        // Reached when no snack is logged or none is under 15 percent.
        return false;
    }
}
