/*
 * Pairs a reCAPTCHA token, which may be null, with the site key it was issued for.
 */
package auth

import com.google.gson.annotations.SerializedName

data class RecaptchaData(
    @SerializedName("recaptcha_token") val recaptchaToken: String?,
    @SerializedName("recaptcha_site_key") val recaptchaSiteKey: String,
)
