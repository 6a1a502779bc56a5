package com.obvivio.basic.home_consultation.data.model

import com.google.gson.annotations.SerializedName

/**
 * The new slot of a home consultation being rescheduled. The end time comes first, as the
 * schedule screen passes it.
 */
data class SlotTime(
    @SerializedName("end_time") val endTime: String,
    @SerializedName("start_time") val startTime: String
)
