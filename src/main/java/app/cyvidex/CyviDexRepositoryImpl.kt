/*
 * Adapts a meal-type request to InsightsRepository's page fetch, passing the date and forced flag
 * through unchanged and returning its Single.
 */
package app.cyvidex

import com.obvivio.riainsights.mealtype.MealType
import app.insights.data.InsightsRepository
import app.cards.RiaInsightResponseV3 as RiaInsightResponse
import io.reactivex.Single

class CyviDexRepositoryImpl : CyviDexRepository {
    override fun fetchCyviDex(
        mealType: MealType,
        date: String,
        forced: Boolean
    ): Single<RiaInsightResponse> {
        // ALL_MEALS maps to a null meal filter; any other type is sent as its single meal-type
        // character.
        val mealTypeString = if (mealType == MealType.ALL_MEALS) null else mealType.mealTypeChar
        return InsightsRepository.fetchInsightsPage(mealTypeString, date, forced)
    }
}
