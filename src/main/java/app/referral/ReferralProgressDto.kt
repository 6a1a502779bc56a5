/*
 * Gson shape of referral progress, with a description and nullable integer counts of pending,
 * referred and successful referrals.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ReferralProgressDto(

    @SerializedName("description")
    val description: String?,

    @SerializedName("pending")
    val pending: Int?,

    @SerializedName("referred")
    val referred: Int?,

    @SerializedName("successful")
    val successful: Int?
)
