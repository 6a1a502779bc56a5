/*
 * Titled history section whose row list may be absent, so it is nullable.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class HistoryInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("data")
    val historyData: List<Data>?,
)
