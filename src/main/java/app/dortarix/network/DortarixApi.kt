/*
 * Retrofit interface for the payment flow. Each endpoint is exposed as an RxJava Single, which
 * sends its request only when it is subscribed.
 */
package app.dortarix.network

import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import com.obvivio.dortarix.data.model.DortarixSPPostBody
import com.obvivio.dortarix.data.model.DortarixSPResponse
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DortarixApi {
    @GET("dortarix/initiate")
    fun initiate(): Single<DortarixPayload>

    @POST("payment/params/pre-payment/generate")
    fun generatePrePaymentParams(@Body gatewayParamBody: DortarixSPPostBody): Single<DortarixSPResponse>

    /**
     * Wrapping the result in Response lets callers read the HTTP status and error body. Without
     * it, a non-2xx code would arrive as an error signal.
     */
    @POST("payment/app/link/generate")
    fun generateAppLink(
        @Body body: MutableMap<String, String>
    ): Single<Response<PaymentGenerateParamsResponse>>

    @POST("payment/charge")
    fun charge(
        @Body dortarixPostParam: DortarixPostParam
    ): Single<DortarixPaymentStatusResponse>

}
