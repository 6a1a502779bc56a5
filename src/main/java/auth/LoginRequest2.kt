/*
 * Builds the login request body that Gson serializes, using each property's @SerializedName key.
 * Constructor arguments carry the credentials, consent flags and optional booking IDs. The other
 * fields are filled once, at construction, with device details (model, OS level, brand, NFC
 * support), the app version, the default timezone and a pre-auth key. OTP code, merge flag, auth
 * UUID, pre-signup flag and Truecaller data can be changed after construction and are sent with
 * whatever value they hold.
 */
package auth

import android.os.Build
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.google.gson.annotations.SerializedName
import java.util.TimeZone

class LoginRequest2(
    @SerializedName("username") private val username: String,
    @SerializedName("password") private val password: String,
    @SerializedName("device_type") private val deviceType: String,
    @SerializedName("device_id") private val deviceId: String?,
    @SerializedName("verification_code") private val verificationCode: String,
    @SerializedName("whatsapp_app_consent_given") val whatsappAppConsentGiven: Boolean,
    @SerializedName("consent_given") private val consentGiven: Boolean,
    @SerializedName("booking_slot_id") private val bookingSlotId: Int? = null,
    @SerializedName("booking_source_id") private val bookingSourceId: Int? = null
) {
    /**
     * This must stay above deviceModel, because property initializers run in declaration order and
     * deviceModel reads this value.
     */
    @SerializedName("model")
    private val model = Build.MODEL

    // Models longer than 40 characters are cut to their first 39
    @SerializedName("device_model")
    private val deviceModel =
        if (model.length > 40) model.substring(
            0,
            39
        ) else model

    /**
     * For example, SDK level 33 gives "android 33".
     */
    @SerializedName("device_os")
    private val deviceOs: String = "android ${Build.VERSION.SDK_INT}"

    @SerializedName("device_nfc_supported")
    private val deviceNfcSupported: Boolean = AppUtils2.isNFCAvailable()

    @SerializedName("device_brand")
    private val deviceBrand = Build.MANUFACTURER

    /**
     * Sent as true in every request built by this class.
     */
    @SerializedName("require_api_key")
    private val requireApiKey: Boolean = true

    @SerializedName("require_mm_pledge_count")
    private val requireMmPledgeCount: Boolean = true

    @SerializedName("client_type")
    private val clientType: String = "device"

    /**
     * Read from the application instance when the request is created, not when it is serialized.
     */
    @SerializedName("vc")
    private val versionCode: Int =
        BaseUtils.getAppVersion(BaseApplication.getInstance())


    @SerializedName("otp_code")
    var otpCode: String? = null

    @SerializedName("account_merge")
    var accountMerge: Boolean = false

    @SerializedName("auth_uuid")
    var authUuid: String? = null

    /**
     * A zone ID string such as "Europe/Berlin", taken from the device default at construction.
     */
    @SerializedName("timezone")
    private val timezone = TimeZone.getDefault().id

    /**
     * Can be null.
     */
    @SerializedName("pre_auth_key")
    private val preAuthKey: String? = AppUtils2.getPreAuthKey()

    @SerializedName("pre_signup_flow_enabled")
    var preSignupFlowEnabled: Boolean? = false

    @SerializedName("truecaller")
    var truecaller: TruecallerData? = null
}
