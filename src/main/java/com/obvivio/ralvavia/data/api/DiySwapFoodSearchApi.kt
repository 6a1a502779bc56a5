/*
 * Forwards a food search query, meal type and country code to a service built lazily from the V2
 * authorized Retrofit adapter, returning the raw Response in a Single.
 */
package com.obvivio.ralvavia.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import model.SwapSearchResult
import retrofit2.Response

object DiySwapFoodSearchApi {
    private val foodSearchApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(DiySwapFoodSearchService::class.java)
    }

    fun searchFoods(
        query: String,
        mealTypeString: String,
        countryCode: String
    ): Single<Response<List<SwapSearchResult>>> {
        return foodSearchApiService.searchFoods(query, mealTypeString, countryCode)
    }
}
