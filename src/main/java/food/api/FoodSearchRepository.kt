/*
 * Exposes food search through a FoodSearchApi service created on first use from the authorized
 * Retrofit adapter and reused afterwards. The call's Single is returned untouched.
 */
package food.api

import com.obvivio.base.utils.BaseApiUtils
import ralvavia.data.model.SwapFoodSearchResult
import io.reactivex.Single
import retrofit2.Response
import retrofit2.create

internal object FoodSearchRepository {
    private val apiLazy = lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create<FoodSearchApi>() }
    private val api: FoodSearchApi get() = apiLazy.value

    fun searchFoods(query: String, mealTypeString: String, isDiy: Boolean): Single<Response<List<SwapFoodSearchResult>>> {
        return api.searchFoods(query, mealTypeString, isDiy)
    }
}
