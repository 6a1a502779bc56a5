/*
 * Supplies one recipe's detail, reading from RecipeCache when an entry exists and refresh is not
 * forced. Otherwise it fetches the detail, fills in blank ingredient fields, caches the finished
 * body and wraps it in a Resource.
 */
package com.obvivio.basic.elsalor.recipe.domain

import android.content.Context
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.elsalor.recipe.data.RecipeApi
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single
import lk.ItemCallbacks
import recipe.RecipeDetailResponse
import ro.RecipeCache
import so.RecipeDetailSource

class RecipeDetailInteractor(
    private val context: Context
) : RecipeDetailSource {

    private val recipeCache = RecipeCache(context)

    override fun getRecipeDetail(forced: Boolean, id: String): Single<Resource<RecipeDetailResponse>> {
        if (recipeCache.hasRecipeDetail(id) && !forced) {
            // fromCallable postpones the cache read until subscription and turns a thrown
            // exception into an error on the Single.
            return Single.fromCallable { Resource(recipeCache.getRecipeDetail(id)) }
        }
        return RecipeApi.getRecipeDetail(id).map {
            val data = it.body()
            // A failed status or a missing body becomes an error on the Single, so nothing is
            // cached for that id.
            if (!it.isSuccessful || it.body() == null || data == null) {
                throw Exception(ResponseErrorUtils.formatError(it, ResponseErrorUtils.parseError(it)))
            }
            // Ingredients are changed in place before caching, so later cache hits already carry
            // the filled-in text.
            data.detail?.ingredients?.forEach { ingredient ->
                if (ingredient.unit.isNullOrBlank()) {
                    val unit = ItemCallbacks.unitLabel(ingredient.unitCode)
                    // The unit field holds the rounded quantity followed by a space and the label
                    // looked up from unitCode.
                    ingredient.unit = "${ObvivioUtils.ceilRoundToDoubleDecimal(ingredient.quantity)} $unit"
                }
                if (ingredient.name.isNullOrBlank()) {
                    val foodItem = FoodNameDatabaseHelper.getFoodItemById(ingredient.foodId)
                    if (foodItem != null) {
                        ingredient.name = foodItem.foodName
                    } else {
                        // An unknown foodId is only logged. The name stays blank and the other
                        // ingredients are still processed.
                        ErrorLogger.log(Exception("${ingredient.foodId} missing in db"))
                    }
                }
            }
            recipeCache.cacheRecipeDetail(id, data)
            Resource(data)
        }
    }
}
