package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.MealTypeInterface.MealType;

/**
 * The last food recommendation fetched for each nutrient (the server's answer as JSON) and the meal it
 * was fetched for. Setters chain; commit() saves.
 */
public class FoodRecommendationPreference {

    private static final String FILE = "food_recommendation";

    private final SharedPreferences.Editor editor;

    public FoodRecommendationPreference() {
        editor = ObvivioApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
    }

    public FoodRecommendationPreference setFiberRecommendation(String json) {
        editor.putString("fiber_recommendation", json);
        return this;
    }

    public FoodRecommendationPreference setFiberMealType(MealType mealType) {
        editor.putString("fiber_meal_type", mealType.getMealTypeChar());
        return this;
    }

    public FoodRecommendationPreference setProteinRecommendation(String json) {
        editor.putString("protein_recommendation", json);
        return this;
    }

    public FoodRecommendationPreference setProteinMealType(MealType mealType) {
        editor.putString("protein_meal_type", mealType.getMealTypeChar());
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}
