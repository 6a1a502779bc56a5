/*
 * Builds the dashboard's Retrofit clients and forwards each call to the matching DashboardService
 * method. Three services come from different BaseApiUtils adapters: the default one for the
 * dashboard, options and JSON-store posts, the V2 adapter only for the CGM graph, and the caching
 * adapter only for social data. Each client is created on first use and reused afterwards. Callers
 * get the RxJava Single unchanged, so the request is sent only when they subscribe.
 */
package app.dashboard

import app.analytics.persistence.PersistentEventRecord
import app.fab.FabContainer
import app.glucose.data.CgmPredictedGraphData
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import dashboard.model.SocialDataResponse
import io.reactivex.Single
import retrofit2.Response

object DashboardNetwork {

    private val serviceLazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
            DashboardService::class.java
        )
    }

    private val serviceV2Lazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(
            DashboardService::class.java
        )
    }

    private val cachedServiceLazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(
            DashboardService::class.java
        )
    }

    /**
     * These are getters rather than stored fields, so a client is created only when a call
     * actually needs it.
     */
    private val service get() = serviceLazy.value
    private val serviceV2 get() = serviceV2Lazy.value
    private val cachedService get() = cachedServiceLazy.value

    fun getDashboard(): Single<DashboardApiResponse> {
        return service.getDashboard()
    }

    fun getDashboardOptions(openCount: Int, dashboardRefresh: Boolean): Single<Response<FabContainer>> {
        return service.getDashboardOptions(openCount, dashboardRefresh)
    }


    fun getCgmGraph(): Single<CgmPredictedGraphData> {
        return serviceV2.getCgmGraph()
    }

    fun getSocialData(): Single<SocialDataResponse> {
        return cachedService.getSocialData()
    }

    /**
     * The event record is sent as the JSON body, and the Response wrapper lets callers check the
     * HTTP status themselves.
     */
    fun postReason(reasonPostResponse: PersistentEventRecord): Single<Response<JsonElement>> {
        return service.postJsonStore(reasonPostResponse)
    }
}
