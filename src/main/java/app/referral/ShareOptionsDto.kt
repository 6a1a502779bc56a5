/*
 * Holds the share options read by Gson: a referral code plus nested copy and share button DTOs,
 * all nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ShareOptionsDto(
    @SerializedName("copy_code_button") val copyCodeButton: CopyCodeButtonDto?,
    @SerializedName("referral_code") val referralCode: String?,
    @SerializedName("share_code_button") val shareCodeButton: ShareCodeButtonDto?
) {
    override fun toString() =
        "ShareOptions(copyCodeButton=$copyCodeButton, referralCode=$referralCode, shareCodeButton=$shareCodeButton)"
}
