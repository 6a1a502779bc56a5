package app.referralrequests

import com.google.gson.annotations.SerializedName

/** Body of the expert referral link call: the experts whose share message is wanted. */
data class RenvoNoRequest(
    @SerializedName("expert_ids") val expertIds: List<Int>
)
