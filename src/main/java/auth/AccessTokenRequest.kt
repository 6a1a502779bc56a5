/*
 * Gson request body carrying an access token, written under the snake_case keys in each
 * SerializedName. Only accessToken and requiresApiKey must be passed; the rest default to values
 * read at construction time, such as device info, app version code and pre-auth key, and consent
 * defaults to true.
 */
package auth

import com.google.gson.annotations.SerializedName

import com.obvivio.auth.AuthUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils

class AccessTokenRequest(
        @SerializedName("access_token")private var accessToken: String,
        @SerializedName("require_api_key")private var requiresApiKey: Boolean,
        @SerializedName("client_type")private val clientType: String = "device",
        @SerializedName("device_info")private val deviceInfo: DeviceInfo2 = AuthUtils.getDeviceInfo(),
        @SerializedName("vc")private val vc: Int = BaseUtils.getAppVersion(BaseApplication.AppComponentHolder.getContext()),
        @SerializedName("consent_given")private val consentGiven: Boolean = true,
        @SerializedName("pre_auth_key")private val preAuthKey: String? = AppUtils2.getPreAuthKey(),
        @SerializedName("auth_uuid")private var authUuid: String? = null
) {

    /**
     * Declared in the body rather than the constructor, so callers cannot override it, yet Gson
     * still writes it because it serializes fields.
     */
    @SerializedName("device_nfc_supported")
    private val deviceNfcSupported: Boolean = AppUtils2.isNFCAvailable()
}
