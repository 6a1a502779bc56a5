package ai.dietplan

import com.google.gson.annotations.SerializedName as c

/**
 * Only status is required; the request id, dates and per-day statuses may be null.
 */
data class WeekStatusData(
    @c("status")
    val status: String,

    @c("orchestrator_request_id")
    val requestId: String?,

    @c("start_date")
    val startDate: String?,

    @c("end_date")
    val endDate: String?,

    @c("day_statuses")
    val dayStatuses: Map<String, DietPlanStatusData>?,
)
