package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Each button is optional on its own; the referral code falls back to an empty string when mapped.
 */
data class ShareOptionsDto(
    @c("copy_code_button") val copyCodeButton: CopyCodeButtonDto?,
    @c("referral_code") val referralCode: String?,
    @c("share_code_button") val shareCodeButton: ShareCodeButtonDto?
) {
    override fun toString() =
        "ShareOptions(copyCodeButton=$copyCodeButton, referralCode=$referralCode, shareCodeButton=$shareCodeButton)"
}
