package com.obvivio.onboarding_growth_flow.returning_user_v2;

/**
 * Fully qualified class name of the coach busy view model.
 */
public final class CoachBusyViewModelNames {
  /**
   * Same value as CoachBusyViewModelKeys; keep the two in step.
   */
  public static String CoachBusyViewModel = "com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel";
}
