package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * JSON keys are bound by the c annotation; only colorCode is non-nullable.
 */
data class ScoreInfo(
    @c("value")
    var scoreValue: Int?,
    @c("color_code")
    var colorCode: String,
    @c("fill_percentage")
    var fillPercentage: Int?,
    @c("title")
    var title: String?,
    @c("text")
    var text: String?
)
