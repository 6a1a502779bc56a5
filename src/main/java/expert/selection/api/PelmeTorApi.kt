/*
 * Declares suspending calls for selection status, expert lists, applying a referral code with its
 * origin, creating a selection from expert ids (returning a plain String), and referral info.
 */
package expert.selection.api

import app.invitefriends.CodeApplicationStatus
import app.invitefriends.ReferralDetails
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import referral.ReferralInfo

interface PelmeTorApi {

    suspend fun fetchSelectionStatus(): ReferralDetails

    suspend fun fetchExperts(): List<ExpertsInfo>

    suspend fun submitReferral(
            referralCode: String,
            origin: String
    ): CodeApplicationStatus

    suspend fun createSelection(expertIds: List<Int>): String

    suspend fun fetchReferralInfo(): ReferralInfo
}
