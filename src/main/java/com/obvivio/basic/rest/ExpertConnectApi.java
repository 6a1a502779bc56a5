/*
 * Exposes expert endpoints in two forms: as static typed calls, and, through the AbstractRestApi
 * overrides, as generic GET, POST and PUT requests on a raw endpoint path with JSON bodies. Most
 * calls go through a proxy built on the standard authorized adapter, and only the eligible-expert
 * lookup uses the V2 adapter. Both proxies are created lazily and kept in static fields, so every
 * instance of the class shares them. The deprecated test getters build separate proxies from
 * TestApiUtils adapters.
 */
package com.obvivio.basic.rest;

import androidx.annotation.Nullable;

import app.actions.ExpertApi;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo;
import com.obvivio.basic.utils.TestApiUtils;

import garlanix.RecommendedExpertsResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ExpertConnectApi extends AbstractRestApi<JsonElement> {
    private static ExpertApi expertConnectApiService;
    private static ExpertApi expertConnectV2ApiService;

    /**
     * Kept apart from the main proxies so that test adapters never replace the instances used by
     * the public calls.
     */
    @Deprecated
    private static ExpertApi expertConnectApiServiceTest;
    @Deprecated
    private static ExpertApi expertConnectV2ApiServiceTest;

    private static ExpertApi getExpertConnectApiService() {

        if (expertConnectApiService == null)
            expertConnectApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertApi.class);

        return expertConnectApiService;
    }

    @Deprecated
    private static ExpertApi getExpertConnectApiServiceTest() {

        if (expertConnectApiServiceTest == null)
            expertConnectApiServiceTest = TestApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertApi.class);

        return expertConnectApiServiceTest;
    }

    /**
     * Created on first use from the V2 adapter and reused for every eligible-expert lookup.
     */
    private static ExpertApi getExpertConnectV2ApiService() {
        if (expertConnectV2ApiService == null)
            expertConnectV2ApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ExpertApi.class);

        return expertConnectV2ApiService;
    }

    @Deprecated
    private static ExpertApi getExpertConnectV2ApiServiceTest() {
        if (expertConnectV2ApiServiceTest == null)
            expertConnectV2ApiServiceTest = TestApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ExpertApi.class);

        return expertConnectV2ApiServiceTest;
    }

    public static Single<Response<ExpertMinimalInfo[]>> getExpertListSingle(String usecase) {
        return getExpertConnectApiService().listExpertsBySource(usecase);
    }

    /**
     * Convenience overload that delegates with a null pool id, so both overloads reach the same
     * pool-based listing call.
     */
    public static Single<Response<RecommendedExpertsResponse>> getFcExpertSingle() {
        return getFcExpertSingle(null);
    }

    /**
     * poolId may be null and is handed unchanged to listGarlaNixExpertsByPool.
     */
    public static Single<Response<RecommendedExpertsResponse>> getFcExpertSingle(@Nullable String poolId) {
        return getExpertConnectApiService().listGarlaNixExpertsByPool(poolId);
    }

    public static Observable<RecommendedExpertsResponse> getFcExpertData(HashMap<String, String> queryMap, ArrayList<Integer> intents) {
        return getExpertConnectApiService().listGarlaNixExperts(queryMap, intents);
    }

    /**
     * The only call in this class that goes through the V2 proxy. It returns a Call rather than an
     * Rx type.
     */
    public static Call<ExpertMinimalInfo[]> getEligibleExpertList(int questionId) {
        return getExpertConnectV2ApiService().listEligibleExperts(questionId);
    }

    /**
     * The instance overrides use the static standard proxy, so every ExpertConnectApi object sends
     * its generic requests through the same service, with endPoint passed exactly as given.
     */
    @Override
    public Call<JsonElement> GET(String endPoint) {
        return getExpertConnectApiService().fetchUrl(endPoint);
    }

    @Override
    public Call<JsonElement> POST(String endPoint, JsonElement body) {
        return getExpertConnectApiService().postUrl(endPoint, body);
    }

    @Override
    public Call<JsonElement> PUT(String endPoint, JsonElement body) {
        return getExpertConnectApiService().putUrl(endPoint, body);
    }
}
