package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.basic.rest.models.BookingSlot
import com.google.gson.annotations.SerializedName as c

/**
 * Holds booking slots offered in a bot reply; slots default to an empty list.
 */
class BookingData : BaseAVHData {

    @c("hide_cancel")
    var hideCancel = false

    @c("available_slots")
    val availableSlots = emptyList<BookingSlot>()

}
