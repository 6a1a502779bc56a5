package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * The status thresholds come straight from the JSON; nothing here checks that low is below high.
 */
data class SeriesMetadata(
    @c("budget")
    val budget: Int,
    @c("high_status_threshold")
    val highStatusThreshold: Double,
    @c("low_status_threshold")
    val lowStatusThreshold: Double,
    @c("name")
    val name: String,
    @c("unit")
    val unit: String
)
