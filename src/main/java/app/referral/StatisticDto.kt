/*
 * Holds a label and value pair read by Gson; the value is kept as text, not as a number.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class StatisticDto(
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?
) {
    override fun toString() = "Statistic(label=$label, value=$value)"
}
