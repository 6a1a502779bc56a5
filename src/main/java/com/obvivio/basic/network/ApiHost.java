package com.obvivio.basic.network;

import com.obvivio.base.rest.ApiUrls2;

/**
 * Endpoints of the older address service, each a full URL on the app's REST base without a query (the
 * caller adds the user's credentials as one).
 */
public class ApiHost {

    public String getAddressUrl() {
        return ApiUrls2.getBaseUrl() + "address/";
    }
}
