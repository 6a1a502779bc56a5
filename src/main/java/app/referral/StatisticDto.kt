package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Value is kept as a string, exactly as sent, and is never parsed as a number.
 */
data class StatisticDto(
    @c("label") val label: String?,
    @c("value") val value: String?
) {
    override fun toString() = "Statistic(label=$label, value=$value)"
}
