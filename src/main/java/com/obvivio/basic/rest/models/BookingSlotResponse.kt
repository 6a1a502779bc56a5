/*
 * Gson model for a booking reply. Every field is nullable and defaults to null, so missing keys
 * stay null, and slot_reassignment is parsed as a full BookingSlot.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class BookingSlotResponse(
    @SerializedName("client_name")
    var clientName: String? = null,

    @SerializedName("consultation_time")
    var consultationTime: String? = null,

    @SerializedName("expert_name")
    var expertName: String? = null,

    @SerializedName("redirect_url")
    var redirectUrl: String? = null,

    @SerializedName("slot_reassignment")
    var slotReassignment: BookingSlot? = null,

    @SerializedName("ui_info")
    val bookingUiInfo: BookingUiInfo? = null
)
