/*
 * Gson response model holding the booked individual calls, read from the JSON field
 * individual_calls.
 */
package com.obvivio.basic.models.premium_scheduler

import com.google.gson.annotations.SerializedName

class BookingHistoryResponse(
    @SerializedName("individual_calls")
    val individualCalls: List<BookingData> = emptyList()
)
