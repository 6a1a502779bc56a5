/*
 * Builds a ReferralRewardsHistoryApi implementation by calling Retrofit's create on the authorized
 * adapter from BaseApiUtils, once per call.
 */
package com.obvivio.basic.reward_history.data.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.reward_history.data.remote.ReferralRewardsHistoryApi

class ReferralRewardsHistoryServiceModule {

    fun provideReferralRewardsHistoryApi(): ReferralRewardsHistoryApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(ReferralRewardsHistoryApi::class.java)
}
