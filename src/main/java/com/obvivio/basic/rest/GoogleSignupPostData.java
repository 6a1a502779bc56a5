/*
 * Request body for a Google sign-up, with the JSON keys set by SerializedName. Most values are
 * filled in at construction.
 */
package com.obvivio.basic.rest;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;

public class GoogleSignupPostData {
    @SerializedName(value = "vc")
    int vc = ObvivioUtils.getAppVersion(ObvivioApp.getInstance());
    @SerializedName(value = "access_token")
    String accessToken;

    @SerializedName(value = "require_api_key")
    boolean requiresApiKey;

    @SerializedName(value = "device_info")
    DeviceInfo deviceInfo;

    @SerializedName(value = "client_type")
    String clientType;

    public GoogleSignupPostData(String accessToken, boolean requiresApiKey) {
        this.accessToken = accessToken;
        this.requiresApiKey = requiresApiKey;
        deviceInfo = ObvivioUtils.getDeviceInfo();
        // The client type is always "device", whatever arguments are passed.
        clientType = "device";
    }
}
