package com.obvivio.basic.home_consultation.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.rest.models.BookingSlot

/**
 * A booked home-sales consultation: type 1 is online, type 2 in person (at [address]).
 */
data class HomeConsultationBooking(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("address") val address: String?,
    @SerializedName("expectation") val expectation: String?,
    @SerializedName("slot") val slot: BookingSlot
)
