/*
 * Books a real-time call slot with a filter built from the action's expert types, its language and
 * the repository's booking source id, then emits whether a usable booking came back. A successful
 * HTTP response triggers a booking-slot sync before the body is parsed, and a complete booking is
 * saved to the repository.
 */
package rosh.bot.condition

import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.basic.booking_scheduler.model.BookingFilter
import com.obvivio.basic.booking_scheduler.model.SlotSelection
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.model.Actions
import app.base.rx.Schedulers
import io.reactivex.Single
import retrofit2.Response

object ImmediateCallBooker : ActionParams {

    private fun refreshOnSuccess(response: Response<*>) {
        if (response.isSuccessful) {
            ZaldaDexRepository.instance.syncBookingSlots()
        }
    }

    /**
     * Emits true only for a successful response whose body is a SlotSelection with both expert and
     * slot set; a body of another type fails the cast inside flatMap and becomes the Single's
     * error.
     */
    private fun parseBookingResponse(response: Response<*>): Single<Boolean> {
        if (!response.isSuccessful) {
            return Single.just(false)
        }

        val bookingResult = response.body() as SlotSelection?
            ?: return Single.just(false)

        return if (bookingResult.expert == null || bookingResult.slot == null) {
            Single.just(false)
        } else {
            ZaldaDexRepository.instance.saveBookedExpertDetail(bookingResult)
            Single.just(true)
        }
    }

    fun book(actions: Actions): Single<Boolean> {
        val params: HashMap<String, String> = actions.apiParams
        val bookingFilter = BookingFilter()
        bookingFilter.expertTypes = ActionParams.getExpertTypes(params)
        bookingFilter.languageId = ActionParams.getLanguageId(params)
        bookingFilter.sourceId = ZaldaDexRepository.instance.bookingSourceId

        // The sync in doOnSuccess runs for any successful response, even one that
        // parseBookingResponse later rejects.
        return BookingApi.bookRealTimeSlot(bookingFilter)
            .compose(Schedulers.singleTransformer())
            .doOnSuccess { response -> refreshOnSuccess(response) }
            .flatMap { response -> parseBookingResponse(response) }
    }
}
