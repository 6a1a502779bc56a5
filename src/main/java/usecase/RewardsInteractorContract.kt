package usecase

import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import rewardsapi.CruiserResponse

/** The cruiser rewards use cases that RewardsInteractor implements for the rewards screens. */
interface RewardsInteractorContract {
    fun getCacheKey(): String
    fun validateAndRedeem(cruiserReward: CruiserReward, queryMap: Map<String, Any>): Single<CruiserReward>
    fun clearCache(): Completable
    fun getReward(rewardId: Int): Flowable<CruiserReward>
    fun fetchRewards(queryMap: Map<String, Any>): Single<CruiserResponse>
    fun isSyncRequired(): Boolean
    fun observeRewards(): Flowable<List<CruiserReward>>
    fun syncRewards(): Completable
}
