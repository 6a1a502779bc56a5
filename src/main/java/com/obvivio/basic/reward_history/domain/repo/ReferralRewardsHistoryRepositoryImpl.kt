package com.obvivio.basic.reward_history.domain.repo

import app.referral2.ReferralRewardsHistoryModel
import com.obvivio.basic.reward_history.data.remote.ReferralRewardsHistoryApi
import io.reactivex.Single

class ReferralRewardsHistoryRepositoryImpl(
    private val api: ReferralRewardsHistoryApi
) : ReferralRewardsHistoryRepository {

    override fun getRewardsHistory(offset: Int, isLoaded: Boolean): Single<ReferralRewardsHistoryModel> =
        api.getRewardsHistory(offset, isLoaded)
}
