/*
 * Gson model describing a plan by id, master plan id, length in months and days, and a buddy-plan
 * flag, with equality and hash over all five values.
 */
package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class PlanOptions(
        @SerializedName("plan_id")
        private val planId: Int,
        @SerializedName("master_plan_id")
        private val masterPlanId: Int,
        @SerializedName("months")
        private val months: Int,
        @SerializedName("days")
        private val days: Int,
        @SerializedName("is_buddy_plan")
        private val isBuddyPlan: Boolean

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanOptions) return false

        if (planId != other.planId) return false
        if (masterPlanId != other.masterPlanId) return false
        if (months != other.months) return false
        if (days != other.days) return false
        if (isBuddyPlan != other.isBuddyPlan) return false

        return true
    }

    /**
     * The ints enter the 31-based fold directly. For 1, 2, 3, 0 and false the steps give 1, 33,
     * 1026 and 31806, then 987223 after adding the hash 1237 of Boolean false.
     */
    override fun hashCode(): Int {
        var result = planId
        result = 31 * result + masterPlanId
        result = 31 * result + months
        result = 31 * result + days
        result = 31 * result + isBuddyPlan.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanOptions(planId=$planId, masterPlanId=$masterPlanId, months=$months, days=$days, isBuddyPlan=$isBuddyPlan)"
    }


}
