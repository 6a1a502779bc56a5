package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * All totals are nullable, so callers must handle a missing value.
 */
class UserPoints(

    @c("total_possible_points")
    var totalPossiblePoints: Int?,

    @c("total_possible_streak_points")
    var totalPossibleStreakPoints: Int?,

    @c("user_total_points")
    var userTotalPoints: Int?
)
