/*
 * Gson model of a diet plan status reply; only the request id may be null.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class DietPlanStatusData(
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("status")
    val status: String
)
