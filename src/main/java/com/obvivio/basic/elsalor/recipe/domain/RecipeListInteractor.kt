/*
 * Returns one category's recipe page as a Retrofit Response. When the category is cached and
 * refresh is not forced, the cached body is wrapped with Response.success. Otherwise the page is
 * fetched and its body cached.
 */
package com.obvivio.basic.elsalor.recipe.domain

import android.content.Context
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.elsalor.recipe.data.RecipeApi
import io.reactivex.Single
import qo.RecipeListResponse
import retrofit2.Response
import ro.RecipeCache
import so.RecipeListSource

class RecipeListInteractor(private val context: Context) : RecipeListSource {

    private val recipeCache = RecipeCache(context)

    override fun getRecipes(categoryId: String, availableCount: Int, forced: Boolean): Single<Response<RecipeListResponse>> {
        // The cache is keyed by categoryId alone, so a cached page is served whatever
        // availableCount is.
        if (recipeCache.hasCategory(categoryId) && !forced) {
            return Single.fromCallable { Response.success(recipeCache.getCategoryResponse(categoryId)) }
        }
        // availableCount is sent as the pageNum argument.
        return RecipeApi.getRecipesByCategory(categoryId, availableCount).map { response ->
            val data = response.body()
            if (!response.isSuccessful || data == null) {
                throw Exception(ResponseErrorUtils.formatError(response, ResponseErrorUtils.parseError(response)))
            }
            recipeCache.cacheCategory(categoryId, data)
            response
        }
    }
}
