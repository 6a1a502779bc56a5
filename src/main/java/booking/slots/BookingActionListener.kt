/*
 * Callback contract through which a booking step reports, per Actions, how it ended: booked, with
 * a sales-call flag, an optional slot and the next state string, or dismissed, completed or
 * skipped. Back presses and the current state string also go through it.
 */
package booking.slots

import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions

interface BookingActionListener {
    fun onSlotBooked(
        actions: Actions,
        isSalesCallBooked: Boolean,
        selectedSlot: BookingSlot?,
        nextState: String,
    )

    fun onActionDismissed(actions: Actions)
    fun onActionCompleted(actions: Actions)
    fun onActionSkipped(actions: Actions)
    fun handleBackPress()
    fun getCurrentState():String
}
