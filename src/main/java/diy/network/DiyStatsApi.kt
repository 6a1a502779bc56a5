package diy.network

import app.buddy.BuddyStatsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The habit buddy's stats endpoint (RetrofitInsightApi): the matched buddy's name and picture for a day. Written from
 * its caller; the path is taken from the feature's names (the tree names no path for it), beside DiyInviteApi's.
 */
interface DiyStatsApi {
    @GET("diy/habit_buddy/buddy_stats/")
    fun fetchUserStats(@Query("date") date: String): Single<BuddyStatsResponse>
}
