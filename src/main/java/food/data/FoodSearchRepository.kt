/*
 * Routes food search and detail requests to three Retrofit services built from different
 * authorized adapters, each created lazily on first use and then reused. Searches with meal type
 * and country, and plain detail lookups, go through the V2 adapter; getFoodDetailsV3 uses the V3
 * adapter; searchFoodsRx uses the base adapter.
 */
package food.data

import com.obvivio.base.utils.BaseApiUtils
import food.model.FoodDetailResponse
import food.model.NetworkSearchResult
import io.reactivex.Single
import io.reactivex.Observable
import retrofit2.Response

object FoodSearchRepository {

    private val service by lazy {
        createService()
    }

    private val serviceV2 by lazy {
        createServiceV2()
    }

    private val serviceV3 by lazy {
        createServiceV3()
    }

    private fun createService() : FoodApi2 {
        val retrofit2 = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit2.create(FoodApi2::class.java)
    }

    private fun createServiceV3() : FoodApi2 {
        val retrofit2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
        return retrofit2.create(FoodApi2::class.java)
    }

    private fun createServiceV2() : FoodApi2 {
        val retrofit2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
        return retrofit2.create(FoodApi2::class.java)
    }

    /**
     * Same endpoint as getFoodDetails, sent through the V3 adapter instead of V2.
     */
    fun getFoodDetailsV3(foodId: Long): Single<Response<FoodDetailResponse?>> = serviceV3.getFoodDetails(foodId)

    fun searchFoods(query: String, mealTypeString: String, countryCode: String): Single<Response<List<NetworkSearchResult?>?>> {
        // The result limit is fixed at 30, as it also is in searchFoodsRx.
        return serviceV2.searchFoods(30, query, mealTypeString, countryCode)
    }

    fun getFoodDetails(foodId: Long) : Single<Response<FoodDetailResponse?>> {
        return serviceV2.getFoodDetails(foodId)
    }

    /**
     * Only this call uses the base adapter, and it sends no meal type or country code.
     */
    fun searchFoodsRx(query: String): Observable<Response<List<NetworkSearchResult?>?>> = service.searchFoodsRx(30, query)

}
