/*
 * Retrofit endpoint that posts a map of trigger names to counts as the JSON body and returns the
 * matching growth trigger CTA.
 */
package app.api.growth

import app.growth3.GrowthTriggerCta
import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.Body
import retrofit2.http.POST

interface GrowthApi {

    companion object {
        fun getApi(): GrowthApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(GrowthApi::class.java)
        }
    }

    @POST("growth/trigger-cta/fetch")
    suspend fun fetchGrowthTriggerCtas(@Body triggerNamesAndCounts: Map<String, Int>): GrowthTriggerCta
}
