package com.obvivio.basic.booking_scheduler.model

import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are set only by deserialization or inside this class; they start as null.
 */
class SlotSelection {
    @c("expert")
    var expert: RecommendedExpert? = null
        private set

    @c("slot")
    var slot: BookingSlot? = null
        private set}
