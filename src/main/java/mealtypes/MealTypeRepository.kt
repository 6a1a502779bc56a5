/*
 * Fetches meal plan screen data through an authorized Retrofit adapter, passing both nullable meal
 * type arguments through unchanged.
 */
package mealtypes

import com.obvivio.base.utils.BaseApiUtils
import lanletor.LanleTorApi
import lanletor.items.MoreAndInsightsResponse
import io.reactivex.Single

class MealTypeRepository: MealTypeSource {
    /**
     * Kotlin lazy defaults to synchronized initialization, so the client is built once on first
     * use and then reused.
     */
    private val api = lazy { createApi() }

    private fun createApi(): LanleTorApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(LanleTorApi::class.java)
    }

    private fun getApi(): LanleTorApi {
        return api.value
    }

    override fun fetchMealPlan(mealTypeChar: String?, nextMealTypeChar: String?): Single<MoreAndInsightsResponse> {
        return getApi().getScreenConfig(mealTypeChar, nextMealTypeChar)
    }
}
