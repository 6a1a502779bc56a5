/*
 * Holds the booking slot picked on a screen; observers read the read-only bookingSlot, and
 * setBookingSlot is the only way to change it.
 */
package bookingslot

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rest.models.BookingSlot

class BookingSlotViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val selectedBookingSlot = MutableLiveData<BookingSlot>()
    val bookingSlot: LiveData<BookingSlot> get() = selectedBookingSlot

    fun setBookingSlot(bookingSlot: BookingSlot) {
        // LiveData's value setter must be called on the main thread.
        selectedBookingSlot.value = bookingSlot
    }
}
