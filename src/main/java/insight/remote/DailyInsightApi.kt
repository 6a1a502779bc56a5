package insight.remote

import app.buddy.BuddyStatsResponse
import io.reactivex.Single

/**
 * Defines the contract for fetching user statistics.
 */
interface DailyInsightApi {
    /**
     * The date string is passed through unchanged to the stats request.
     */
    fun fetchInsight(date: String): Single<BuddyStatsResponse>
}
