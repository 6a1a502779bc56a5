/*
 * Builds lists of swap options for a food, either from recommendations or from a text search.
 * Recommendations are first read from SwapOptionsPreference and are fetched only when nothing is
 * saved for that food and meal; a successful fetch is then saved back. Unsuccessful responses and
 * missing bodies become empty lists, while a failed Single still reaches the subscriber as an
 * error.
 */
package com.obvivio.ralvavia.domain

import com.obvivio.ralvavia.data.api.DiySwapFoodApi
import com.obvivio.ralvavia.data.api.DiySwapFoodSearchApi
import com.obvivio.ralvavia.data.persistence.SwapOptionsPreference
import io.reactivex.Single
import model.SwapFoodOption
import repository.SwapFoodOptionsRepository

class SwapFoodOptionsInteractor : SwapFoodOptionsRepository {
    private fun emptyOptions() = emptyList<SwapFoodOption>()

    override fun getFoodSwapOptions(
        foodId: Long,
        mealId: Long,
        limit: Int,
        availableCount: Int,
        likedFoodIds: List<Long>
    ): Single<List<SwapFoodOption>> {
        val pref = SwapOptionsPreference()
        // Cached options are served without hitting the network
        val savedOptions = pref.getSavedOptions(foodId, mealId)
        // An empty saved list counts as a miss, so a fetch that produced no options is retried on
        // the next call rather than served from the cache.
        if (savedOptions.isNotEmpty()) {
            return Single.just(savedOptions)
        }
        return DiySwapFoodApi.getSwapRecommendations(foodId, mealId, limit, availableCount)
            .map { response ->
                if (!response.isSuccessful) {
                    return@map emptyList<SwapFoodOption>()
                }

                val recommendationResponse = response.body() ?: return@map emptyList<SwapFoodOption>()

                val recommendations = recommendationResponse.recommendations ?: return@map emptyList<SwapFoodOption>()

                val options = mutableListOf<SwapFoodOption>()
                // Each map entry becomes one option with its key and value, marked liked when the
                // key appears in likedFoodIds; for example, key 42 with likedFoodIds [42, 7] gives
                // isLiked true.
                recommendations.forEach { entry ->
                    options.add(
                        SwapFoodOption(
                            entry.key, entry.value, likedFoodIds.contains(entry.key)
                        )
                    )
                }
                pref.saveOptions(foodId, mealId, options)
                return@map options
            }
    }

    override fun searchFoodSwapOptions(
        query: String,
        mealTypeString: String,
        countryCode: String
    ): Single<List<SwapFoodOption>> {
        return DiySwapFoodSearchApi.searchFoods(query, mealTypeString, countryCode)
            .map { response ->
                if (!response.isSuccessful) {
                    return@map emptyOptions()
                }

                val searchResult = response.body() ?: return@map emptyOptions()

                // Search results are not saved and are always marked not liked.
                val options = ArrayList<SwapFoodOption>(searchResult.size)
                searchResult.forEach { result ->
                    options.add(SwapFoodOption(result.foodId, result.foodName, isLiked = false, result.imageUrl))
                }

                return@map options
            }
    }
}
