package com.obvivio.basic.home_consultation.data.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a new home-sales consultation booking, in the order the schedule screen passes
 * its values: address, type (1 online, 2 in person), slot end, phone, slot start, expectation.
 */
class HomeConsultationBookingRequest(
    @SerializedName("address") val address: String,
    @SerializedName("type") val type: Int,
    @SerializedName("end_time") val endTime: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("expectation") val expectation: String
)
