/*
 * Lazily builds and hands out a single internal-testing service proxy on the standard authorized
 * adapter.
 */
package com.obvivio.basic.rest;

import app.actions.InternalTestingApiService;

import com.obvivio.base.utils.BaseApiUtils;

public class InternalTestingApi {
    /**
     * Package-private and static, so any class in this package can read or replace it directly.
     */
    static InternalTestingApiService testingApiService;

    public static InternalTestingApiService getApiService() {

        if (testingApiService == null)
            testingApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(InternalTestingApiService.class);

        return testingApiService;
    }
}
