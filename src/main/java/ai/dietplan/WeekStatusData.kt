/*
 * Gson-mapped week status: a required status string plus optional orchestrator request id, start
 * and end dates, and per-day statuses keyed by string.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class WeekStatusData(
    @SerializedName("status")
    val status: String,

    @SerializedName("orchestrator_request_id")
    val requestId: String?,

    @SerializedName("start_date")
    val startDate: String?,

    @SerializedName("end_date")
    val endDate: String?,

    @SerializedName("day_statuses")
    val dayStatuses: Map<String, DietPlanStatusData>?,
)
