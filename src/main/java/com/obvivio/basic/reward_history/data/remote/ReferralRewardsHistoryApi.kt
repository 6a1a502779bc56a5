package com.obvivio.basic.reward_history.data.remote

import app.referral2.ReferralRewardsHistoryModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The referral rewards history, a page at a time from the offset; the banner and header come
 * only with the first page (is_loaded false).
 */
interface ReferralRewardsHistoryApi {

    @GET("/api/v6/referrals/rewards-history")
    fun getRewardsHistory(
        @Query("offset") offset: Int,
        @Query("is_loaded") isLoaded: Boolean
    ): Single<ReferralRewardsHistoryModel>
}
