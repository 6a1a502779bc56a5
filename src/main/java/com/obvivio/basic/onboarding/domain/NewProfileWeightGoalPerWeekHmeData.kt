/*
 * EventPayload holding a weekly weight goal as a mutable String under the key
 * weight_goal_per_week.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileWeightGoalPerWeekHmeData(
    @SerializedName(value = "weight_goal_per_week")
    var perWeek: String
) : EventPayload()
