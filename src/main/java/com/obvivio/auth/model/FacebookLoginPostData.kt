/*
 * Request body for a Facebook login, which Gson turns into JSON under each field's SerializedName
 * key. Callers fill the public fields, while the private fields are set once, when the object is
 * built, several from BaseObviVioUtils calls. The device id, NFC support, app version and pre-auth
 * key are therefore the values at construction time.
 */
package com.obvivio.auth.model

import com.google.gson.annotations.SerializedName
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils

class FacebookLoginPostData {

    @field:SerializedName("access_token")
    var accessToken: String? = null
    @field:SerializedName("device_brand")
    var deviceBrand: String? = null
    @field:SerializedName("device_type")
    var deviceType: String? = null
    @field:SerializedName("device_os")
    var deviceOs: String? = null
    @field:SerializedName("device_model")
    var deviceModel: String? = null

    /**
     * Sent as false unless a caller sets it.
     */
    @field:SerializedName("consent_given")
    var consentGiven: Boolean = false

    @field:SerializedName("auth_uuid")
    var authUuid: String? = null

    /**
     * Fixed flags with no public setter, so every request sends them as true.
     */
    @field:SerializedName("require_api_key")
    private var requireApiKey: Boolean = true

    @field:SerializedName("client_type")
    private var clientType: String = "device"

    @field:SerializedName("device_nfc_supported")
    private val deviceNfcSupported: Boolean = BaseObviVioUtils.isNFCAvailable()

    @field:SerializedName("device_id")
    private var deviceId: String? = BaseObviVioUtils.getDeviceId()

    @field:SerializedName("require_mm_pledge_count")
    private var requireMmPledgeCount: Boolean = true

    /**
     * Sent under "vc", and it reads BaseApplication.getContext(), so the application context must
     * exist before this object is built.
     */
    @field:SerializedName("vc")
    private var appVersion: Int = BaseObviVioUtils.getAppVersion(BaseApplication.getContext())

    @field:SerializedName("pre_auth_key")
    private val preAuthKey: String? = BaseObviVioUtils.getPreAuthKey()
}
