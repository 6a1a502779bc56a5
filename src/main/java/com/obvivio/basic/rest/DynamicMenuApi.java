/*
 * Builds one DynamicMenuService from the authorized Retrofit adapter on first use and exposes its
 * menu-entries request as a static method.
 */
package com.obvivio.basic.rest;

import com.google.gson.l;
import com.obvivio.basic.api.DynamicMenuService;
import com.obvivio.basic.utils.ApiUtils;

import io.reactivex.t;

public class DynamicMenuApi extends BaseRest {

    private static DynamicMenuService mApiService;

    /**
     * Synchronized, so concurrent first calls still create only one service instance.
     */
    private synchronized static DynamicMenuService getApiService() {
        if (mApiService == null) {
            mApiService = ApiUtils.getAuthorizedApiRetrofitAdapter().a(DynamicMenuService.class);
        }
        return mApiService;
    }

    public static t<l> getDynamicMenuEntries() {
        return getApiService().getDynamicMenuEntries();
    }
}
