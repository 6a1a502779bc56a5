/*
 * Wraps the dashboard Retrofit endpoints as RxJava Singles. Three DashboardService proxies are
 * built lazily, each from a different BaseApiUtils authorized adapter: the default one, a V2 one
 * used only for the CGM graph, and a caching one used only for social data. The request is sent
 * only when the returned Single is subscribed.
 */
package com.obvivio.basic.dashboard.domain

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import dashboard.model.SocialDataResponse
import io.reactivex.Single
import app.analytics.persistence.PersistentEventRecord
import app.fab.FabContainer
import retrofit2.Response
import app.glucose.data.CgmPredictedGraphData
import app.dashboard.DashboardService

/**
 * Dashboard-specific HTTP calls: dashboard payload, open count, CGM predicted graph, social
 * proofing and reason posting.
 */
object DashboardApi {

    /**
     * Default authorized adapter, shared by the dashboard, open-count and reason-posting calls.
     */
    private val apiService: DashboardService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(DashboardService::class.java)
    }

    private val authorizedServiceV2: DashboardService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(DashboardService::class.java)
    }

    private val apiServiceWithCache: DashboardService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache()
            .create(DashboardService::class.java)
    }

    fun fetchDashboard(): Single<DashboardApiResponse> =
        apiService.getDashboard()

    /**
     * Wrapped in Response so the caller can see the HTTP status as well as the body.
     */
    fun fetchDashboardForOpen(openCount: Int, dashboardRefresh: Boolean): Single<Response<FabContainer>> =
        apiService.getDashboardOptions(openCount, dashboardRefresh)

    fun fetchCgmPredictedGraph(): Single<CgmPredictedGraphData> =
        authorizedServiceV2.getCgmGraph()

    /**
     * Served through the caching adapter. DashboardRepository also limits how often this call is
     * made.
     */
    fun fetchSocialProofing(): Single<SocialDataResponse> =
        apiServiceWithCache.getSocialData()

    fun postReasonFeedback(reasonPostResponse: PersistentEventRecord): Single<Response<JsonElement>> =
        apiService.postJsonStore(reasonPostResponse)
}
