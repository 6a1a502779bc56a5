/*
 * Sends analytics data for one hour slot through a Retrofit AnalyticsService that is built lazily,
 * against a staging host on dev builds and a production host otherwise.
 */
package com.obvivio.base.hme_s3_analytics.remote.data

import analyticsapi.AnalyticsService
import com.obvivio.basic.norrelia.data.model.AnalyticsData
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.DeviceInfoUtils
import io.reactivex.Completable

object HmeS3AnalyticsApi {
    private val apiService: Lazy<AnalyticsService> = lazy {
        val baseUrl = if (DeviceInfoUtils.isDevApk())"https://analytics.staging.example/"
        else "https://analytics.example/"

        BaseApiUtils.getAuthorizedRetrofitAdapter(baseUrl)
            .create(AnalyticsService::class.java)
    }

    /**
     * Reading this property builds the service on the first upload, once per process.
     */
    private val getApiService: AnalyticsService by apiService

    fun uploadAnalytics(year: Int, month: Int, day: Int, hour: Int, data: AnalyticsData): Completable {
        return getApiService.uploadAnalytics(year, month, day, hour, data)
    }
}
