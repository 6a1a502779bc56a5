/*
 * Forwards insight fetches and feedback posts to RiaInsightService and returns the service's Rx
 * Single and Completable unchanged.
 */
package com.obvivio.riainsights.data

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import model.ApiResponse
import com.obvivio.riainsights.data.RiaInsightService

object RiaInsightApi {

    /**
     * Created on first use from the authorized V2 Retrofit adapter, then reused by both calls.
     */
    private val apiServiceV2 by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(RiaInsightService::class.java)
    }

    fun fetchInsights(mealTypeChar: String?, date: String, forced: Boolean): Single<ApiResponse> {
        return apiServiceV2.getInsights(mealTypeChar, date, forced)
    }

    fun submitFeedback(feedback: JsonObject): Completable {
        return apiServiceV2.postFeedback(feedback)
    }
}
