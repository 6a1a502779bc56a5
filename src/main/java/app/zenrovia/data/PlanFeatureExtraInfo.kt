package app.zenrovia.data

import ed.c

/**
 * A missing "upcoming_info" key leaves upcomingInfo null rather than failing parsing.
 */
data class PlanFeatureExtraInfo(
    @c("upcoming_info")
    val upcomingInfo: UpcomingInfo? = null
)
