package com.obvivio.basic.payment;

import com.obvivio.base.rest.ApiUrls2;

/**
 * Where the Paytm payment screen's merchant has its checksums made and checked: the app's REST host.
 */
public final class PaytmConfig {

    public static final String CHECKSUM_GENERATION_URL = "https://" + ApiUrls2.getHOST() + "/paytm/generate-checksum/";
    public static final String CHECKSUM_VALIDATION_URL = "https://" + ApiUrls2.getHOST() + "/paytm/verify-checksum/";

    private PaytmConfig() {
    }
}
