/*
 * Activates free-trial features through one lazily created proxy on the V2 authorized adapter.
 * Both entry points wrap the feature names in a FreeTrial body and differ only in returning a
 * Retrofit Call or an Rx Single.
 */
package com.obvivio.basic.rest;

import app.actions.FreeTrialApi;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.FreeTrial;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;

public class FreeTrialAPI {
    private static FreeTrialApi freeTrialAPIService;

    /**
     * @param features Features need to activate
     * @return success for success, or return error
     */
    public static Call<Void> activateFreeTrial(String[] features) {
        // The array is passed straight into the FreeTrial body without copying or checks, so an
        // empty array sends a body with no features.
        return getFreeTrialAPIService().activateFreeTrialCall(new FreeTrial(features));
    }

    /**
     * @param features Features need to activate
     */
    public static Single<Response<JsonElement>> activateFreeTrialV2(String[] features) {
        return getFreeTrialAPIService().activateFreeTrial(new FreeTrial(features));
    }

    private static FreeTrialApi getFreeTrialAPIService() {

        // Built on the V2 adapter at first use and then reused by both activation calls.
        if (freeTrialAPIService == null)
            freeTrialAPIService = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FreeTrialApi.class);

        return freeTrialAPIService;
    }
}
