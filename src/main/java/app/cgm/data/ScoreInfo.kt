package app.cgm.data

import com.google.gson.annotations.SerializedName

/**
 * JSON keys are bound by the SerializedName annotation; only colorCode is non-nullable.
 */
data class ScoreInfo(
    @SerializedName("value")
    var scoreValue: Int?,
    @SerializedName("color_code")
    var colorCode: String,
    @SerializedName("fill_percentage")
    var fillPercentage: Int?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("text")
    var text: String?
)
