package diet.foodswap

import ralvavia.data.model.FoodItem2 as FoodItemSwap
import io.reactivex.Single

/**
 * Repository interface for Food Swap operations.
 */
interface FoodSwapRepository {

    /**
     * Fetches swap options for a given food item.
     *
     * @param foodId The ID of the food to swap
     * @param mealId The ID of the meal containing the food
     * @param likedFoodIds List of food IDs that were previously liked
     * @return emission of the list of FoodItemSwap options
     */
    fun getSwapOptions(
        foodId: Long,
        mealId: Long,
        limit: Int,
        availableCount: Int,
        likedFoodIds: List<Long>
    ): Single<List<FoodItemSwap>>

    /**
     * Searches for foods based on query text.
     *
     * @param query Search query text
     * @param mealTypeString The type of meal as a string
     * @return emission of the list of FoodItemSwap results
     */
    fun searchFoods(
        query: String,
        mealTypeString: String,
        countryCode: String
    ): Single<List<FoodItemSwap>>
}
