/*
 * Gson-mapped fields of one event-history search result: deeplink, text and sub_text.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CgmEventHistorySearchResponse(
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("sub_text")
    val subText: String,
    @SerializedName("text")
    val text: String
)
