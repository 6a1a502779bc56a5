/*
 * Booking slots grouped under string keys in insertion order, plus an optional next available
 * slot.
 */
package coach.booking

import com.obvivio.basic.rest.models.BookingSlot

data class BookingSlotUIData(
    val slotData: LinkedHashMap<String, Set<BookingSlot>>,
    val nextAvailableSlot: BookingSlot?
)
