/*
 * Contract LowCostPlanBaseActivity casts its component to, for injecting LowCostPlanActivity.
 */
package com.obvivio.basic.low_cost_plan.view.activity;

public interface LowCostPlanComponent {
    void inject(LowCostPlanActivity LowCostPlanActivity);
}
