/*
 * Declares the Retrofit endpoint that fetches referral reward history as an RxJava Single, paged
 * by offset.
 */
package referral.api

import app.referral2.ReferralRewardsHistoryModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ReferralHistoryApi {

    @GET("referral/history")
    fun getReferralHistory(
            @Query("offset") offset: Int,
            @Query("only_history_info") fetchHeaderInfoOnly: Boolean,
    ): Single<ReferralRewardsHistoryModel>
}
