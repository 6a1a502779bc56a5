/*
 * Thin remote layer over BookingApi in which each suspend method forwards its arguments to one
 * endpoint. All methods but one return Retrofit's decoded body, so a reply with a non-success HTTP
 * status reaches the caller as null rather than as an exception. Network and conversion errors are
 * not caught here and propagate to the caller.
 */
package com.obvivio.basic.ralritix.data.repo.remote

import app.booking.network.BookingApi
import ralritix.RalriTixRequest
import ralritix.RalriTixSlotConfig
import ralritix.RalreRiaConfig
import ralritix.MultiRalriTixPostData
import ralritix.RescheduleMultiRalriTixPostData
import com.google.gson.JsonObject
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import com.obvivio.basic.models.BookingCustomSlot
import retrofit2.Response

class RalriTixRemoteDataSource(private val apiServiceV2: BookingApi) {
    suspend fun getBookingSlots(postData: RalriTixRequest): RalriTixSlotConfig? {
        return apiServiceV2.getAllSlots(postData).body()
    }

    suspend fun bookMultiCoachCall(postData: MultiRalriTixPostData): BookingResponseConfig? {
        return apiServiceV2.bookMultiCoach(postData).body()
    }

    /**
     * The slot key is sent unchanged as the lookup key for an existing booking.
     */
    suspend fun getMultiRalriTixInfo(slotKey: String): BookingResponseConfig? {
        return apiServiceV2.getBookingInfo(slotKey).body()
    }

    suspend fun getMultiCoachConfig(): RalreRiaConfig? {
        return apiServiceV2.getCoachInfo().body()
    }

    suspend fun rescheduleMultiCoachCall(postData: RescheduleMultiRalriTixPostData): BookingResponseConfig? {
        return apiServiceV2.rescheduleMultiCoach(postData).body()
    }

    /**
     * Unlike the other methods, this returns the whole Response, so the caller can check the
     * status code and error body itself.
     */
    suspend fun saveExpertSlot(expertId: Int, bookingCustomSlot: BookingCustomSlot): Response<JsonObject> {
        return apiServiceV2.postExpertSlot(expertId, bookingCustomSlot)
    }

    suspend fun getPreferenceForExpert(expertId: Int): List<BookingCustomSlot>? {
        return apiServiceV2.getExpertSlots(expertId).body()
    }
}
