/*
 * Runs reward operations on a RewardsRepository and exposes them through
 * RewardsInteractorContract. Fetching follows a fixed chain: the response's sync token is stored,
 * its rewards are inserted, and the original response is emitted on the main thread. Redemption
 * validates first, then refreshes the reward list on both the success and the failure path. Sync
 * reuses the same fetch path and passes the cache key as the pagination token.
 */
package com.obvivio.basic.rewards.domain

import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rewardsapi.CruiserResponse
import rewardsapi.RewardStateRequest
import usecase.RewardsInteractorContract
import rewardsrepo.RewardsRepository

@StabilityInferred(parameters = 0)
class RewardsInteractor private constructor(
    private val repository: RewardsRepository
) : RewardsInteractorContract {

    companion object {
        fun create(rewardsRepo: RewardsRepository): RewardsInteractorContract {
            return RewardsInteractor(rewardsRepo)
        }
    }

    override fun getCacheKey(): String {
        return repository.getCacheKey()
    }

    /**
     * On a passed validation the reward is redeemed. On a failed one, an event is logged, the list
     * is refetched, and the caller's own reward object is returned with its state overwritten to
     * 4.
     */
    override fun validateAndRedeem(cruiserReward: CruiserReward, queryMap: Map<String, Any>): Single<CruiserReward> {
        return repository.validateRewardRedeem(cruiserReward.rewardId.toString()).flatMap {
            if (it) {
                redeemPromotion(cruiserReward, queryMap)
            } else {
                AnalyticsLogger.logEvent("CruiserValidationFail")
                fetchRewards(queryMap).map {
                    cruiserReward.state = 4
                    cruiserReward
                }
            }
        }
    }

    override fun clearCache(): Completable {
        // Both clears run only when the Completable is subscribed, and rewards are cleared before
        // the repository cache.
        return Completable.fromCallable {
            clearCachedRewards()
        }
    }

    override fun getReward(rewardId:Int): Flowable<CruiserReward> {
        return repository.getRewardById(rewardId)
    }

    override fun fetchRewards(queryMap: Map<String, Any>): Single<CruiserResponse> {
        // These calls only compose a Single, so nothing runs until subscription, and
        // insertAllRewards puts the whole chain on the io scheduler.
        val cruiserRes = repository.fetchRewards(queryMap)
        val updatedRes = updateSyncToken(cruiserRes)
        return insertAllRewards(updatedRes)
    }

    /**
     * A sync is needed exactly when the repository reports no cached rewards.
     */
    override fun isSyncRequired(): Boolean {
        return !repository.hasRewardsCached()
    }

    private fun clearCachedRewards() {
        repository.clearRewards()
        repository.clearCache()
    }

    private fun updateSyncToken(source: Single<CruiserResponse>): Single<CruiserResponse> {
        return source.map {
            val syncData = it.syncData
            // A null syncData or syncToken leaves the stored token unchanged, and the response
            // passes on unmodified either way.
            syncData?.syncToken?.let { repository.setToken(it) }
            it
        }
    }

    private fun insertAllRewards(source: Single<CruiserResponse>): Single<CruiserResponse> {
        return source.flatMap { response ->
            repository.insertRewards(response.rewards ?: emptyList()).map {
                // Stores the rewards and passes the original response on
                response
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun postRewardState(r: CruiserReward): Single<CruiserReward> {
        // The server result is dropped and the same reward is emitted, so later steps keep the
        // local object.
        return repository.updateRewardStatus(r.rewardId.toString(), RewardStateRequest(r.state)).map {
            r
        }
    }

    private fun redeemPromotion(r: CruiserReward, queryMap: Map<String, Any>): Single<CruiserReward> {
        return repository.saveReward(r)
            .flatMap {
            // Only a saved reward whose state is not 1 is posted to the server, and state 1 skips
            // the post.
            if (it.state != 1) postRewardState(it) else Single.just(it)
        }.flatMap { redeemReward ->
            fetchRewards(queryMap).map {
                redeemReward
            }
        }
    }

    override fun observeRewards(): Flowable<List<CruiserReward>> {
        return repository.observeRewards()
    }

    /** Fetches the rewards changed since the stored sync token and stores them (and the new token). */
    override fun syncRewards(): Completable {
        // ignoreElement keeps only completion or error, discarding the fetched response.
        return fetchRewards(hashMapOf<String, Any>("pagination_token" to getCacheKey())).ignoreElement()
    }
}
