/*
 * Groups five referral use cases into one data class so a consumer can receive them all as a
 * single dependency. It only holds the references and adds no logic. Equality, hashing and copy
 * follow the five properties.
 */
package referral.domain

import com.obvivio.basic.referral_2025.domain.usecases.ApplyCodeUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetAllocatedExpertsUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetRenvoNoMessageUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralDetails
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralHistoryDetailsUseCase

data class ReferralUseCases(
    val referralDetails: GetReferralDetails,
    val applyCodeUseCase: ApplyCodeUseCase,
    val referralHistoryDetailsUseCase: GetReferralHistoryDetailsUseCase,
    val getAllocatedExpertsUseCase: GetAllocatedExpertsUseCase,
    val getRenvoNoMessageUseCase: GetRenvoNoMessageUseCase,
)
