/*
 * Mutable Gson request body for starting an auth session. Fields the caller fills in, such as
 * access token, device brand, type, OS, model and auth UUID, start as null and are set after
 * construction. Device ID, app version code, pre-auth key and NFC support are captured from
 * BaseUtils when the object is built.
 */
package auth

import com.google.gson.annotations.SerializedName

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils

class AuthSessionRequest {

    @SerializedName("access_token")
    var accessToken: String? = null
    /**
     * Private and never reassigned here, so every session request asks for an API key.
     */
    @SerializedName("require_api_key")
    private var requireApiKey: Boolean = true
    @SerializedName("client_type")
    private var clientType: String = "device"
    @SerializedName("device_brand")
    var deviceBrand: String? = null
    @SerializedName("device_type")
    var deviceType: String? = null
    /**
     * A val with no initializer, so it must be assigned exactly once, which the init block below
     * does.
     */
    @SerializedName("device_nfc_supported")
    private val deviceNfcSupported: Boolean
    @SerializedName("device_os")
    var deviceOs: String? = null
    @SerializedName("device_model")
    var deviceModel: String? = null
    @SerializedName("device_id")
    private var deviceId: String? = BaseUtils.getDeviceId()
    @SerializedName("require_mm_pledge_count")
    private var requireMmPledgeCount: Boolean = true
    @SerializedName("vc")
    private var appVersionCode: Int = BaseUtils.getAppVersion(BaseApplication.AppComponentHolder.getContext())
    @SerializedName("pre_auth_key")
    val preAuthKey: String? = AppUtils2.getPreAuthKey()
    /**
     * Starts as false, unlike AccessTokenRequest where consent defaults to true, so callers must
     * set it to send true.
     */
    @SerializedName("consent_given")
    var consentGiven: Boolean = false
    @SerializedName("auth_uuid")
    var authUuid: String? = null

    init {
        deviceNfcSupported = AppUtils2.isNFCAvailable()
    }
}
