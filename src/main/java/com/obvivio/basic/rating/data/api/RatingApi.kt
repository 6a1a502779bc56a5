/*
 * Forwards rating submissions to Retrofit-created StatusModels services and returns the call types
 * those service methods declare. The two services share one interface but come from different
 * authorized adapters. submitRatings goes through the V2 adapter, and the other four methods use
 * the first adapter.
 */
package com.obvivio.basic.rating.data.api

import androidx.compose.runtime.internal.StabilityInferred
import api.StatusModels
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.z_2
import models.DietPlanRepository
import models.EventUtils
import models.FaDataGroup
import models.RatingDetailsPostData
import models.WaterEntry
import retrofit2.Call

@StabilityInferred(parameters = 0)
class RatingApi {

    /**
     * Built on first access by the lazy delegate and reused after that; Kotlin's default lazy is
     * synchronized.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    private val apiServiceV2 by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(StatusModels::class.java)
    }

    /**
     * This is the only method routed through the V2 adapter.
     */
    fun submitRatings(map: Map<String, String>): z_2<FaDataGroup> {
        return apiServiceV2.submitRatings(map)
    }

    /**
     * Returns a Retrofit Call that has not been run yet, so the caller must execute or enqueue it.
     */
    fun submitRatingRequest(data: DietPlanRepository): Call<Void> {
        return apiService.submitRatingRequest(data)
    }

    fun submitRatingData(data: EventUtils): Completable {
        return apiService.submitRatingData(data)
    }

    fun submitRatingPostData(postData: WaterEntry): Completable {
        return apiService.submitRatingPostData(postData)
    }

    fun submitRatingDetails(postData: RatingDetailsPostData): Completable {
        return apiService.submitRatingDetails(postData)
    }
}
