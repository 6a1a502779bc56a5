package app.zenrovia.data

import com.google.gson.annotations.SerializedName as c

/**
 * A missing "upcoming_info" key leaves upcomingInfo null rather than failing parsing.
 */
data class PlanFeatureExtraInfo(
    @c("upcoming_info")
    val upcomingInfo: UpcomingInfo? = null
)
