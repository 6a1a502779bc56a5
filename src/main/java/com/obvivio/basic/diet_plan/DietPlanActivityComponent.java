/*
 * DietPlanBaseActivity casts its generated component to this type to inject DietPlanActivityV2.
 */
package com.obvivio.basic.diet_plan;

public interface DietPlanActivityComponent {
  void inject(DietPlanActivityV2 activity);
}
