/*
 * Objective 29 reads a JSON configuration naming one meal type. It then checks the calories
 * consumed for that meal on the calendar's day against the profile's budget for it.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

public class EatWithinCalorieBudgetForMealType29 extends ObjectiveRule {
    @Override
    public int getId() {
        return 29;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        // Without a configuration there is no meal to check, so the objective stays unmet and
        // nothing is parsed.
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        Profile profile = ObvivioApp.getInstance().getProfile();

        MealTypeConfig mealTypeConfig = BaseGsonSingleton.getGson().fromJson(configuration, MealTypeConfig.class);

        return FoodLogUtils.isWithinBudgetForMealType(profile, calendar, MealTypeHelper.INSTANCE, mealTypeConfig.getMealType(), FoodLogUtils
                .getCaloriesConsumed(calendar, mealTypeConfig.getMealType())
        );
    }

    /**
     * Gson target for the configuration, e.g. {"meal_type": "ALL"}. The value "ALL", matched
     * case-insensitively, yields a null meal type; any other string is resolved by
     * getMealTypeFromChar.
     */
    public class MealTypeConfig {
        @SerializedName("meal_type")
        String mealType;

        public MealTypeInterface.MealType getMealType() {
            if (mealType.equalsIgnoreCase("ALL")) {
                return null;
            }

            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }
    }
}
