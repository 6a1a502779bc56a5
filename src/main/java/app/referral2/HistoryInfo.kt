package app.referral2

import com.google.gson.annotations.SerializedName as c

/**
 * History data may be null, so callers must handle a missing list.
 */
data class HistoryInfo(
    @c("title")
    val title: String,
    @c("data")
    val historyData: List<Data>?,
)
