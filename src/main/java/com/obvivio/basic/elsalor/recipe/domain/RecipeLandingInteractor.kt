/*
 * Builds the landing list of recipe summaries. It is empty when the recipes preference is off,
 * comes from the cache when present and not forced, and is otherwise fetched, filtered, sorted and
 * cached.
 */
package com.obvivio.basic.elsalor.recipe.domain

import android.content.Context
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.elsalor.recipe.data.RecipeApi
import com.obvivio.fa.FaPreference
import io.reactivex.Single
import qo.RecipeSummary
import ro.RecipeCache
import so.RecipeLandingSource

class RecipeLandingInteractor(
    private val context: Context
) : RecipeLandingSource {

    private val recipeCache = RecipeCache(context)

    override fun getRecipes(forced: Boolean): Single<List<RecipeSummary>> {
        if (!isLandingEnabled()) {
            // The preference is checked before the cache, so a disabled flag hides cached recipes
            // too.
            return Single.defer { Single.just(emptyList()) }
        }
        if (recipeCache.hasLandingRecipes() && !forced) {
            return Single.fromCallable { recipeCache.getLandingRecipes() }
        }
        return RecipeApi.getRecipesByCategory().map { response ->
            val data = response.body()
            if (!response.isSuccessful || data == null) {
                throw Exception(ResponseErrorUtils.formatError(response, ResponseErrorUtils.parseError(response)))
            }
            // Summaries with null or empty items are dropped, and the rest are ordered by
            // sortOrder. A null recipes list gives an empty list.
            val list = data.recipes?.filter { !it.items.isNullOrEmpty() }
                ?.sortedWith(RecipeSummaryComparator())
                .orEmpty()
            // The whole response is cached, not the filtered list.
            recipeCache.cacheLanding(data)
            list
        }
    }

    fun isLandingEnabled() = FaPreference.getInstance().isRecipesEnabled
}
