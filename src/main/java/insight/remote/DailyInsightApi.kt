package insight.remote

import app.buddy.BuddyStatsResponse
import io.reactivex.Single as b0_2

/**
 * Defines the contract for fetching user statistics.
 */
interface DailyInsightApi {
    /**
     * The date string is passed through unchanged to the stats request.
     */
    fun fetchInsight(date: String): b0_2<BuddyStatsResponse>
}
