/*
 * Single-method callback that hands a listener a plan together with the month chosen for it from
 * that plan's available months.
 */
package app.plans.api;

import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.PlansV3EachPlan;

public interface PlanMonthSelectionListener {
    void onPlanMonthSelected(PlansV3EachPlan planV3EachPlan, AvailableMonth availableMonth);
}
