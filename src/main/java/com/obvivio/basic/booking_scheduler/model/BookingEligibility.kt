package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a free user may book a call.
 */
class BookingEligibility {
    @SerializedName("is_eligible")
    val isEligible: Boolean = false
}
