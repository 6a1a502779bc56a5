/*
 * Routes payment calls to one of two lazily created Retrofit services, both built from shared
 * authorized adapters. Charging and pre-payment params go through the V3 adapter, while initiation
 * and app-link generation use the default one. Each method only forwards its argument and returns
 * the Single as is, so subscribing, threading and error handling stay with the caller.
 */
package app.dortarix.network

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse

import io.reactivex.Single

import retrofit2.Response

class DortarixRepository {

    /**
     * Built on first access and reused afterwards. Kotlin's default lazy mode is synchronized, so
     * concurrent first calls get one instance.
     */
    private val service: DortarixApi by lazy {
        createService()
    }

    private val serviceV3: DortarixApi by lazy {
        createServiceV3()
    }

    private fun createServiceV3(): DortarixApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(DortarixApi::class.java)
    }

    private fun createService(): DortarixApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DortarixApi::class.java)
    }

    fun chargePayment(dortarixPostParam: DortarixPostParam): Single<DortarixPaymentStatusResponse> {
        return serviceV3.charge(dortarixPostParam)
    }

    fun generateAppLink(map: MutableMap<String, String>): Single<Response<PaymentGenerateParamsResponse>> {
        return service.generateAppLink(map)
    }

    fun initiateDortarix(): Single<DortarixPayload> {
        return service.initiate()
    }

    fun generatePrePaymentParams(gatewayParamBody: DortarixSPPostBody): Single<DortarixSPResponse> {
        return serviceV3.generatePrePaymentParams(gatewayParamBody)
    }

}
