/*
 * Retrofit endpoints for referrals, relative to the adapter's base URL. Submitting a referral
 * returns an Observable of the full Response, while redeeming a code and reading status return
 * Calls that the caller executes.
 */
package com.obvivio.basic.referral;

import com.obvivio.basic.rest.models.points.CorporateReferralData;

import io.reactivex.Observable;

import referral.ReferralCodeBody;
import referral.ReferralInfo;
import referral.ReferralSubmission;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

interface ReferralApi2 {

    @POST("referral/")
    Observable<Response<ReferralInfo>> submitReferral(@Body ReferralSubmission submission);

    @POST("referral/redeem/")
    Call<Void> redeemReferral(@Body ReferralCodeBody body);

    @GET("referral/status/")
    Call<CorporateReferralData> getReferralStatus();
}
