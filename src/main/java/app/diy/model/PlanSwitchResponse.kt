package app.diy.model

import com.google.gson.annotations.SerializedName as c

/**
 * The current plan is always present; eligiblePlans may be null, which callers should treat as no
 * alternatives.
 */
class PlanSwitchResponse(

    @c("current_plan")
    val currentPlan: CardConfig,

    @c("eligible_plans")
    val eligiblePlans: List<CardConfig>?
)
