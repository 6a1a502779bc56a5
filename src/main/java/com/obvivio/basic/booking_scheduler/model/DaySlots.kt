package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * One time of day offered for booking (for example morning), as sent by the preferred day times
 * API: its key, the name shown for it and its start and end times ("HH:mm:ss").
 */
class DaySlots {
    @c("key")
    var timeOfDayKey: String = ""

    @c("display_name")
    var displayName: String? = null

    @c("start_time")
    var startTime: String = ""

    @c("end_time")
    var endTime: String? = null
}
