package com.obvivio.basic.trackers_onboarding.ui.food_tracker;

/**
 * Implemented by the activity component. Hilt_OnboardingFoodSuccessActivity casts its generated
 * component to this type to inject OnboardingFoodSuccessActivity.
 */
public interface OnboardingFoodSuccessActivity_GeneratedInjector {
  void injectOnboardingFoodSuccessActivity(OnboardingFoodSuccessActivity onboardingFoodSuccessActivity);
}
