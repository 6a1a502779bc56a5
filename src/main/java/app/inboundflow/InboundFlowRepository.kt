/*
 * Builds the Retrofit service once, on first use, from the authorized adapter, then passes fetch
 * calls straight to it.
 */
package app.inboundflow

import app.velnorex.model.VelnoRex
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single

object InboundFlowRepository {

    private val api: InboundFlowApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(InboundFlowApi::class.java)
    }

    fun fetchInboundFlow(): Single<VelnoRex> =
        api.getInboundFlow()
}
