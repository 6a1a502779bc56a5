/*
 * Gson request body pairing a plan name with an activity name under snake_case keys.
 */
package com.obvivio.basic.nps

import com.google.gson.annotations.SerializedName

class PlanActivityRequest(
    @SerializedName("plan_name") private val planName: String,
    @SerializedName("activity_name") private val activityName: String
)
