/*
 * Gson wrapper whose only field is the optional "upcoming_info" object.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class PlanFeatureExtraInfo(
    @SerializedName("upcoming_info")
    val upcomingInfo: UpcomingInfo? = null
)
