/*
 * A singleton that builds InsightsApi from the authorized Retrofit adapter on first use and passes
 * page fetches and feedback posts to it unchanged.
 */
package app.insights.data

import app.cards.RiaInsightResponseV3 as RiaInsightResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single

object InsightsRepository {

    /**
     * by lazy creates the API once, with synchronized initialization by default, the first time it
     * is read through api.
     */
    private val apiService: InsightsApi by lazy { createApi() }

    fun fetchInsightsPage(
        mealTypeChar: String?,
        date: String,
        forced: Boolean
    ): Single<RiaInsightResponse> {
        return api.getInsightsPage(mealTypeChar, date, forced)
    }

    fun postFeedback(feedback: JsonElement): Completable {
        return api.postFeedback(feedback)
    }

    private fun createApi(): InsightsApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(InsightsApi::class.java)
    }

    private val api: InsightsApi
        get() = apiService
}
