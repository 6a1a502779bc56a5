/*
 * Wraps a given ReferralRewardsHistoryApi in ReferralRewardsHistoryRepositoryImpl and returns it
 * as the ReferralRewardsHistoryRepository interface; each call builds a fresh instance.
 */
package com.obvivio.basic.reward_history.data.di

import com.obvivio.basic.reward_history.data.remote.ReferralRewardsHistoryApi
import com.obvivio.basic.reward_history.domain.repo.ReferralRewardsHistoryRepository
import com.obvivio.basic.reward_history.domain.repo.ReferralRewardsHistoryRepositoryImpl

class ReferralRewardsHistoryRepoModule {

    fun provideReferralRewardsHistoryRepository(apiService: ReferralRewardsHistoryApi): ReferralRewardsHistoryRepository {
        return ReferralRewardsHistoryRepositoryImpl(apiService)
    }
}
