/*
 * Creates Retrofit proxies lazily from two authorized adapters and forwards each call unchanged.
 * Payment status and split payment go through the V3 adapter, while payment params and the payload
 * use the other one. Only generatePaymentParams returns the raw Retrofit Response, so its caller
 * can check the HTTP status and read the error body itself.
 */
package com.obvivio.dortarix.data.remote

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import io.reactivex.Single
import com.obvivio.dortarix.data.remote.DortarixApi as DortarixApiService
import retrofit2.Response

class DortarixApi {

    /**
     * The adapter and proxy are built on the first call that needs them, not at construction.
     */
    private val apiService: DortarixApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DortarixApiService::class.java)
    }

    private val apiServiceV3: DortarixApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(DortarixApiService::class.java)
    }

    fun fetchPaymentStatus(dortarixPostParam: DortarixPostParam): Single<DortarixPaymentStatusResponse> {
        return apiServiceV3.fetchPaymentStatus(dortarixPostParam)
    }

    fun generatePaymentParams(hashMap: Map<String, String>): Single<Response<PaymentGenerateParamsResponse>> {
        return apiService.generatePaymentParams(hashMap)
    }

    fun fetchDortarixPayload(): Single<DortarixPayload> {
        return apiService.fetchDortarixPayload()
    }

    fun fetchSplitPayment(gatewayParamBody: DortarixSPPostBody): Single<DortarixSPResponse> {
        return apiServiceV3.fetchSplitPayment(gatewayParamBody)
    }
}
