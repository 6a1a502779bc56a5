/*
 * Passes when the calories logged for the meal type named in the config stay within that meal
 * type's budget. FoodLogUtils judges this from the profile and MealTypeHelper.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

import json.GsonProvider;

/**
 * Objective for Rule 29 regarding the budget(calorie) for a meal type
 */
public class MealTypeBudgetObjective extends Objective {

    @Override
    public int getId() {
        return 29;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        // A null or empty config fails before parsing.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        ObvivioApp app = ObvivioApp.getInstance();
        Profile profile = app.getProfile();
        MealTypeConfig mealTypeConfig = GsonProvider.getGson().fromJson(config, MealTypeConfig.class);
        // This is null when the config's meal_type is "ALL". That null is passed on to both the
        // calorie count and the budget check.
        MealTypeInterface.MealType mealType = mealTypeConfig.getMealType();
        double amt = FoodLogUtils.getCaloriesConsumed(cal, mealType);
        return FoodLogUtils.isWithinBudgetForMealType(profile, cal, MealTypeHelper.INSTANCE, mealType, amt);

    }

    /**
     * Gson target holding only meal_type, for example {"meal_type":"ALL"}.
     */
    private class MealTypeConfig {
        @SerializedName("meal_type")
        String mealType;

        // "ALL" means no specific meal type
        public MealTypeInterface.MealType getMealType() {
            if (mealType.equalsIgnoreCase("ALL")) {
                return null;
            }
            // Other values go unchanged to getMealTypeFromChar.
            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }

    }
}
