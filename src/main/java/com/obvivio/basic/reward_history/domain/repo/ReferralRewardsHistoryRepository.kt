package com.obvivio.basic.reward_history.domain.repo

import app.referral2.ReferralRewardsHistoryModel
import io.reactivex.Single

interface ReferralRewardsHistoryRepository {

    /** A page of the rewards history from the offset; isLoaded once the first page was shown. */
    fun getRewardsHistory(offset: Int, isLoaded: Boolean): Single<ReferralRewardsHistoryModel>
}
