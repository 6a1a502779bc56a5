/*
 * Provides the referral endpoints through three lazily created Retrofit service instances, each
 * built from a different authorized adapter: the default one for posting a code and fetching
 * corporate data, V2 for applying a code, and V4 for referral data. A singleton ReferralApi wraps
 * these services and turns a referral code into an ApplyReferralRequest body. Observable-returning
 * calls are RxJava streams, while Call-returning ones must be enqueued or executed by the caller.
 */
package com.obvivio.basic.referral;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.referral.models.ApplyReferralRequest;
import com.obvivio.basic.referral.models.ApplyReferralResponse;
import com.obvivio.basic.referral.models.ReferralData;
import com.obvivio.basic.rest.models.points.CorporateReferralData;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

public class ReferralApi
{
    public static ReferralApi instance;

    public static ReferralService service;
    public static ReferralService serviceV2;
    public static ReferralService serviceV4;

    public static ReferralService getService()
    {
        // Built on first use and cached in the public static field, so later calls reuse the same
        // service proxy.
        if (service == null)
            service = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReferralService.class);

        return service;
    }

    public static ReferralService getServiceV2() {
        if (serviceV2 == null)
            serviceV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ReferralService.class);

        return serviceV2;
    }

    public static ReferralService getServiceV4() {
        if (serviceV4 == null)
            serviceV4 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV4().create(ReferralService.class);

        return serviceV4;
    }

    public static ReferralApi getInstance() {
        if (instance == null)
            instance = new ReferralApi();

        return instance;
    }

    /**
     * Goes through the V2 adapter; the Response wrapper lets callers inspect the HTTP status as
     * well as the body.
     */
    public Observable<Response<ApplyReferralResponse>> applyReferralCode(String referralCode)
    {
        return getServiceV2()
                .applyReferral(new ApplyReferralRequest(referralCode));
    }

    /**
     * Sends the same request body as applyReferralCode, but through the default adapter, and
     * returns a deferred Call with no response body.
     */
    public Call<Void> submitReferralCode(String referralCode)
    {
        return getService()
                .postReferralCode(new ApplyReferralRequest(referralCode));
    }

    public Call<CorporateReferralData> getCorporateReferralData()
    {
        return getService()
                .getCorporateReferralData();
    }

    public Observable<Response<ReferralData>> getReferralData()
    {
        return getServiceV4()
                .getReferralData();
    }
}
