/*
 * Gson wrapper for the plan_configs list; a missing key leaves it null.
 */
package welvafen

import com.obvivio.basic.plans.us_showcase_plan.PlanConfigUS
import com.google.gson.annotations.SerializedName

data class USPlanConfig(
    @SerializedName("plan_configs") val planConfigs: List<PlanConfigUS>? = null
)
