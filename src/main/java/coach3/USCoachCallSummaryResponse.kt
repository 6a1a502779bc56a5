package coach3

import com.google.gson.annotations.SerializedName as c

/**
 * The details list can contain null entries as well as be null itself.
 */
data class USCoachCallSummaryResponse(
    @c("start_date")
    val startDate: String?,
    @c("details")
    val details: List<USCoachCallSummaryDetails?>?
)
