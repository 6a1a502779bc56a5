/*
 * Gson model of one data series' metadata: its name, unit, an integer budget, and low and high
 * status thresholds as doubles.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class SeriesMetadata(
    @SerializedName("budget")
    val budget: Int,
    @SerializedName("high_status_threshold")
    val highStatusThreshold: Double,
    @SerializedName("low_status_threshold")
    val lowStatusThreshold: Double,
    @SerializedName("name")
    val name: String,
    @SerializedName("unit")
    val unit: String
)
