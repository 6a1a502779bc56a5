/*
 * Gson-mapped plan choices, sent inside GatewayParamBody under plan_options. Every field is
 * nullable and unset by default.
 */
package com.obvivio.basic.payment.models

import com.google.gson.annotations.SerializedName

class PlanOptions {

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

    /**
     * The property extraUsers is written under the key extraUser.
     */
    @SerializedName("extraUser")
    var extraUsers: Array<String>? = null

}
