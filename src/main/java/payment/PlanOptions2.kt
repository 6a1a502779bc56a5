/*
 * Gson model of the options chosen for a plan: months, plan id, opted-out kit ids, a buddy email,
 * tracker and scale lists and extra users. Every field is nullable and starts as null.
 */
package payment

import com.google.gson.annotations.SerializedName

class PlanOptions2 {
    @SerializedName("months")
    var months: Int? = null

    @SerializedName("plan_id")
    var planId: Int? = null

    @SerializedName("opted_out_kits")
    var optedOutKits: List<Int>? = null

    @SerializedName("buddy_email")
    var buddyEmail: String? = null

    @SerializedName("activityTrackers")
    var activityTrackers: List<String>? = null

    @SerializedName("weightScales")
    var weightScales: List<String>? = null

    @SerializedName("extraUser")
    var extraUser: Array<String>? = null
}
