/*
 * One coloring band: a min and max bound paired with a color code string.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmColoringRule(
    @SerializedName("min") val min: Int,
    @SerializedName("max") val max: Int,
    @SerializedName("color_code") val colorCode: String,
)
