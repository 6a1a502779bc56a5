/*
 * Fetches food search results and categories through a FoodApiService created once per instance
 * from the authorized Retrofit adapter. The companion keeps one shared instance.
 */
package app.foodsearch

import app.foodapi.FoodApiService
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

class FoodSearchRepository {
    private val foodApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
            FoodApiService::class.java
        )

    /**
     * Every filter defaults to null, and the raw response is handed to extractResults through y.
     */
    fun searchFoods(query: String? = null, levels: String? = null, categories: String? = null): Single<List<SearchResult?>?> {
        return foodApiService.search(query, levels, categories)
            .y { obj: Response<SearchResponse> -> this.extractResults(obj) }
    }

    private fun extractResults(response: Response<SearchResponse>): List<SearchResult> {
        val data = response.body()
        // A null body or a non-2xx status gives an empty list; for example, a 404 reply yields []
        // instead of results.
        return if (data == null || !response.isSuccessful) {
            emptyList()
        } else {
            data.results
        }
    }

    fun fetchCategories(): Single<Response<CategoriesResponse>> {
        // The raw Response comes back unchanged, so callers check the status and body themselves.
        return foodApiService.categories
    }

    companion object {
        private var instance: FoodSearchRepository? = null

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        fun getInstance(): FoodSearchRepository {
            var repository = instance
            if (repository == null) {
                repository = FoodSearchRepository()
                instance = repository
            }
            return repository
        }
    }
}
