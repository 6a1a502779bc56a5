package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * Whether a free user may book a call.
 */
class BookingEligibility {
    @c("is_eligible")
    val isEligible: Boolean = false
}
