/*
 * Carries a booking payload read by Gson: whether cancel is hidden and the offered slots, which
 * are empty by default.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.basic.rest.models.BookingSlot
import com.google.gson.annotations.SerializedName

class BookingData : BaseAVHData {

    @SerializedName("hide_cancel")
    var hideCancel = false

    @SerializedName("available_slots")
    val availableSlots = emptyList<BookingSlot>()

}
