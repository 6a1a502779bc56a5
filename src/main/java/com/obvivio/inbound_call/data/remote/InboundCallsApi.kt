/*
 * Holds one lazily created Retrofit service built from the authorized V2 adapter and forwards
 * inbound-call requests to it as a Single.
 */
package com.obvivio.inbound_call.data.remote

import api.InboundCallsService
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import model.InboundCallsResponse

object InboundCallsApi {

    private val apiServiceV2: InboundCallsService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(InboundCallsService::class.java)
    }

    fun getInboundCalls(): Single<InboundCallsResponse> {
        return apiServiceV2.getInboundCalls()
    }
}
