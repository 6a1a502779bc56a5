package coach3

import com.google.gson.annotations.SerializedName as c

/**
 * The info list and its entries may each be null, so check both.
 */
data class USCoachCallSummaryDetails(
    @c("icon_url")
    val iconUrl: String?,
    @c("title")
    val title: String?,
    @c("info")
    val info: List<String?>?
)
