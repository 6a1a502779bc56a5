package welvafen

import com.obvivio.basic.plans.us_showcase_plan.PlanConfigUS
import com.google.gson.annotations.SerializedName as c

/**
 * A null or empty list makes the renderer hide all plan views.
 */
data class USPlanConfig(
    @c("plan_configs") val planConfigs: List<PlanConfigUS>? = null
)
