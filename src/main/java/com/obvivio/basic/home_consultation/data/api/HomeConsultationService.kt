package com.obvivio.basic.home_consultation.data.api

import com.obvivio.basic.home_consultation.data.model.HomeConsultationBooking
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBookingRequest
import com.obvivio.basic.home_consultation.data.model.SlotTime
import com.obvivio.basic.rest.models.BookingSlot
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The home-sales consultation endpoints: free slots of a booking type, booking one, the user's
 * booking and its reschedule.
 */
interface HomeConsultationService {
    @GET("home_sales/slots/")
    fun getSlots(@Query("type") bookType: Int): Single<List<BookingSlot>>

    @POST("home_sales/bookings/")
    fun book(@Body request: HomeConsultationBookingRequest): Single<HomeConsultationBooking>

    @PUT("home_sales/bookings/{id}/")
    fun reschedule(@Path("id") bookingId: Int, @Body slot: SlotTime): Single<HomeConsultationBooking>
}
