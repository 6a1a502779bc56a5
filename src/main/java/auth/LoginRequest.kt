/*
 * Gson request body for a username and password login. The caller passes credentials and install
 * and device IDs. Model, OS, brand and NFC support are read from Build and BaseUtils at
 * construction, fixed flags ask for API key, profile and pledge count, and OTP code, auth UUID and
 * Truecaller data can be set afterwards.
 */
package auth

import android.os.Build

import com.google.gson.annotations.SerializedName

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils

class LoginRequest(
        @SerializedName("username")private val username: String,
        @SerializedName("password")private val password: String,
        @SerializedName("device_type")private val deviceType: String?,
        @SerializedName("install_id")private val installId: String?,
        @SerializedName("device_id")private val deviceId: String?) {

    @SerializedName("model")
    private val model = Build.MODEL
    /**
     * Uses model, which is declared above it and so already set. A model of 40 characters or fewer
     * is sent unchanged; a longer one is cut to 39 characters by substring(0, 39), so a
     * 45-character model sends 39.
     */
    @SerializedName("device_model")
    private val deviceModel = if (model.length <= 40) model else model.substring(0, 39)
    /**
     * Sends the API level as text, for example android 33 on SDK 33.
     */
    @SerializedName("device_os")
    private val deviceOs: String = "android " + Build.VERSION.SDK_INT
    @SerializedName("device_brand")
    private val deviceBrand = Build.MANUFACTURER
    @SerializedName("device_nfc_supported")
    private val deviceNfcSupported: Boolean = AppUtils2.isNFCAvailable()
    @SerializedName("require_api_key")
    private val requireApiKey: Boolean = true
    @SerializedName("require_profile")
    private val requireProfile: Boolean = true
    @SerializedName("require_mm_pledge_count")
    private val requireMmPledgeCount: Boolean = true
    @SerializedName("client_type")
    private val clientType: String = "device"
    @SerializedName("vc")
    private val appVersionCode: Int = BaseUtils.getAppVersion(BaseApplication.AppComponentHolder.getContext())
    @SerializedName("pre_auth_key")
    val preAuthKey: String? = AppUtils2.getPreAuthKey()

    /**
     * Optional login parts left null unless the caller assigns them after construction.
     */
    @SerializedName("otp_code")
    var otpCode: String? = null
    @SerializedName("auth_uuid")
    var authUuid: String? = null

    @SerializedName("truecaller")
    var truecaller: TruecallerData? = null
}
