/*
 * Gson model of point totals; every field is nullable, so a missing JSON key leaves it null.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class UserPoints(

    @SerializedName("total_possible_points")
    var totalPossiblePoints: Int?,

    @SerializedName("total_possible_streak_points")
    var totalPossibleStreakPoints: Int?,

    @SerializedName("user_total_points")
    var userTotalPoints: Int?
)
