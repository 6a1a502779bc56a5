/*
 * Retrofit endpoint that fetches booking slot info for a slot id, suspending.
 */
package booking

import retrofit2.http.GET
import retrofit2.http.Query
import videocall.SpcpBookingSlotInfo

interface BookingInfoApi {
    @GET("booking/booking/info")
    suspend fun fetchBookingInfo(@Query("slot_id") slotId: Int): SpcpBookingSlotInfo
}
