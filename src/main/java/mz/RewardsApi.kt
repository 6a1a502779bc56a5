package mz

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import rewardsapi.CruiserResponse
import rewardsapi.RewardStateRequest
import rewardsapi.ValidateRewardRequest
import rewardsapi.ValidateRewardResponse

/**
 * The cruiser rewards REST calls of RewardsRepo: the rewards list (its query carries the
 * pagination/sync token), a reward's state change, and the check that a reward may be redeemed.
 * No path names them in the tree; these are the project's own.
 */
interface RewardsApi {

    @GET("rewards/cruiser/")
    fun getRewards(@QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Single<CruiserResponse>

    @POST("rewards/cruiser/{reward_id}/state/")
    fun updateRewardStatus(
        @Path("reward_id") rewardId: String,
        @Body rewardStatus: RewardStateRequest
    ): Single<RewardStateRequest>

    @POST("rewards/cruiser/{reward_id}/validate/")
    fun validateRedeem(
        @Path("reward_id") rewardId: String,
        @Body request: ValidateRewardRequest
    ): Single<ValidateRewardResponse>
}
