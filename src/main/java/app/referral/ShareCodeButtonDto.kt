package app.referral

import ed.c

/**
 * Both fields may be absent; the mapper supplies empty strings for them.
 */
data class ShareCodeButtonDto(
    @c("deeplink") val deeplink: String?,
    @c("text") val text: String?
) {
    override fun toString() = "ShareCodeButton(deeplink=$deeplink, text=$text)"
}
