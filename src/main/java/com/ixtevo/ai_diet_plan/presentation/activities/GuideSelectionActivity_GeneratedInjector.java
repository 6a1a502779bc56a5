package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_GuideSelectionActivity casts its generated
 * component to this type to inject GuideSelectionActivity.
 */
public interface GuideSelectionActivity_GeneratedInjector {
  void injectGuideSelectionActivity(GuideSelectionActivity guideSelectionActivity);
}
