/*
 * Wraps one lazily created, authorized Retrofit service and forwards each recipe request to it.
 * Each call returns the raw Response inside a Single, so callers do their own status and body
 * checks.
 */
package com.obvivio.basic.elsalor.recipe.data

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import recipe.RecipeDetailResponse
import qo.RecipeListResponse
import qo.RecipeResponse
import retrofit2.Response

object RecipeApi {

    /**
     * Built on first use only. Kotlin's default lazy mode synchronizes that first creation, so
     * concurrent callers share one service.
     */
    private val apiServiceLazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    private fun getApiService() = apiServiceLazy.value

    /**
     * Both arguments default to null, which is how RecipeLandingInteractor calls it.
     */
    fun getRecipesByCategory(categoryId: String? = null, pageNum: Int? = null): Single<Response<RecipeListResponse>> {
        return getApiService().getRecipesByCategory(categoryId, pageNum)
    }

    fun getRecipeDetail(id: String): Single<Response<RecipeDetailResponse>> {
        return getApiService().getRecipeDetail(id)
    }

    fun searchRecipes(query: String): Single<Response<List<RecipeResponse>>> {
        return getApiService().searchRecipes(query)
    }
}
