package coach3

import ed.c

/**
 * The details list can contain null entries as well as be null itself.
 */
data class USCoachCallSummaryResponse(
    @c("start_date")
    val startDate: String?,
    @c("details")
    val details: List<USCoachCallSummaryDetails?>?
)
