/*
 * Forwards food search and detail requests to three Retrofit services built from the V2, V1 and V3
 * authorized adapters, each created lazily on first call. Most calls use the V2 service, detail
 * lookups can also go to V3, and the limited search goes to V1.
 */
package com.obvivio.basic.foodsearch.data

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.ObvivioUtils
import foodsearchmodels.NetworkFoodSearchItem
import io.reactivex.q_2
import retrofit2.Response

@StabilityInferred(parameters = 0)
object FoodSearchApi {

    private val foodSearchApiService by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FoodSearchService::class.java) }
    private val foodSearchApiServiceV1 by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FoodSearchService::class.java) }
    private val foodSearchApiServiceV3 by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(FoodSearchService::class.java) }

    fun fetchFoodDetails(foodId: Long) = foodSearchApiService.fetchFoodDetails(foodId)

    fun fetchFoodDetailsV3(foodId: Long) = foodSearchApiServiceV3.fetchFoodDetails(foodId)

    fun searchFoods(query: String, mealTypeString: String, countryCode: String) = foodSearchApiService.getFoodSearchResult(query, mealTypeString, countryCode)

    /**
     * Sends a fixed limit of 30 along with the query.
     */
    fun searchFoodsV1(query: String) = foodSearchApiServiceV1
        .getFoodSearchResultWithLimit(
            30,
            query
        )

    fun searchFoodsWithFatSecret(query: String, mealTypeString: String, countryCode: String, isFatSecretEnabled: Boolean, dbVersion: String): q_2<Response<List<NetworkFoodSearchItem>>> {
        // Falls back to India when no country code is given
        val cCode = if (ObvivioUtils.isEmpty(countryCode)) "IN" else countryCode
        // With the flag on, the request adds true and the DB version; otherwise a separate
        // DB-version endpoint is called. Both paths get the same resolved code, so an empty
        // countryCode becomes IN on either.
        return if (isFatSecretEnabled) foodSearchApiService.getFoodSearchResultWithFatSecret(query, mealTypeString, cCode, true, dbVersion)
        else foodSearchApiService.getFoodSearchResultForDbVersion(query, mealTypeString, cCode, dbVersion)
    }
}
