/*
 * Retrofit endpoint fetching the user inbound-flow model as a Single.
 */
package app.inboundflow

import app.velnorex.model.VelnoRex
import io.reactivex.Single
import retrofit2.http.GET

interface InboundFlowApi {

    @GET("user/inbound-flow")
    fun getInboundFlow(): Single<VelnoRex>
}
