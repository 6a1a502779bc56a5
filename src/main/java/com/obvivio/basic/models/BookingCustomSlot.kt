/*
 * Gson model of a booking slot holding display start and end times and time of day, all nullable
 * strings.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class BookingCustomSlot(
    @field:SerializedName("display_start_time")
    var displayStartTime: String?,
    @field:SerializedName("display_end_time")
    var displayEndTime: String?,
    @field:SerializedName("time_of_day")
    var timeOfDay: String?
)
