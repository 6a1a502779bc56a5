/*
 * Keeps two lazily built PlansService instances, one from the authorized adapter and one from its
 * V2 variant. Both plan requests go through the V2 instance.
 */
package com.obvivio.basic.rest;

import com.obvivio.basic.api.PlansService;
import com.obvivio.basic.rest.models.MicroPlansResponse;
import com.obvivio.basic.rest.models.RequestPlanActivationData;
import com.obvivio.basic.rest.models.RequestPlanActivationResponse;
import com.obvivio.basic.utils.ApiUtils;

import io.reactivex.m;
import io.reactivex.t;

import retrofit2.Response;

public class PlansApi extends BaseRest {

    private static PlansService mApiService;
    private static PlansService mApiServicev2;

    /**
     * Both getters are static synchronized and so share the class lock. Each service is created at
     * most once, on its first call.
     */
    public synchronized static PlansService getApiService() {
        if (mApiService == null) {
            mApiService = ApiUtils.getAuthorizedApiRetrofitAdapter().a(PlansService.class);
        }
        return mApiService;
    }

    /**
     * This is built from getAuthorizedApiRetrofitAdapterV2 and kept apart from mApiService, so the
     * two services stay independent.
     */
    public synchronized static PlansService getApiServicev2() {
        if (mApiServicev2 == null) {
            mApiServicev2 = ApiUtils.getAuthorizedApiRetrofitAdapterV2().a(PlansService.class);
        }
        return mApiServicev2;
    }

    public static m<Response<RequestPlanActivationResponse>> requestPlanActivation(RequestPlanActivationData requestPlanActivationData) {
        // Activation goes through the V2 service, with the request data passed unchanged as the
        // body.
        return getApiServicev2().requestPlanActivation(requestPlanActivationData);
    }

    public static t<Response<MicroPlansResponse>> getMicroPlans() {
        // Also routed through the V2 service; getApiService is not used by either request here.
        return getApiServicev2().getMicroPlans();
    }

}
