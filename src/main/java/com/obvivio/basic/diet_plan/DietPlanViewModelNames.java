/*
 * Holds the fully qualified view-model class name in a mutable static field.
 */
package com.obvivio.basic.diet_plan;

public final class DietPlanViewModelNames {
  public static String viewModelClassName = "com.obvivio.basic.diet_plan.CpDietPlanViewModel";
}
