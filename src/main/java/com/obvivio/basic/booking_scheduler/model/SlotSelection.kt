/*
 * Pairs a chosen expert with a booking slot; private setters leave filling both to Gson
 * reflection, and either can be null.
 */
package com.obvivio.basic.booking_scheduler.model

import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot
import com.google.gson.annotations.SerializedName

class SlotSelection {
    @SerializedName("expert")
    var expert: RecommendedExpert? = null
        private set

    @SerializedName("slot")
    var slot: BookingSlot? = null
        private set}
