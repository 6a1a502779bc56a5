/*
 * Passes booking responses, booking screen configuration and call scheduler configuration straight
 * to the scheduler data store. Each read may return null, and each write hands the value over
 * unchanged. Every method suspends, so callers need a coroutine. fetchSlots returns the whole
 * booking screen config, not a separate list of slots.
 */
package ralvimex

import app.config7.BookingScreenConfig
import com.obvivio.cyronor.data.source.local.SchedulerDataStore
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig

class SchedulerRepository constructor(
    private val dataStore: SchedulerDataStore
) {

    suspend fun fetchBookingResponse(): BookConsultationCallResponse? {
        return dataStore.getBookingResponse()
    }

    suspend fun fetchSlots(): BookingScreenConfig? {
        return dataStore.getBookingScreenConfig()
    }

    suspend fun fetchCallSchedulerConfig(): CallSchedulerConfig? {
        return dataStore.getSchedulerConfigDetail()
    }

    suspend fun saveBookingResponse(bookingResponse: BookConsultationCallResponse) {
        return dataStore.saveBookingResponse(bookingResponse)
    }

    suspend fun saveCallSchedulerConfig(config: CallSchedulerConfig?) {
        return dataStore.saveSchedulerConfigDetail(config)
    }
}
