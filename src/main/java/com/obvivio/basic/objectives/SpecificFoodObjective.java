/*
 * Passes when the foods logged for one meal on a given day include the food ids in the JSON
 * params: any one of them, or every one when all is set. No params, or no food tracked for that
 * meal, gives false.
 */
package com.obvivio.basic.objectives;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.util.Calendar;
import java.util.List;

import json.GsonProvider;

public class SpecificFoodObjective extends Objective {

    @Override
    public int getId() {
        return 19;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {
        if (TextUtils.isEmpty(userInputParams)) {
            return false;
        }

        FoodIdsParams foodIdsParams = GsonProvider.getGson().fromJson(userInputParams, FoodIdsParams.class);
        MealType mealType = foodIdsParams.getMealType();
        List<Long> foodIds = FoodLogUtils.getTrackedFoodIdsForMealType(calendar, mealType);
        int foodLogCountToday = foodIds.size();
        if (foodLogCountToday == 0) {
            return false;
        }

        // Any is set by the first listed id that was tracked; all is cleared by each one that was
        // not. Ids [3, 7] against tracked [7] give any true and all false.
        boolean conditionForAny = false;
        boolean conditionForAll = true;

        for (long foodId : foodIdsParams.getFoodIds()) {
            if (foodIds.contains(foodId)) {
                conditionForAny = true;
            } else {
                conditionForAll = false;
            }
        }

        if (foodIdsParams.isAll()) {
            return conditionForAll;
        }

        return conditionForAny;
    }

    private class FoodIdsParams {
        @SerializedName("food_ids")
        private long foodIds[];

        @SerializedName("meal_type")
        private String mealType;

        @SerializedName("all")
        private boolean all;

        long[] getFoodIds() {
            return foodIds;
        }

        public MealType getMealType() {
            // There is no "ALL" case here, unlike the healthy-suggestion params.
            return MealType.getMealTypeFromChar(mealType);
        }

        boolean isAll() {
            return all;
        }
    }
}
