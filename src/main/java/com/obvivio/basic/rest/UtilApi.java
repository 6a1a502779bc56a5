/*
 * Fetches arbitrary URLs as a Call, Single or Completable through one shared authorized
 * RemoteConfigApi proxy. It also reads the free-trial flow config through an unauthorized adapter
 * rooted at S3_BASE_URL.
 */
package com.obvivio.basic.rest;

import app.actions.RemoteConfigApi;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.utils.ApiUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;

/**
 * A class for handling generic API requests.
 */
public class UtilApi {

    public static final String S3_BASE_URL = "https://s3-ap-southeast-1.amazonaws.com";

    private static RemoteConfigApi authorizedService;

    public static Call<JsonElement> getApiResponse(String url) {
        return getAuthorizedService().getApiResponse(url);
    }

    public static Single<JsonElement> getApiSingle(String url) {
        return getAuthorizedService().getApiSingle(url);
    }

    public static Completable getApiCompletable(String url) {
        return getAuthorizedService().getApiCompletable(url);
    }

    public static Call<JsonElement> getFreeTrialFlowConfig() {
        return getUnAuthorizedBaseRestAdapter(S3_BASE_URL).getFreeTrialFlowConfig();
    }

    /**
     * Synchronized lazy creation: the first call builds the proxy from the authorized adapter, and
     * later calls reuse it.
     */
    public synchronized static RemoteConfigApi getAuthorizedService() {
        if (authorizedService == null) {
            authorizedService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RemoteConfigApi.class);
        }
        return authorizedService;
    }

    public static RemoteConfigApi getUnAuthorizedBaseRestAdapter(String baseUrl) {
        // Builds a new adapter and proxy on every call with nothing cached, so each baseUrl gets
        // its own instance.
        return ApiUtils.getUnAuthorizedBaseRestAdapterWithoutVC(baseUrl).create(RemoteConfigApi.class);
    }

}
