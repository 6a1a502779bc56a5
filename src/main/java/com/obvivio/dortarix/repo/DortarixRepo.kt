/*
 * Sits between the view models and DortarixApi. Each repo builds its own DortarixApi lazily on
 * first use. Because nothing here picks schedulers, callers choose threads with subscribeOn and
 * observeOn.
 */
package com.obvivio.dortarix.repo

import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import com.obvivio.dortarix.data.remote.DortarixApi
import io.reactivex.Single
import retrofit2.Response

/**
 * Pass-through over DortarixApi: every call returns the API's Single unchanged, adding no caching,
 * threading or error mapping.
 */
class DortarixRepo {

    private val apiService: DortarixApi by lazy {
        DortarixApi()
    }

    fun fetchPaymentStatus(dortarixPostParam: DortarixPostParam): Single<DortarixPaymentStatusResponse> {
        return apiService.fetchPaymentStatus(dortarixPostParam)
    }

    /**
     * The Retrofit Response wrapper is kept so that WebViewViewModel can test isSuccessful and
     * body separately.
     */
    fun generatePaymentParams(hashMap: Map<String, String>): Single<Response<PaymentGenerateParamsResponse>> {
        return apiService.generatePaymentParams(hashMap)
    }

    fun fetchDortarixPayload(): Single<DortarixPayload> {
        return apiService.fetchDortarixPayload()
    }

    fun fetchSplitPayment(gatewayParamBody: DortarixSPPostBody): Single<DortarixSPResponse> {
        return apiService.fetchSplitPayment(gatewayParamBody)
    }
}
