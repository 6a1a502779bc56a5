package com.obvivio.basic.activities;

/**
 * The type HealthConnectObBaseActivity.inject() casts its component to, so the activity component
 * implements it (as GoogleFitObComponent does for the Google Fit onboarding).
 */
public interface HealthConnectObActivityInjector {
  void inject(HealthConnectObActivity activity);
}
