/*
 * Receives the result of a slot request and publishes it into the owning BookingViewModel's slot
 * LiveData, turning an empty list into a failure.
 */
package app.consult

import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.rest.models.BookingSlot
import util.livedata.ConsumableState

class SlotsCallback internal constructor(
    private val expertUsername: String?,
    private val viewModel: BookingViewModel
) : SingleObserverAdapter<List<BookingSlot>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        viewModel.getSlotsLiveData().value = ConsumableState.Failure(e)
    }

    override fun onSuccess(t: List<BookingSlot>) {
        super.onSuccess(t)
        // An empty list is reported as a Failure that names expertUsername.
        if (t.isEmpty()) {
            onError(IllegalStateException("Slots not available for $expertUsername"))
            return
        }
        viewModel.getSlotsLiveData().value = ConsumableState.Success(t)
    }
}
