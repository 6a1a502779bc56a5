/*
 * Builds the referral dependencies: provideReferralRepository returns the repository instance, and
 * provideReferralUseCases wraps a given PelmeTorApi and Context into a ReferralUseCases bundle.
 * All five use cases in that bundle share the one repository passed in.
 */
package referral.di

import android.content.Context
import com.obvivio.basic.referral_2025.data.repository.ReferralRepositoryImplementation
import com.obvivio.basic.referral_2025.domain.usecases.ApplyCodeUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetAllocatedExpertsUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetRenvoNoMessageUseCase
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralDetails
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralHistoryDetailsUseCase
import app.repository.ReferralRepository as PelmeTorApi
import referral.domain.ReferralUseCases

class ReferralModule {

    /**
     * The returned PelmeTorApi is whatever ReferralRepositoryImplementation.getInstance()
     * hands back, so every caller of this method receives the same instance.
     */
    fun provideReferralRepository(): PelmeTorApi {
        return ReferralRepositoryImplementation.getInstance()
    }

    /**
     * Only GetReferralDetails, ApplyCodeUseCase and GetReferralHistoryDetailsUseCase receive the
     * Context; the other two take just the repository.
     */
    fun provideReferralUseCases(
        repository: PelmeTorApi,
        context: Context
    ): ReferralUseCases {
        // Each call constructs a fresh ReferralUseCases and new use case objects, since nothing
        // here caches them.
        return ReferralUseCases(
            referralDetails = GetReferralDetails(repository, context),
            applyCodeUseCase = ApplyCodeUseCase(repository, context),
            referralHistoryDetailsUseCase = GetReferralHistoryDetailsUseCase(repository, context),
            getAllocatedExpertsUseCase = GetAllocatedExpertsUseCase(repository),
            getRenvoNoMessageUseCase = GetRenvoNoMessageUseCase(repository)

        )
    }
}
