package auth

import com.google.gson.annotations.SerializedName as c

/**
 * Same as RecaptchaData, plus the email address it applies to.
 */
data class RecaptchaDataEmail(
        @c("recaptcha_token") val recaptchaToken: String?,
        @c("recaptcha_site_key") val recaptchaSiteKey: String,
        @c("email") val email : String
)
