/*
 * Gson wrapper for the customized message entries under message_data, which is null when absent.
 */
package com.obvivio.basic.plans.plan_comparison.data.model

import com.google.gson.annotations.SerializedName

class PlanComparisonCustomizedMessage {
    @SerializedName("message_data")
    val messageData: List<CustomizedMessageData>? = null
}
