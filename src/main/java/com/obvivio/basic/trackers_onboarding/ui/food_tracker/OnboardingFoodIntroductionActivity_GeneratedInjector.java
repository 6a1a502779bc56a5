package com.obvivio.basic.trackers_onboarding.ui.food_tracker;

/**
 * Implemented by the activity component. Hilt_OnboardingFoodIntroductionActivity casts its generated
 * component to this type to inject OnboardingFoodIntroductionActivity.
 */
public interface OnboardingFoodIntroductionActivity_GeneratedInjector {
  void injectOnboardingFoodIntroductionActivity(OnboardingFoodIntroductionActivity onboardingFoodIntroductionActivity);
}
