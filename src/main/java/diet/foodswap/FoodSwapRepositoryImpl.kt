/*
 * Supplies food swap options and food search results as RxJava Singles. Swap options are first
 * read from a preference cache keyed by food id and meal id. Only on a cache miss is the swap API
 * called: each returned id-to-name entry becomes an item marked liked when its id is in the liked
 * list, and the list is saved back to the cache. Search maps the API results into items that are
 * never marked liked. Unsuccessful responses and missing bodies become empty lists.
 */
package diet.foodswap

import com.obvivio.ralvavia.data.persistence.SwapOptionsPreference
import food.api.DiyFoodApi
import food.api.FoodSearchRepository as FoodSearchApi
import ralvavia.data.model.FoodItem2 as FoodItemSwap
import io.reactivex.Single

/**
 * Implementation of FoodSwapRepository.
 * Handles data operations for food swap functionality.
 */
class FoodSwapRepositoryImpl : FoodSwapRepository {

    private fun emptySwapOptions(): List<FoodItemSwap> = emptyList()

    override fun getSwapOptions(
        foodId: Long,
        mealId: Long,
        limit: Int,
        availableCount: Int,
        likedFoodIds: List<Long>
    ): Single<List<FoodItemSwap>> {
        val swapOptionsPreference = SwapOptionsPreference()
        val cachedOptions = swapOptionsPreference.getSwapOptions(foodId, mealId)

        // An empty cached list counts as a miss, so a food with no options makes a network call on
        // every request.
        if (cachedOptions.isNotEmpty()) {
            return Single.just(cachedOptions)
        }

        // The cache write happens inside map, so it runs only when the Single is subscribed and
        // the response succeeds with option data.
        return DiyFoodApi
            .getSwapFoodOptions(foodId, mealId, limit, availableCount)
            .map { response ->
                if (response.isSuccessful) {
                    val foodOptionsResponse = response.body()
                    val options = foodOptionsResponse?.foodDetails
                    if (options != null) {
                        // For example, foodDetails {12 to "Oats", 40 to "Rice"} with likedFoodIds
                        // [40] gives Oats with isLiked false and Rice with isLiked true.
                        val swapOptions = options.entries.map { entry ->
                            val isLiked = likedFoodIds.contains(entry.key)
                            FoodItemSwap(
                                foodId = entry.key,
                                foodName = entry.value,
                                isLiked = isLiked
                            )
                        }
                        swapOptionsPreference.saveSwapOptions(foodId, mealId, swapOptions)
                        return@map swapOptions
                    }
                }
                // Reached on an unsuccessful response or a null body or foodDetails; nothing is
                // cached in these cases.
                emptyList()
            }
    }

    override fun searchFoods(
        query: String,
        mealTypeString: String,
        countryCode: String
    ): Single<List<FoodItemSwap>> {
        return FoodSearchApi
            .searchFoods(query, mealTypeString, true)
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    // The non-null assertion relies on the null check above. Unlike swap options,
                    // search items also carry foodNameId.
                    response.body()!!.map { foodItem ->
                        FoodItemSwap(
                            foodId = foodItem.foodId,
                            foodName = foodItem.foodName,
                            isLiked = false,
                            foodNameId = foodItem.foodNameId
                        )
                    }
                } else {
                    emptySwapOptions()
                }
            }
    }
}
