package rewardsrepo

import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.Flowable
import io.reactivex.Single
import rewardsapi.CruiserResponse
import rewardsapi.RewardStateRequest

/** The cruiser rewards repository that RewardsRepo implements and RewardsInteractor calls. */
interface RewardsRepository {
    fun getCacheKey(): String
    fun fetchRewards(queryMap: Map<String, Any>): Single<CruiserResponse>
    fun saveReward(cruiserReward: CruiserReward): Single<CruiserReward>
    fun clearCache()
    fun hasRewardsCached(): Boolean
    fun insertRewards(rewardList: List<CruiserReward>): Single<List<Long>>
    fun setToken(token: String)
    fun getRewardById(rewardId: Int): Flowable<CruiserReward>
    fun observeRewards(): Flowable<List<CruiserReward>>
    fun updateRewardStatus(rewardId: String, rewardStatus: RewardStateRequest): Single<RewardStateRequest>
    fun validateRewardRedeem(rewardId: String): Single<Boolean>
    fun clearRewards()
    fun clearSession()
}
