package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_MealChangeActivity casts its generated
 * component to this type to inject MealChangeActivity.
 */
public interface MealChangeActivity_GeneratedInjector {
  void injectMealChangeActivity(MealChangeActivity mealChangeActivity);
}
