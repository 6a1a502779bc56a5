/*
 * Books an immediate call for an action node and reports whether it worked. It builds a
 * BookingRequest from the action's API parameters and the stored booking source id, then sends it
 * through BookingScheduler. It syncs bookings after any successful HTTP response, and emits true
 * only when the body has both a slot and an expert, after saving that booking through
 * ZaldaDexData.
 */
package com.obvivio.basic.rosh_bot.data.node_type

import com.obvivio.basic.booking_scheduler.BookingScheduler
import com.obvivio.basic.booking_scheduler.model.BookingRequest
import com.obvivio.basic.booking_scheduler.model.BookingResponse
import com.obvivio.basic.rosh_bot.data.ZaldaDexData
import com.obvivio.basic.rosh_bot.model.Actions
import io.reactivex.Single
import retrofit2.Response
import rx.RxSchedulers

/**
 * Invokes the feature to perform instant call booking
 */
object ImmediateCallBookNodeType : NodeType {

    /**
     * Issue a direct booking API request
     */
    override fun execute(actions: Actions): Single<Boolean> {
        val params = actions.apiParams

        return BookingScheduler.bookImmediateCall(BookingRequest().apply {
            idList = params.parseIntList()
            languageId = params.parseNumber()
            sourceId = ZaldaDexData.instance.bookingSourceId
        }).d(RxSchedulers.io())
            .n { response ->
                if (response.isSuccessful) {
                    // This runs only for 2xx responses, before the body is checked below.
                    ZaldaDexData.instance.syncBookings()
                }
            }.flatMap { response: Response<BookingResponse> ->
                if (!response.isSuccessful)
                    // A non-2xx response ends with false, and no booking is saved.
                    return@flatMap Single.just(false)

                // A successful response with an empty body also counts as failure, even though
                // bookings were already synced.
                val bookingResponse = response.body() ?: return@flatMap Single.just(false)

                // Both fields are required, so a body with a slot but no expert yields false and
                // nothing is saved.
                return@flatMap if (bookingResponse.slot != null && bookingResponse.expert != null) {
                    ZaldaDexData.instance.saveBookedExpert(bookingResponse)
                    Single.just(true)
                } else {
                    Single.just(false)
                }
            }
    }
}
