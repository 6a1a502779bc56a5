package app.glucose.data

import com.google.gson.annotations.SerializedName as c

/**
 * Maps a value range from min to max onto colorCode; all three fields are required.
 */
data class CgmColoringRule(
    @c("min") val min: Int,
    @c("max") val max: Int,
    @c("color_code") val colorCode: String,
)
