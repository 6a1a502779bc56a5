package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_MealDetailsActivity casts its generated
 * component to this type to inject MealDetailsActivity.
 */
public interface MealDetailsActivity_GeneratedInjector {
  void injectMealDetailsActivity(MealDetailsActivity mealDetailsActivity);
}
