/*
 * Decides whether the foods logged for one meal on a given day match the healthy suggestions for
 * that meal. isSatisfied reads JSON params holding a meal type and an all flag. It gets the
 * tracked food ids for that meal and day from FoodLogUtils, and the suggested food ids from
 * HealthySuggestionUtils. It passes when any suggested id was tracked, or, with all set, when
 * every one was. Empty params, no tracked food, null suggestions or no suggested ids give false.
 */
package com.obvivio.basic.objectives;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.HealthySuggestionUtils;
import com.obvivio.mealtype.MealTypeInterface.MealType;

import java.util.Calendar;
import java.util.List;

import json.GsonProvider;

public class HealthySuggestionObjective extends Objective {

    @Override
    public int getId() {
        return 16;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {
        if (TextUtils.isEmpty(userInputParams)) {
            return false;
        }

        HealthySuggestionParams healthySuggestionParams = GsonProvider.getGson().fromJson(userInputParams, HealthySuggestionParams.class);
        List<Long> foodIds = FoodLogUtils.getTrackedFoodIdsForMealType(calendar, healthySuggestionParams.getMealType());
        int foodLogCountToday = foodIds.size();
        if (foodLogCountToday == 0) {
            return false;
        }

        List<HealthySuggestion> healthySuggestions = HealthySuggestionUtils.getHealthySuggestions(healthySuggestionParams.getMealType());

        if (healthySuggestions == null) {
            return false;
        }

        List<Long> healthySuggestionFoodIds = HealthySuggestionUtils.getFoodIdsFromHealthySuggestions(healthySuggestions);
        if (healthySuggestionFoodIds.size() == 0) {
            return false;
        }

        // All starts true and is cleared by each suggested id that was not tracked; any starts
        // false and is set by the first hit. Suggested [5, 9] against tracked [9, 12] gives any
        // true and all false.
        boolean isConditionForAll = true;
        boolean isConditionForAny = false;

        for (long foodIdHs : healthySuggestionFoodIds) {

            if (foodIds.contains(foodIdHs)) {
                isConditionForAny = true;
            } else {
                isConditionForAll = false;
            }
        }

        if (healthySuggestionParams.isAll()) {
            return isConditionForAll;
        }

        return isConditionForAny;
    }

    private class HealthySuggestionParams {
        @SerializedName("meal_type")
        private String mealType;

        @SerializedName("all")
        private boolean all;

        public MealType getMealType() {
            // "ALL", in any letter case, yields a null meal type instead of a parsed one.
            return mealType.equalsIgnoreCase("ALL")
                    ? null
                    : MealType.getMealTypeFromChar(mealType);
        }

        boolean isAll() {
            return all;
        }
    }
}
