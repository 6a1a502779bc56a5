/*
 * Holds the same view-model class name in a separate mutable static field.
 */
package com.obvivio.basic.diet_plan;

public final class DietPlanViewModelNamesAlt {
  public static String viewModelClassName = "com.obvivio.basic.diet_plan.CpDietPlanViewModel";
}
