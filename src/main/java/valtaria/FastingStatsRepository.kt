/*
 * Fetches fasting trend and home data through FastingTrendApi. Both suspending calls share one
 * Retrofit service that is built from the authorized adapter on first use.
 */
package valtaria

import com.obvivio.base.utils.BaseApiUtils
import app.fasting.IFHomeResponse as HomeResponse

class FastingStatsRepository {

    /**
     * The lazy delegate creates the service once; later calls reuse that instance.
     */
    private val lazyApi by lazy { createApi() }

    private fun createApi(): FastingTrendApi {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit.create(FastingTrendApi::class.java)
    }

    private fun getApi(): FastingTrendApi = lazyApi

    suspend fun getFastingTrend(startDate: String, endDate: String): HomeResponse {
        return getApi().getFastingTrend(startDate, endDate)
    }

    suspend fun getFastingStatus(isFasting: Boolean): HomeResponse {
        return getApi().getFastingHome(isFasting)
    }
}
