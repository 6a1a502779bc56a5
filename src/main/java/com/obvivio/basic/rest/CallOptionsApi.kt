/*
 * Wraps a Retrofit service for sales call options: fetching call slots, booking a chosen slot and
 * posting a cold sales lead. The service is created lazily on first use from the authorized
 * Retrofit adapter that BaseApiUtils supplies. Each call returns an RxJava Single of the raw
 * Retrofit Response, so callers can check status codes themselves.
 */
package com.obvivio.basic.rest

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.models.CallOptions
import io.reactivex.Single
import java.util.TimeZone
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object CallOptionsApi {
    private val callOptionsApiService: CallOptionsApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CallOptionsApiService::class.java)
    }

    fun getCallOptionsData(ignoreEligibility: Boolean): Single<Response<CallOptions>> {
        // Sends the device's default time zone ID as the timezone query parameter, together with
        // the ignore_eligibility flag.
        val currentTimeZone = TimeZone.getDefault().id
        return callOptionsApiService.getCallOptionsData(currentTimeZone, ignoreEligibility)
    }

    fun saveSelectedCallSlot(slot: CallOptions.CallSlotPostFormat): Single<Response<JsonElement>> {
        return callOptionsApiService.saveSelectedCallSlot(slot)
    }

    fun sendColdSalesLeadToSales(data: ColdSalesLead): Single<Response<JsonElement>> {
        return callOptionsApiService.sendColdLeadToSales(data)
    }

    interface CallOptionsApiService {
        @GET("sales/call-options/slots/")
        fun getCallOptionsData(@Query("timezone") timezone: String,
                               @Query("ignore_eligibility") ignoreEligibility: Boolean): Single<Response<CallOptions>>

        @POST("sales/call-options/slots/book/")
        fun saveSelectedCallSlot(@Body slot: CallOptions.CallSlotPostFormat): Single<Response<JsonElement>>

        @POST("sales/call-options/exit/user")
        fun sendColdLeadToSales(@Body slot: ColdSalesLead): Single<Response<JsonElement>>
    }
}
