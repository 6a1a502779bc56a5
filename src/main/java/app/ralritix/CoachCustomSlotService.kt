package app.ralritix

import com.google.gson.JsonObject
import com.obvivio.basic.ralritix.data.RalriTixRepo
import com.obvivio.basic.models.BookingCustomSlot
import retrofit2.Response

/**
 * Custom-slot coach booking operations: fetch and submit custom slots.
 */
class CoachCustomSlotService(private val repo: RalriTixRepo) {
    /**
     * Returns whatever list the repo yields for this expert, with no filtering; no list is an empty one.
     */
    suspend fun getCustomSlots(expertId: Int): List<BookingCustomSlot> {
        return repo.getCustomSlots(expertId).orEmpty()
    }

    /**
     * Returns the raw Retrofit Response, so the caller must check success and the status code.
     */
    suspend fun saveCustomSlot(expertId: Int, bookingCustomSlot: BookingCustomSlot): Response<JsonObject> {
        // The remote source always answers with a Response; the repository only widens the type.
        return requireNotNull(repo.submitCustomSlot(expertId, bookingCustomSlot))
    }
}
