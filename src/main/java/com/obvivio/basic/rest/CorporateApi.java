/*
 * Gives static access to corporate rewards and winners through one lazily created proxy on the
 * standard authorized adapter. Both calls return an unexecuted Retrofit Call for the caller to
 * run.
 */
package com.obvivio.basic.rest;

import app.actions.CorporateApi2;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.corporate_rewards.CorpRewardsPojo;
import com.obvivio.basic.models.corporate_rewards.CorpWinnersPojo;

import retrofit2.Call;

public class CorporateApi {
    private static CorporateApi2 corporateApiService;

    /**
     * Synchronized, so concurrent first callers take the class lock and only one proxy is created
     * and stored.
     */
    public static synchronized CorporateApi2 getApiService() {
        if (corporateApiService == null) {
            corporateApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CorporateApi2.class);
        }

        return corporateApiService;
    }

    public static Call<CorpRewardsPojo> getRewardsData() {
        return getApiService().getCorpRewards();
    }

    public static Call<CorpWinnersPojo> getWinnersData() {
        return getApiService().getCorpWinners();
    }
}
