/*
 * Passes when one macronutrient, or all of them, is rated green for one meal or for the whole day.
 * The config JSON names the nutrient and the meal type. The matching NutrientSum is loaded, turned
 * into percentages by MacroCalculator for that meal type, and rated by MacroBalanceCalculator.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.helpers.MacroCalculator;
import com.obvivio.basic.helpers.NutrientSumRepository;
import com.obvivio.basic.helpers.MacroBalanceCalculator;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

import json.GsonProvider;

/**
 Objective for Rule 28 regarding the green rating for a meal
 */
public class MacroNutrientGreenObjective extends Objective {

    @Override
    public int getId() {
        return 28;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        // A null or empty config fails at once, before Gson parsing.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        MacroNutrientConfig macroNutrientConfig = GsonProvider.getGson().fromJson(config, MacroNutrientConfig.class);
        String dateString = BaseUtils.getDateString(cal);
        NutrientSumRepository nsRepository = new NutrientSumRepository(ObvivioApp.getInstance());
        // When meal_type is "ALL", the meal type passed here is null.
        NutrientSum ns = nsRepository.findByDateAndMealType(dateString, macroNutrientConfig.getMealType());
        if (ns == null) {
            CrashReporter.logException(new Exception("MacroNutrientGreen28: Null nutrientSum"));
            return false;
        }

        MacroCalculator macroCalculator = new MacroCalculator(ns, cal, macroNutrientConfig.getMealType());
        PFCFPercentages pfcfPercentages = macroCalculator.getPercentagesAsync().blockingGet();
        MacroBalanceCalculator mbc = new MacroBalanceCalculator(pfcfPercentages);
        // For macro_nutrient "ALL", isGreen receives null rather than a nutrient.
        return mbc.isGreen(macroNutrientConfig.getMacroNutrient());

    }

    /**
     * Gson target for the config, for example {"macro_nutrient":"CARBS","meal_type":"ALL"}.
     */
    private class MacroNutrientConfig {
        @SerializedName("macro_nutrient")
        String macroNutrient;

        @SerializedName("meal_type")
        String mealType;

        UtilityConstants.MacroNutrient getMacroNutrient() {
            if (macroNutrient.equalsIgnoreCase("ALL")) {
                return null;
            }
            // valueOf needs the exact enum constant name, so "carbs" throws
            // IllegalArgumentException, while "all" in any case maps to null.
            return UtilityConstants.MacroNutrient.valueOf(macroNutrient);
        }

        public MealTypeInterface.MealType getMealType() {
            if (mealType.equalsIgnoreCase("ALL")) {
                return null;
            }
            // Any value other than "ALL" is passed unchanged to getMealTypeFromChar.
            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }

    }
}
