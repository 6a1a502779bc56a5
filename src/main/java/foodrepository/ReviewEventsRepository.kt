package foodrepository

import food.model.FoodDetailResponse
import retrofit2.Response

/**
 * The food search helper as the Koin graph binds it (FoodSearchUtils): the food details lookup
 * that the snap review reads.
 */
interface ReviewEventsRepository {
    /** The food's details with its measures; foodNameId picks a name variant when known. */
    suspend fun fetchFoodDetails(foodId: Long, foodName: String, foodNameId: Long?): Response<FoodDetailResponse>
}
