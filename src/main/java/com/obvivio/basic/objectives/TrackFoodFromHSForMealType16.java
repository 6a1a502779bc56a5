/*
 * Objective 16 compares the food ids tracked for a configured meal type on the calendar's day with
 * the ids in that meal type's healthy suggestions. It succeeds when any suggested id was tracked,
 * or, with the all flag set, when every suggested id was tracked.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.HealthySuggestionUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;
import java.util.List;

public class TrackFoodFromHSForMealType16 extends ObjectiveRule {
    @Override
    public int getId() {
        return 16;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        TrackFoodFromHSConfig trackFoodFromHSConfig = BaseGsonSingleton.getGson()
                .fromJson(configuration, TrackFoodFromHSConfig.class);

        List<Long> foodIdsTracked = FoodLogUtils.getTrackedFoodIdsForMealType(calendar, trackFoodFromHSConfig.getMealType());
        // Nothing tracked for the meal means nothing can match, so the suggestion lookup is
        // skipped.
        if (foodIdsTracked.size() == 0) {
            return false;
        }

        List<HealthySuggestion> healthySuggestionsForMealType = HealthySuggestionUtils
                .getHealthySuggestions(trackFoodFromHSConfig.getMealType());

        if (healthySuggestionsForMealType == null) {
            return false;
        }

        List<Long> foodIdListFromHealthySuggestion = HealthySuggestionUtils
                .getFoodIdsFromHealthySuggestions(healthySuggestionsForMealType);

        // With no suggested ids, the loop would leave the all result true; returning false here
        // keeps an empty suggestion list from counting as success.
        if (foodIdListFromHealthySuggestion.size() == 0) {
            return false;
        }

        boolean anyFoodTrackedFromSuggestion = false;
        boolean allFoodTrackedFromSuggestion = true;


        // The loop walks the suggested ids, not the tracked ones: suggestions [5, 8] with tracked
        // [5, 9] set any to true and all to false, so the rule passes only without the all flag.
        for (long foodId : foodIdListFromHealthySuggestion) {
            if (foodIdsTracked.contains(foodId)) {
                anyFoodTrackedFromSuggestion = true;
            } else {
                allFoodTrackedFromSuggestion = false;
            }
        }

        if (trackFoodFromHSConfig.isIncludeAll()) {
            return allFoodTrackedFromSuggestion;
        } else {
            return anyFoodTrackedFromSuggestion;
        }
    }

    /**
     * Gson target, e.g. {"meal_type": "ALL", "all": true}. "ALL" maps to a null meal type, which
     * is passed to both lookups; a missing "all" leaves includeAll false.
     */
    public class TrackFoodFromHSConfig {
        @SerializedName("meal_type")
        private String mealType;
        @SerializedName("all")
        private boolean includeAll;

        public MealTypeInterface.MealType getMealType() {
            if (mealType.equalsIgnoreCase("ALL")) {
                return null;
            }

            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }

        public boolean isIncludeAll() {
            return includeAll;
        }
    }
}
