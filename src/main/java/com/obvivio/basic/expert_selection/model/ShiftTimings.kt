package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

/**
 * {
 *   "end_time": "17:00",
 *   "start_time": "11:00"
 * }
 */
data class ShiftTimings(
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("start_time")
    val startTime: String
)
