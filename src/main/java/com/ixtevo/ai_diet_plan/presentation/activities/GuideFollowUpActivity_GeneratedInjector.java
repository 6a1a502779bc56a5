package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_GuideFollowUpActivity casts its generated
 * component to this type to inject GuideFollowUpActivity.
 */
public interface GuideFollowUpActivity_GeneratedInjector {
  void injectGuideFollowUpActivity(GuideFollowUpActivity guideFollowUpActivity);
}
