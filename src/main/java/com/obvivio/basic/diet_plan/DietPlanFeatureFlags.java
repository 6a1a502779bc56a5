/*
 * Reports the diet plan feature as enabled; isEnabled always returns true.
 */
package com.obvivio.basic.diet_plan;

public final class DietPlanFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
