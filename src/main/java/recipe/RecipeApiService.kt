/*
 * Retrofit interface for three recipe GET endpoints. Each returns an RxJava Single wrapping the
 * Retrofit Response, so callers can check the HTTP status.
 */
package recipe

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RecipeApiService {
    /**
     * Retrofit leaves out null query values, so both filters are optional.
     */
    @GET("diy/recipe/categories")
    fun fetchRecipeCategories(
        @Query("category_id") categoryId: String?,
        @Query("page_num") pageNum: Int?
    ): Single<Response<RecipeCategoriesResponse>>

    @GET("diy/food_search/es-global-foods/")
    fun searchFoods(
        @Query("search_term") query: String,
        @Query("has_diy_recipe") isRecipe: Boolean = false
    ): Single<Response<List<RecipeSearchResponse>>>

    @GET("diy/recipe/{id}/")
    fun fetchRecipeDetail(@Path("id") id: String): Single<Response<RecipeDetailResponse>>
}
