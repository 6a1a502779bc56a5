/*
 * Objective 19 checks the food ids tracked for a configured meal type on the calendar's day
 * against ids listed in the JSON configuration. It passes when any listed id was tracked, or, with
 * the all flag set, when every listed id was tracked.
 */
package com.obvivio.basic.objectives;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;
import java.util.List;

public class TrackFoodMealType19 extends ObjectiveRule {
    @Override
    public int getId() {
        return 19;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            return false;
        }

        TrackFoodIdsConfig trackFoodFromHSConfig = BaseGsonSingleton.getGson()
                .fromJson(configuration, TrackFoodIdsConfig.class);

        List<Long> foodIdsTracked = FoodLogUtils.getTrackedFoodIdsForMealType(calendar, trackFoodFromHSConfig.getMealType());
        // No tracked food for that meal means the rule fails before the configured list is read.
        if (foodIdsTracked.size() == 0) {
            return false;
        }

        long[] foodIdListToTrack = trackFoodFromHSConfig.getFoodIds();

        boolean anyFoodToTrack = false;
        boolean allFoodToTrack = true;


        // Each configured id is looked up in the tracked list: ids [3, 4] against tracked [3] give
        // any true and all false. An empty id list leaves all true and any false.
        for (long foodId : foodIdListToTrack) {
            if (foodIdsTracked.contains(foodId)) {
                anyFoodToTrack = true;
            } else {
                allFoodToTrack = false;
            }
        }

        if (trackFoodFromHSConfig.isIncludeAll()) {
            return allFoodToTrack;
        } else {
            return anyFoodToTrack;
        }
    }

    /**
     * Gson target with "meal_type", "food_ids" such as [3, 4] and "all". Unlike the other configs
     * here, the meal type string goes straight to getMealTypeFromChar with no "ALL" case.
     */
    public class TrackFoodIdsConfig {
        @SerializedName("meal_type")
        private String mealType;
        @SerializedName("food_ids")
        private long[] foodIds;
        @SerializedName("all")
        private boolean includeAll;

        public MealTypeInterface.MealType getMealType() {
            return MealTypeInterface.MealType.getMealTypeFromChar(mealType);
        }

        public long[] getFoodIds() {
            return foodIds;
        }

        public boolean isIncludeAll() {
            return includeAll;
        }
    }
}
