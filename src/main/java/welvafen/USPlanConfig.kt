package welvafen

import ed.c

/**
 * A null or empty list makes the renderer hide all plan views.
 */
data class USPlanConfig(
    @c("plan_configs") val planConfigs: List<PlanConfigUS>? = null
)
