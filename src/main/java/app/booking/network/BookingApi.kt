/*
 * Declares Retrofit suspend endpoints for the multi-coach booking flow: reading coach and booking
 * info, listing all slots, reading and saving an expert's preferred slots, and booking or
 * rescheduling. Each call returns a Response wrapper, so non-2xx replies come back as unsuccessful
 * responses, and callers must check the status before reading the body.
 */
package app.booking.network

import com.google.gson.JsonObject
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import com.obvivio.basic.models.BookingCustomSlot
import ralritix.RalriTixRequest
import ralritix.RalriTixSlotConfig
import ralritix.RalreRiaConfig
import ralritix.MultiRalriTixPostData
import ralritix.RescheduleMultiRalriTixPostData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("booking/multi_coach/info/")
    suspend fun getCoachInfo(): Response<RalreRiaConfig>

    /**
     * slotKey is sent as the slot_key query parameter.
     */
    @GET("booking/multi_coach/booking/info")
    suspend fun getBookingInfo(@Query("slot_key") slotKey: String): Response<BookingResponseConfig>

    /**
     * This shares its path with postExpertSlot. GET reads the expert's saved slots and POST writes
     * one, with expertId filling {expert_id}.
     */
    @GET("booking/preference/expert/{expert_id}")
    suspend fun getExpertSlots(@Path("expert_id") expertId: Int): Response<List<BookingCustomSlot>>

    @POST("booking/multi_coach/slots/all")
    suspend fun getAllSlots(@Body postData: RalriTixRequest): Response<RalriTixSlotConfig>

    @POST("booking/preference/expert/{expert_id}")
    suspend fun postExpertSlot(
        @Path("expert_id") expertId: Int,
        @Body bookingCustomSlot: BookingCustomSlot
    ): Response<JsonObject>

    @POST("booking/multi_coach/book/")
    suspend fun bookMultiCoach(@Body postData: MultiRalriTixPostData): Response<BookingResponseConfig>

    @POST("booking/multi_coach/reschedule/")
    suspend fun rescheduleMultiCoach(@Body postData: RescheduleMultiRalriTixPostData): Response<BookingResponseConfig>
}
