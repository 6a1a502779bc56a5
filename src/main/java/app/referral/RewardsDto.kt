/*
 * Gson shape of the rewards block, with an optional header and an optional list of statistics.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class Rewards(

    @SerializedName("header")
    val header: HeaderDto?,

    @SerializedName("statistics")
    val statistics: List<StatisticDto>?
)
