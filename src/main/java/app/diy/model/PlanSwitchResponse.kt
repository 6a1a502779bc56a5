/*
 * Gson model of a plan-switch reply: the current plan plus optional eligible alternatives.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class PlanSwitchResponse(

    @SerializedName("current_plan")
    val currentPlan: CardConfig,

    @SerializedName("eligible_plans")
    val eligiblePlans: List<CardConfig>?
)
