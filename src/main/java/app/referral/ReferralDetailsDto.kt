/*
 * Gson shape of the referral details reply, with three optional flags, sections, credits,
 * incentive and a bucket name. Credits and Incentive are imported model types rather than payload
 * classes of this package, and the mapper passes them on unchanged.
 */
package app.referral

import com.obvivio.basic.referral.models.Credits
import com.obvivio.basic.referral.models.Incentive
import com.google.gson.annotations.SerializedName

data class ReferralDetailsDto(

    @SerializedName("is_got_referred")
    val isGotReferred: Boolean?,

    @SerializedName("append_branch")
    val appendBranch: Boolean?,

    @SerializedName("refer_on_whatsapp")
    val referOnWhatsapp: Boolean?,

    @SerializedName("sections")
    val sections: SectionsDto?,

    @SerializedName("credits")
    val credits: Credits?,

    @SerializedName("incentive")
    val incentive: Incentive?,

    @SerializedName("referral_bucket_name")
    val referralBucketName: String?,
)
