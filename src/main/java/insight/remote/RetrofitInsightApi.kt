/*
 * Passes the requested date straight to the stats service and returns its Single unchanged, so the
 * caller handles subscription and threading.
 */
package insight.remote

import app.buddy.BuddyStatsResponse
import com.obvivio.base.utils.BaseApiUtils
import diy.network.DiyStatsApi
import io.reactivex.Single

/**
 * Implementation of [DailyInsightApi] backed by the authorized Retrofit adapter.
 */
class RetrofitInsightApi : DailyInsightApi {

    /**
     * The lazy delegate builds the service on the first fetch and reuses that one instance
     * afterwards.
     */
    private val api: DiyStatsApi by lazy {
        createDiyStatsApi()
    }

    private fun createDiyStatsApi(): DiyStatsApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        .create(DiyStatsApi::class.java)
    }

    override fun fetchInsight(date: String): Single<BuddyStatsResponse> {
        return api.fetchUserStats(date)
    }
}
