/*
 * Connects a remote data source (expert slot preferences, coach config, available slots, bookings)
 * with a local store that keeps booked-slot event ids and booking configs. Booking and info
 * lookups call the remote side first. A non-null result is then written to the local store, so
 * local state changes only after a remote response arrives.
 */
package com.obvivio.basic.ralritix.data

import ralritix.CallSlot
import ralritix.RalriTixRequest
import ralritix.RalreRiaConfig
import ralritix.MultiRalriTixPostData
import ralritix.RescheduleMultiRalriTixPostData
import welnofen.RalriTixRepository
import com.google.gson.JsonObject
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import com.obvivio.basic.ralritix.data.repo.remote.RalriTixRemoteDataSource
import com.obvivio.basic.models.BookingCustomSlot
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class RalriTixRepo(
    private val ralriTixRemoteDataSource: RalriTixRemoteDataSource,
    private val ralriTixLocalDataSource: RalriTixRepository,
) {
    suspend fun getCustomSlots(expertId: Int): List<BookingCustomSlot>? {
        return ralriTixRemoteDataSource.getPreferenceForExpert(expertId)
    }

    suspend fun submitCustomSlot(
        expertId: Int,
        bookingCustomSlot: BookingCustomSlot,
    ): Response<JsonObject>? {
        return ralriTixRemoteDataSource.saveExpertSlot(expertId, bookingCustomSlot)
    }

    suspend fun fetchCoaches(): RalreRiaConfig? {
        return ralriTixRemoteDataSource.getMultiCoachConfig()
    }

    /**
     * Reads the last stored slot id from local storage; no slot key is involved.
     */
    suspend fun fetchEventId(): Long? {
        return ralriTixLocalDataSource.getLastSlotId()
    }

    suspend fun saveSlotEventId(
        slotKey: String,
        eventId: Long,
    ) {
        ralriTixLocalDataSource.markSlotBooked(slotKey, eventId)
    }

    /**
     * Local flow for one slot key, which the event id written by saveSlotEventId for that key
     * feeds.
     */
    fun getEventIdFlow(slotKey: String): Flow<Long?> {
        return ralriTixLocalDataSource.observeBookedSlot(slotKey)
    }

    suspend fun bookMultiCoachCall(
        expertIds: List<Int>,
        slotKey: String,
        oldSlotKey: String?,
        preferredCallType: Int,
        sourceId: Int,
        reschedule: Boolean,
    ): BookingResponseConfig? {
        // A new booking sends the slot key, call type and sourceId; a reschedule sends the old
        // key, the new key and the call type, and ignores sourceId.
        val result: BookingResponseConfig? = if (!reschedule) {
            ralriTixRemoteDataSource.bookMultiCoachCall(
                MultiRalriTixPostData(
                    slotKey,
                    preferredCallType,
                    sourceId,
                ),
            )
        } else {
            // Without a known previous slot, fall back to the locally stored one
            ralriTixRemoteDataSource.rescheduleMultiCoachCall(
                RescheduleMultiRalriTixPostData(
                    oldSlotKey ?: (ralriTixLocalDataSource.fetchExpertKey(expertIds) ?: ""),
                    slotKey,
                    preferredCallType,
                ),
            )
        }
        // A null response from either call returns null before any local write.
        if (result == null) return null
        // Stores the config, then removes the local booked-slot entries for these expert ids using
        // the key that the response reports.
        ralriTixLocalDataSource.saveBookingConfig(result)
        ralriTixLocalDataSource.removeBookedSlot(expertIds, result.bookedSlotKey)
        return result
    }

    suspend fun clearBookingCache() {
        ralriTixLocalDataSource.clearBookings()
    }

    suspend fun getBookingSlots(postData: RalriTixRequest): List<CallSlot>? {
        // A null response gives null here, not an empty list.
        return ralriTixRemoteDataSource.getBookingSlots(postData)?.getSlots()
    }

    suspend fun getMultiRalriTixInfo(slotKey: String): BookingResponseConfig? {
        // apply returns the remote response unchanged; local cleanup runs only when it carries
        // expert ids.
        return ralriTixRemoteDataSource.getMultiRalriTixInfo(slotKey)?.apply {
            if (expertIds != null) {
                ralriTixLocalDataSource.removeBookedSlot(expertIds, bookedSlotKey)
            }
        }
    }
}
