package app.repository

import app.invitefriends.CodeApplicationStatus
import app.invitefriends.ReferralDetails
import com.obvivio.basic.expert_selection.model.ExpertsInfo

/**
 * The referral data the referral screens and use cases read: the user's referral details, the
 * coaches that can be shared, applying a code and the share message, and the referral history.
 */
interface ReferralRepository {

    suspend fun getReferralDetails(): ReferralDetails

    suspend fun getAllocatedExperts(): List<ExpertsInfo>

    suspend fun applyReferralCode(referralCode: String, origin: String): CodeApplicationStatus

    suspend fun getRenvoNoMessage(ids: List<Int>): String

    suspend fun getReferralHistoryData(): history.ReferralHistoryDetails
}
