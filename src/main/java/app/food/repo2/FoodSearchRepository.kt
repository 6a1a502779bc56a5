package app.food.repo2

import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import app.diet.plan.FoodImageState

/** Searches foods for a given query and meal, resolving liked-food flags and image URLs. */
interface FoodSearchRepository {
	/**
	 * A null mealType is resolved from the current time of day; a null likedFoodIds marks every
	 * result as not liked.
	 */
	fun searchFoods(query: String, mealType: MealType?, likedFoodIds: LongArray?): Single<List<FoodImageState>>
}
