/*
 * Singleton that forwards each call to RecipeApiService. The service is built on first use from
 * the authorized Retrofit adapter.
 */
package recipe

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object RecipeRepository {
    /**
     * Kotlin's default lazy is synchronized, so the service is created once even if several
     * threads call at the same time.
     */
    private val apiServiceLazy = lazy { createApiService() }

    private fun createApiService() = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RecipeApiService::class.java)

    private val apiService: RecipeApiService
        get() = apiServiceLazy.value

    fun fetchRecipeCategories(categoryId: String? = null, pageNum: Int? = null): Single<Response<RecipeCategoriesResponse>> = apiService.fetchRecipeCategories(categoryId, pageNum)

    fun fetchRecipeDetail(id: String): Single<Response<RecipeDetailResponse>> = apiService.fetchRecipeDetail(id)

    /**
     * Relies on the interface's default argument, so has_diy_recipe is always sent as false.
     */
    fun searchFoods(query: String): Single<Response<List<RecipeSearchResponse>>> = apiService.searchFoods(query)
}
