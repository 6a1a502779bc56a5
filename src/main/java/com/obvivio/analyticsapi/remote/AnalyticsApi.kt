/*
 * Posts an analytics data group to the ingest endpoint through Retrofit and returns an RxJava
 * Single of the raw HTTP response, with the body left as untyped Gson JSON.
 */
package com.obvivio.analyticsapi.remote

import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import common.R
import io.reactivex.Single
import model.FaDataGroup
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class AnalyticsApi {

    fun postSearchAnalytics(
        searchAnalyticsPostBody: FaDataGroup
    ): Single<Response<JsonElement>> =
        apiService.ingest(searchAnalyticsPostBody)

    interface AnalyticsApiService {
        @POST("api/v2/dataingestor/ingest")
        fun ingest(
            @Body searchAnalyticsPostBody: FaDataGroup
        ): Single<Response<JsonElement>>
    }

    /**
     * Created on first use from an authorized adapter whose base path is read from a string
     * resource.
     */
    private val apiService: AnalyticsApiService by lazy {
        BaseApiUtils.getAuthorizedRetrofitAdapter(
            BaseApplication.instance.getString(R.string.et_analytics_api_base_path)
        ).create(
            AnalyticsApiService::class.java
        )
    }
}
