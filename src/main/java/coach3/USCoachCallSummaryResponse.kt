/*
 * Pairs a start date string with detail blocks, where each entry may be null.
 */
package coach3

import com.google.gson.annotations.SerializedName

data class USCoachCallSummaryResponse(
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("details")
    val details: List<USCoachCallSummaryDetails?>?
)
