/*
 * Contract for loading an insights response for one meal type and date, as an Rx Single.
 */
package app.cyvidex

import com.obvivio.riainsights.mealtype.MealType
import app.cards.RiaInsightResponseV3 as RiaInsightResponse
import io.reactivex.Single

interface CyviDexRepository {
    fun fetchCyviDex(mealType: MealType, date: String, forced: Boolean): Single<RiaInsightResponse>
}
