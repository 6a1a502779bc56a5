/*
 * Gson model of a booking preference option; expert availability is kept as a nullable string, and
 * isSelected defaults to false.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class BookingUserPreference(
    @field:SerializedName("display_name")
    var displayName: String?,
    @field:SerializedName("display_time")
    var displayTime: String?,
    @field:SerializedName("is_expert_available")
    var isExpertAvailable: String?,
    @field:SerializedName("is_selected")
    var isSelected: Boolean = false,
    @field:SerializedName("time_of_day")
    var timeOfDay: String?
)
