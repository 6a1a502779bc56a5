/*
 * Suspending contract for stats: a summary, overall or per-date stats that may be null,
 * eligibility, a refresh with a forced flag, sync and data checks, and clearing the cache.
 */
package stats.repository

import app.dashboard.snap.TalreLiaRemoteResponse
import app.food.api.FreemiumActivateResponse
import java.util.Calendar

interface StatsRepository {

    suspend fun getSummary(): FreemiumActivateResponse?

    suspend fun getStats(): TalreLiaRemoteResponse?

    suspend fun getStatsForDate(date: Calendar?): TalreLiaRemoteResponse?

    suspend fun isEligible(): Boolean

    suspend fun refreshStats(forced: Boolean)

    suspend fun isSyncing(): Boolean

    suspend fun hasData(): Boolean

    suspend fun clearCache()
}
