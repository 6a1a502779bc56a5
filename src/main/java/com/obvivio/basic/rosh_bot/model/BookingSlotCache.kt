/*
 * Pairs a list of DaySlots with a two-level map from String to String to a list of BookingSlot,
 * both fixed at construction.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.booking_scheduler.model.DaySlots
import com.obvivio.basic.rest.models.BookingSlot
import java.util.HashMap

@StabilityInferred(parameters = 0)
class BookingSlotCache(
    val daySlots: List<DaySlots>,
    val slotMap: HashMap<String, HashMap<String, List<BookingSlot>>>
)
