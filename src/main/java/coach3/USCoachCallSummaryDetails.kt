/*
 * Holds a title, icon URL and info strings, where both the list and its items may be null.
 */
package coach3

import com.google.gson.annotations.SerializedName

data class USCoachCallSummaryDetails(
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("info")
    val info: List<String?>?
)
