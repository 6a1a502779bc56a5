/*
 * Lazily created single instance holding a Retrofit AppConfigApi2 service built from the
 * authorized, cache-enabled adapter, exposing the app config request as an RxJava Single.
 */
package com.obvivio.basic.rest;

import app.actions.AppConfigApi2;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.rest.models.AppConfigData;

import io.reactivex.Single;

public class AppConfigDataApi {

    private static AppConfigDataApi appConfigDataApi;

    private AppConfigApi2 appConfigDataApiService;

    private AppConfigDataApi() {
        appConfigDataApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(AppConfigApi2.class);
    }

    public static AppConfigDataApi getInstance() {
        AppConfigDataApi instance = appConfigDataApi;
        if (instance == null) {
            instance = new AppConfigDataApi();
            appConfigDataApi = instance;
        }
        return instance;
    }

    public Single<AppConfigData> getAppConfigData() {
        // Retrofit's Rx calls are cold, so no request is made until the Single is subscribed.
        return appConfigDataApiService.getAppConfig();
    }
}
