/*
 * Reads healthy food suggestions cached per meal type as JSON in a preference store, decodes them
 * with Gson and extracts their food ids. Passing a null meal type to getHealthySuggestions
 * collects the stored suggestions of five meal types through getAllHealthySuggestions. Diet plan
 * advice is turned into calories by looking up the food and measure and handing them to
 * FoodLogUtils.
 */
package com.obvivio.basic.utils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.models.DietPlanAdvice;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.persistence.HealthySuggestionsPreference;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.budget2.FoodMeasureDbHelper;

import json.GsonProvider;

public class HealthySuggestionUtils {

  /**
   * Concatenates in a fixed order: morning snack, breakfast, lunch, evening snack, dinner. Meal
   * types with nothing stored are skipped, so the result is never null but may be empty. Each call
   * passes a meal type that is not null, so it does not come back here.
   */
  private static List<HealthySuggestion> getAllHealthySuggestions() {
    List<HealthySuggestion> healthySuggestions = new ArrayList<>();

    List<HealthySuggestion> morningSnackHealthySuggestions =
        getHealthySuggestions(MealTypeInterface.MealType.MORNING_SNACK);
    if (morningSnackHealthySuggestions != null) {
      healthySuggestions.addAll(morningSnackHealthySuggestions);
    }

    List<HealthySuggestion> breakfastHealthySuggestions =
        getHealthySuggestions(MealTypeInterface.MealType.BREAKFAST);
    if (breakfastHealthySuggestions != null) {
      healthySuggestions.addAll(breakfastHealthySuggestions);
    }

    List<HealthySuggestion> lunchHealthySuggestions =
        getHealthySuggestions(MealTypeInterface.MealType.LUNCH);
    if (lunchHealthySuggestions != null) {
      healthySuggestions.addAll(lunchHealthySuggestions);
    }

    List<HealthySuggestion> eveningSnackHealthySuggestions =
        getHealthySuggestions(MealTypeInterface.MealType.EVENING_SNACK);
    if (eveningSnackHealthySuggestions != null) {
      healthySuggestions.addAll(eveningSnackHealthySuggestions);
    }

    List<HealthySuggestion> dinnerHealthySuggestions =
        getHealthySuggestions(MealTypeInterface.MealType.DINNER);
    if (dinnerHealthySuggestions != null) {
      healthySuggestions.addAll(dinnerHealthySuggestions);
    }

    return healthySuggestions;
  }

  /**
   * Builds a throwaway log entry to carry the advised quantity, which is the high end of the
   * advice's range. The measure weight is looked up by food id, measure id and measure name.
   * Returns 0 when the food id is not found in the food database.
   */
  public static double getCaloriesFromDietPlanAdvice(DietPlanAdvice dietPlanAdvice) {
    FoodItem foodItem = FoodNameDatabaseHelper.findFoodItemByFoodId(dietPlanAdvice.getFoodId());
    FoodLogEntry foodLogEntry = new FoodLogEntry();
    foodLogEntry.setFoodItem(foodItem);
    foodLogEntry.setId(dietPlanAdvice.getFoodId());
    foodLogEntry.setQuantity(dietPlanAdvice.getQuantity()
        .getHigh());
    FoodMeasureWeight foodMeasureWeight =
        FoodMeasureDbHelper.getFoodMeasureWeight(dietPlanAdvice.getFoodId(), dietPlanAdvice.getMeasureId(),
            dietPlanAdvice.getMeasureName());
    foodLogEntry.setFoodMeasureWeight(foodMeasureWeight);
    if (foodItem == null) {
      return 0;
    }
    double calories =
        FoodLogUtils.calculateCalories(foodItem, foodLogEntry.getQuantity(), foodMeasureWeight);
    return calories;
  }

  /**
   * One id per suggestion, in list order; duplicates are kept.
   */
  public static List<Long> getFoodIdsFromHealthySuggestions(
      List<HealthySuggestion> healthySuggestions) {
    List<Long> foodIds = new ArrayList<>();
    for (HealthySuggestion healthySuggestion : healthySuggestions) {
      foodIds.add(healthySuggestion.getFoodId());
    }
    return foodIds;
  }

  @Nullable
  public static List<HealthySuggestion> getHealthySuggestions(MealTypeInterface.MealType mealType) {
    if (mealType == null) {
      return getAllHealthySuggestions();
    }
    String jsonString =
        HealthySuggestionsPreference.getInstance().getStringForKey(
          mealType.mealTypeChar);
    if (jsonString == null) {
      return null;
    }
    // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
    // HealthySuggestion objects rather than generic maps.
    Type type = new TypeToken<List<HealthySuggestion>>() {
    }.getType();
    List<HealthySuggestion> gsonObj = GsonProvider.getGson().fromJson(jsonString, type);
    return gsonObj;
  }
}
