/*
 * Returns meal details as a Single of a Retrofit Response. The cached meal is served unless the
 * call is forced, the entry is stale, or no meal is cached. Otherwise the user-meal or general
 * meal endpoint is called, and only successful non-null bodies are cached.
 */
package com.obvivio.basic.norrelia.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import app.diet.plan.MealDetailResponse
import dietsources.MealDetailsSource
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 0)
class MealsDetailsInteractor : MealDetailsSource {

    /**
     * Lazy, so the preference instance is fetched on first use.
     */
    private val featurePreference by lazy { DiyFeaturePreference.getInstance() }

    override fun getMealDetails(
        id: Long,
        isUserMeal: Boolean,
        forced: Boolean
    ): Single<Response<MealDetailResponse>> {
        val cachedMeal = featurePreference.getMeal(id)
        if (featurePreference.isMealStale(id) || forced || cachedMeal == null) {
            val originalSingle = if (isUserMeal) {
                DiyMealsApi.getUserMealById(id)
            } else {
                DiyMealsApi.getMealById(id)
            }

            // Unsuccessful responses pass through unchanged and leave the cache as it was.
            return originalSingle.map {
                if (it.isSuccessful && it.body() != null) {
                    featurePreference.saveMeal(id, it.body())
                    it
                } else
                    it
            }
        } else {
            // The cached meal is wrapped in a successful Response, so callers handle both paths
            // the same way.
            return Single.fromCallable { Response.success(cachedMeal) }
        }
    }
}
