package com.obvivio.basic.api;

import com.obvivio.base.rest.ApiUrls2;

/**
 * The app's REST host, for the payment screens that tell the app's own pages (a payment's return) from
 * the gateway's.
 */
public class ApiHost {

    public static String getHost() {
        return ApiUrls2.getHOST();
    }

    // The pledge campaign's endpoints (PledgeService): a pledge is made, updated, then marked as taken.

    public String getPledgeUrl() {
        return ApiUrls2.getBaseUrl() + "pledge/";
    }

    public String getPledgeUpdateUrl(String id) {
        return getPledgeUrl() + id + "/";
    }

    public String getPledgeTakenUrl(String id) {
        return getPledgeUpdateUrl(id) + "taken/";
    }
}
