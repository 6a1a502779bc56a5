/*
 * Implements the rewards repository by passing each call to one of three sources. The network API
 * handles fetching, status updates and redeem validation. The DAO handles the local reward table.
 * The rewards preference store handles the token, the cache key and the cache and session flags.
 * The Rx streams from the sources are returned without scheduling, so subscribers choose the
 * threads.
 */
package com.obvivio.basic.rewards.data

import com.obvivio.base.utils.BaseUtils as DeviceInfoUtils
import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.Flowable
import io.reactivex.Single
import rewardsapi.CruiserResponse
import rewardsapi.RewardStateRequest
import rewardsapi.ValidateRewardRequest
import rewardsdao.RewardDao
import mz.RewardsApi
import mz.RewardsSharedPreference
import rewardsrepo.RewardsRepository

class RewardsRepo private constructor(
    private val networkSource: RewardsApi,
    private val rewardsDao: RewardDao,
    private val sharedPreference: RewardsSharedPreference
) : RewardsRepository {

    companion object {
        /**
         * The constructor is private, so callers get instances only here, typed as
         * RewardsRepository.
         */
        fun create(
            networkSource: RewardsApi,
            rewardsDao: RewardDao,
            sharedPreference: RewardsSharedPreference
        ): RewardsRepository {

            return RewardsRepo(networkSource, rewardsDao, sharedPreference)
        }
    }

    override fun getCacheKey(): String {
        return sharedPreference.cacheKey
    }

    override fun fetchRewards(queryMap: Map<String, Any>): Single<CruiserResponse> {
        return networkSource.getRewards(queryMap)
    }

    /**
     * Nothing is saved; the same reward object is emitted unchanged.
     */
    override fun saveReward(cruiserReward: CruiserReward): Single<CruiserReward> =
        Single.just(cruiserReward)

    /**
     * This clears only the preference-side cache; the DAO rows stay until clearRewards runs.
     */
    override fun clearCache() = sharedPreference.clearCache()

    override fun hasRewardsCached(): Boolean = sharedPreference.hasCache()

    override fun insertRewards(rewardList: List<CruiserReward>): Single<List<Long>> {
        return rewardsDao.insertAll(rewardList)
    }

    override fun setToken(token: String) = sharedPreference.setToken(token)

    override fun getRewardById(rewardId: Int) = rewardsDao.getById(rewardId)

    override fun observeRewards(): Flowable<List<CruiserReward>> {
        return rewardsDao.observeAll()
    }

    override fun updateRewardStatus(
        rewardId: String,
        rewardStatus: RewardStateRequest
    ): Single<RewardStateRequest> =
        networkSource.updateRewardStatus(rewardId, rewardStatus)

    /**
     * A null device id is sent as an empty string, and the second request field is always null.
     */
    override fun validateRewardRedeem(
        rewardId: String
    ): Single<Boolean> = networkSource.validateRedeem(
        rewardId,
        ValidateRewardRequest(
            deviceId = DeviceInfoUtils.getDeviceId() ?: "",
            null
        )
    ).map {
        // Only the response's validity flag reaches the caller.
        it.isValid
    }

    /**
     * This deletes every row in the local reward table, separately from the preference cache and
     * session.
     */
    override fun clearRewards() = rewardsDao.deleteAll()

    override fun clearSession() = sharedPreference.clearSession()

}
