/*
 * Pairs a LowCostPlan with a LowCostAvailableMonthOption; as a plain class, equality is by
 * reference.
 */
package app.lowcost

import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan

class LowCostPlanMonthPair(val lowCostPlan: LowCostPlan, val availableMonthOption: LowCostAvailableMonthOption)
