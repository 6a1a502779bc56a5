package auth

import com.google.gson.annotations.SerializedName as c

/**
 * Only the site key is required; the token may be null.
 */
data class RecaptchaData(
    @c("recaptcha_token") val recaptchaToken: String?,
    @c("recaptcha_site_key") val recaptchaSiteKey: String,
)
