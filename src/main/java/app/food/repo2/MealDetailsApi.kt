package app.food.repo2

import io.reactivex.Single
import retrofit2.Response
import app.diet.plan.MealDetailResponse

/** Fetches the detail response for a meal. */
interface MealDetailsApi {
	/**
	 * The whole Response is returned, so callers must check success and the body themselves.
	 */
	fun fetchMealDetails(mealId: Long, isUserMeal: Boolean, forced: Boolean): Single<Response<MealDetailResponse>>
}
