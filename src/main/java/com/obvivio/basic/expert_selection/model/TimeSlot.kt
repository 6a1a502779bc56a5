package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

/**
 * {
 *   "start_time": "11:00",
 *   "end_time": "17:00"
 * }
 */

data class TimeSlot(

    @SerializedName("start_time")
    val startTime: String,

    @SerializedName("end_time")
    val endTime: String

)
