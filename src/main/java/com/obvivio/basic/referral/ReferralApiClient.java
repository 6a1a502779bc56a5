/*
 * Wraps the referral Retrofit services behind a lazily created singleton. Each service is built
 * from BaseApiUtils's authorized adapters the first time it is needed and reused afterwards.
 * Submitting a referral goes through the V2 adapter and returns an Observable. Redeeming a code
 * and reading status go through the first adapter and return Calls that the caller must execute or
 * enqueue. The service fields are static, so every instance shares them.
 */
package com.obvivio.basic.referral;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.rest.models.points.CorporateReferralData;

import io.reactivex.Observable;

import referral.ReferralCodeBody;
import referral.ReferralInfo;
import referral.ReferralSubmission;
import retrofit2.Call;
import retrofit2.Response;

public class ReferralApiClient {

    private static ReferralApi2 authorizedApi;
    private static ReferralApi2 authorizedApiV2;
    private static ReferralApi corporateApi;
    private static ReferralApiClient instance;

    private static ReferralApi2 getAuthorizedApi() {
        if (authorizedApi == null) {
            authorizedApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReferralApi2.class);
        }
        return authorizedApi;
    }

    /**
     * Only submitReferral uses this V2-adapter service.
     */
    private static ReferralApi2 getAuthorizedApiV2() {
        if (authorizedApiV2 == null) {
            authorizedApiV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ReferralApi2.class);
        }
        return authorizedApiV2;
    }

    public static ReferralApiClient getInstance() {
        if (instance == null) {
            instance = new ReferralApiClient();
        }
        return instance;
    }

    public Observable<Response<ReferralInfo>> submitReferral(String type, String value) {
        return getAuthorizedApiV2().submitReferral(new ReferralSubmission(type, value));
    }

    public Call<Void> redeemReferral(String referralCode) {
        return getAuthorizedApi().redeemReferral(new ReferralCodeBody(referralCode));
    }

    /**
     * Built from the same adapter as getAuthorizedApi, but for the ReferralApi interface, and
     * cached on first use.
     */
    public ReferralApi getCorporateApi() {
        if (corporateApi == null) {
            corporateApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReferralApi.class);
        }
        return corporateApi;
    }

    /**
     * GET referral/status/
     */
    public Call<CorporateReferralData> getReferralStatus() {
        return getAuthorizedApi().getReferralStatus();
    }
}
