/*
 * Fetches the Me-tab profile for an email through one lazily created, synchronized proxy on the
 * standard authorized adapter.
 */
package com.obvivio.basic.rest;

import app.actions.MeTabApiService;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.MeTabProfile;

import io.reactivex.Observable;

public class MeTabApi {
    private static MeTabApiService mApiService;

    /**
     * Synchronized, so concurrent first calls create only one proxy.
     */
    private static synchronized MeTabApiService getApiService() {
        if (mApiService == null) {
            mApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MeTabApiService.class);
        }
        return mApiService;
    }

    public static Observable<MeTabProfile> getProfile(String email) {
        return getApiService().getProfile(email);
    }
}
