package com.obvivio.onboarding_growth_flow.returning_user_v2;

/**
 * Fully qualified class name of the coach busy view model.
 */
public final class CoachBusyViewModelKeys {
  /**
   * Holds the same string as CoachBusyViewModelNames; changing one without the other makes them
   * differ.
   */
  public static String CoachBusyViewModel = "com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel";
}
