/*
 * Objective 28 is the configurable form of the per-macro green rules. A JSON configuration picks a
 * macro nutrient and a meal type. The nutrient totals for that meal on the calendar's day are
 * loaded and converted to macro percentages scoped to the same meal. The chosen macro is then
 * checked for green.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.helpers.MacroNutrientChecker;
import com.obvivio.basic.helpers.NutrientSumLoader;
import com.obvivio.basic.helpers.PfcfCalculator;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

public class MacroNutrientGreen28 extends ObjectiveRule {
    @Override
    public int getId() {
        return 28;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        // An empty or null configuration leaves the objective unmet without parsing.
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        MacroNutrientConfig macroNutrientConfig = BaseGsonSingleton.getInstance()
                .fromJson(configuration, MacroNutrientConfig.class);

        ObvivioApp obvivioApp = ObvivioApp.getApp();
        NutrientSum nutrientSum = new NutrientSumLoader(obvivioApp)
                .getNutrientSumForMealType(BaseUtils.getDateString(calendar), macroNutrientConfig.getMealType());
        // Missing totals for the chosen meal are logged to the crash reporter and treated as not
        // achieved.
        if (nutrientSum == null) {
            CrashReporter.log(new Exception("MacroNutrientGreen28: Null nutrientSum"));
            return false;
        }
        // The meal type is passed here too, so the percentages are computed for the same meal the
        // totals were loaded for.
        PFCFPercentages pfcfPercentages = new PfcfCalculator(nutrientSum, calendar, macroNutrientConfig.getMealType()).calculate().getResult();

        return new MacroNutrientChecker(pfcfPercentages).isGreen(macroNutrientConfig.getMacroNutrient());
    }

    /**
     * Gson target, e.g. {"macro_nutrient": "CARBS", "meal_type": "ALL"}. "ALL" in either field,
     * matched case-insensitively, maps to null. Otherwise macro_nutrient must match an enum
     * constant name exactly, since valueOf is case-sensitive and throws on an unknown name.
     */
    public class MacroNutrientConfig {
        @SerializedName("macro_nutrient")
        String macroNutrient;
        @SerializedName("meal_type")
        String mealType;

        public UtilityConstants.MacroNutrient getMacroNutrient() {
            if (macroNutrient.equalsIgnoreCase("ALL")) {
                return null;
            }

            return UtilityConstants.MacroNutrient.valueOf(macroNutrient);
        }

        public MealTypeInterface.MealType getMealType() {
            if (mealType.equalsIgnoreCase("ALL")) {
                return null;
            }

            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }
    }
}
