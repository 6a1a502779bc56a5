package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields may be absent; the mapper supplies empty strings for them.
 */
data class ShareCodeButtonDto(
    @c("deeplink") val deeplink: String?,
    @c("text") val text: String?
) {
    override fun toString() = "ShareCodeButton(deeplink=$deeplink, text=$text)"
}
