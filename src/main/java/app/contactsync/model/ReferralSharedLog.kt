/*
 * Gson-mapped record of one referral share: phone, share text, referral code and time, under
 * snake_case JSON keys.
 */
package app.contactsync.model

import com.google.gson.annotations.SerializedName

data class ReferralSharedLog(
    @SerializedName("phone")
    val phoneNumber: String,

    @SerializedName("share_text")
    val shareText: String,

    @SerializedName("referral_code")
    val referralCode: String,

    @SerializedName("shared_at")
    val timestamp: String
)
