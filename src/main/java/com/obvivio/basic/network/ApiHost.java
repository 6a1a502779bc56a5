package com.obvivio.basic.network;

import android.net.Uri;

import com.obvivio.base.rest.ApiUrls2;
import com.obvivio.basic.constants.ReferralAction;

/**
 * Endpoints of the older address and referral credits services, each a full URL on the app's REST base without a query (the
 * caller adds the user's credentials as one).
 */
public class ApiHost {

    public String getAddressUrl() {
        return ApiUrls2.getBaseUrl() + "address/";
    }

    /** The referral credits endpoint of an action: the user's credits (to add to or list), or a code's check. */
    public String getReferralUrl(ReferralAction action, String referralCode) {
        if (action == ReferralAction.VALIDATE_REFERRAL_CODE) {
            return ApiUrls2.getBaseUrl() + "referral/validate/" + Uri.encode(referralCode) + "/";
        }
        return ApiUrls2.getBaseUrl() + "referral/credits/";
    }
}
