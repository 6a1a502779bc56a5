package welnofen

import kotlinx.coroutines.flow.Flow
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore
import json.GsonProvider

/**
 * Thin wrapper over RalriTixDataStore; method names do not always match the store call they
 * make, so read the body before relying on a name.
 */
class RalriTixRepository(private val ralriTixDataStore: RalriTixDataStore) {

    /**
     * Observes the calendar event id saved for the given slot.
     *
     * @param slotKey The key of the slot.
     * @return A stream of the saved calendar event id.
     */
    fun observeBookedSlot(slotKey: String): Flow<Long> {
        return ralriTixDataStore.getCalendarEventId(slotKey)
    }

    /**
     * Fetches the time the calendar hook was last shown.
     *
     * @return the last calendar hook shown time
     */
    suspend fun getLastSlotId(): Long {
        // Despite the name, this returns the last calendar hook shown time, not a slot id.
        return ralriTixDataStore.getLastCalendarHookShownTime()
    }

    /**
     * Fetches the slot ID saved for the given experts.
     *
     * @param expertIds IDs of the experts, joined with "+" to form the lookup key.
     * @return A String identifying the booked slot for the given expertIds.
     */
    suspend fun fetchExpertKey(expertIds: List<Int>): String? {
        // Expert ids are joined in the given order, so [1, 2] gives key "1+2" and [2, 1] gives
        // "2+1"; callers must pass the same order used when saving.
        return ralriTixDataStore.getSlotIdForExpert(expertIds.joinToString("+"))
    }

    /**
     * Saves the calendar event ID for the given slot.
     *
     * @param slotKey The key of the slot
     * @param eventId The calendar event ID to save
     */
    suspend fun markSlotBooked(slotKey: String, eventId: Long) {
        ralriTixDataStore.saveCalendarEventId(slotKey, eventId)
    }

    /**
     * Saves the booked slot key for the given experts.
     *
     * @param expertIds IDs of the experts, joined with "+" to form the key
     * @param bookedSlotKey The key of the booked slot
     */
    suspend fun removeBookedSlot(expertIds: List<Int>, bookedSlotKey: String) {
        // Despite the name, this saves rather than removes; the key is built the same way as in
        // fetchExpertKey, e.g. [3, 7] becomes "3+7".
        ralriTixDataStore.saveSlotIdForExpert(expertIds.joinToString("+"), bookedSlotKey)
    }

    /**
     * Saves the booking response configuration as JSON.
     *
     * @param bookingResponseConfig The configuration to save
     */
    suspend fun saveBookingConfig(bookingResponseConfig: BookingResponseConfig) {
        // Stored as a JSON string, so reading it back needs the same Gson setup to parse into
        // BookingResponseConfig.
        val configString = GsonProvider.get().toJson(bookingResponseConfig)
        ralriTixDataStore.saveBookingResponse(configString)
    }

    /**
     * Marks the calendar permission hook as shown.
     */
    suspend fun clearBookings() {
        // Only sets the permission hook flag; no booking data is removed here.
        ralriTixDataStore.setCalendarPermissionHookShown()
    }
}
