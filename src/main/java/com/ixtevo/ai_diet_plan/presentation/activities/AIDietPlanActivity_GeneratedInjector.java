package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_AIDietPlanActivity casts its generated
 * component to this type to inject AIDietPlanActivity.
 */
public interface AIDietPlanActivity_GeneratedInjector {
  void injectAIDietPlanActivity(AIDietPlanActivity aiDietPlanActivity);
}
