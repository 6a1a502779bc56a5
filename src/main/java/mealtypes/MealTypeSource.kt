/*
 * Abstraction for loading meal plan data as a single RxJava result, keyed by the current and next
 * meal type.
 */
package mealtypes

import lanletor.items.MoreAndInsightsResponse
import io.reactivex.Single

interface MealTypeSource {
    fun fetchMealPlan(mealTypeChar: String?, nextMealTypeChar: String?): Single<MoreAndInsightsResponse>
}
