/*
 * Gson model of display_interval holding two nullable integers, start_time and end_time.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

data class DisplayInterval(
    @SerializedName("start_time")
    val startTime: Int? = null,
    @SerializedName("end_time")
    val endTime: Int? = null
)
