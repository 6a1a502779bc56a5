/*
 * Gson model pairing a recommended expert with a booking slot; each stays null when its JSON key
 * is absent.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot

class ImmediateCallBooking {
    @SerializedName(value = "expert")
    var expert: RecommendedExpert? = null

    @SerializedName(value = "slot")
    var slot: BookingSlot? = null
}
