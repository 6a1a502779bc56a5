/*
 * Holds the same token and site-key pair as RecaptchaData, plus the email address sent with them.
 */
package auth

import com.google.gson.annotations.SerializedName

data class RecaptchaDataEmail(
        @SerializedName("recaptcha_token") val recaptchaToken: String?,
        @SerializedName("recaptcha_site_key") val recaptchaSiteKey: String,
        @SerializedName("email") val email : String
)
