/*
 * Reads and writes plan usage through one lazily created proxy on the standard authorized adapter,
 * returning each result as an Rx Single.
 */
package com.obvivio.basic.rest;

import app.actions.PlanUsageApiService;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.rest.models.PlanUsage;

import io.reactivex.Single;

public class PlanUsageApi {
    private static PlanUsageApiService apiService;

    /**
     * Despite its name, returns the shared Retrofit proxy rather than a PlanUsageApi, creating it
     * on the first call.
     */
    private static PlanUsageApiService getInstance() {

        if (apiService == null) {
            apiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                    .create(PlanUsageApiService.class);
        }

        return apiService;
    }

    public static Single<PlanUsage> getPlanUsage() {
        return getInstance()
                .getPlanUsage();
    }

    public static Single<JsonElement> setPlanUsage(PlanUsage planUsage) {
        return getInstance()
                .setPlanUsage(planUsage);
    }
}
