/*
 * Serves meal details cache-first from DiyFeaturePreference, which is created lazily on first use.
 * Successful network bodies are written back to that store, keyed by meal id.
 */
package app.food.repo2

import app.diet.api.MealApiRepository
import app.diet.plan.MealDetailResponse
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import io.reactivex.Single
import retrofit2.Response

class MealDetailRepository : MealDetailsApi {

    private val preference: DiyFeaturePreference by lazy { DiyFeaturePreference.instance }

    override fun fetchMealDetails(
        mealId: Long,
        isUserMeal: Boolean,
        forced: Boolean
    ): Single<Response<MealDetailResponse>> {
        val cachedMealDetail = preference.getMealDetails(mealId)
        // The cached copy is served unless a sync is due, the call is forced or nothing is cached
        val forceFetch = preference.canSyncMealDetails(mealId) || forced || cachedMealDetail == null

        return if (forceFetch) {
            // User meals and other meals use different endpoints; both results pass through
            // cacheMealResponse.
            val mealDetailResponse = if (isUserMeal) {
                MealApiRepository.getUserMealDetail(mealId)
            } else {
                MealApiRepository.getMealById(mealId)
            }
            mealDetailResponse.map { cacheMealResponse(mealId, it) }
        } else {
            // Wrapping the cached body in Response.success lets callers treat both paths alike.
            Single.fromCallable {
                Response.success(cachedMealDetail)
            }
        }
    }

    private fun cacheMealResponse(
        mealId: Long,
        response: Response<MealDetailResponse>
    ): Response<MealDetailResponse> {
        val mealDetailResponse = response.body()
        // Failed or bodiless responses pass through unchanged and leave any existing cache entry
        // in place.
        if (!response.isSuccessful || mealDetailResponse == null) return response
        preference.setMealDetails(mealId, mealDetailResponse)

        return response // Return the original response
    }
}
