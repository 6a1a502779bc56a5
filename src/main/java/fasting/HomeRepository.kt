/*
 * Forwards fasting status requests and date-range trend requests to FastingStatsRepository and
 * returns its HomeResponse unchanged; both are suspend calls that must run in a coroutine.
 */
package fasting

import app.fasting.IFHomeResponse as HomeResponse
import valtaria.FastingStatsRepository

class HomeRepository(private val homeApi: FastingStatsRepository) {

    suspend fun getFastingStatus(isFasting: Boolean): HomeResponse {
        return homeApi.getFastingStatus(isFasting)
    }

    suspend fun getFastingTrend(startDate: String, endDate: String): HomeResponse {
        return homeApi.getFastingTrend(startDate, endDate)
    }

}
