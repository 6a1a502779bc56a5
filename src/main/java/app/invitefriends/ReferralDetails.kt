/*
 * Combines two Boolean flags, a WhatsApp flag and a bucket name with sections, credits and
 * incentive, each of which may be null.
 */
package app.invitefriends

import com.obvivio.basic.referral.models.Credits
import com.obvivio.basic.referral.models.Incentive

data class ReferralDetails(
    val isGotReferred: Boolean,
    val appendBranch: Boolean,
    val referralBucketName: String,
    val referOnWhatsapp :Boolean,
    val sections: Sections?,
    val credits: Credits?,
    val incentive: Incentive?,
)
