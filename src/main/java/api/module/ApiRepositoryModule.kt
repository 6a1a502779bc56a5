/*
 * Wraps a given ReferralHistoryApi in a new ReferralHistoryRepositoryImpl, returned as the
 * ReferralHistoryRepository interface on each call.
 */
package api.module

import referral.api.ReferralHistoryApi
import referral.repository.ReferralHistoryRepository
import referral.repository.ReferralHistoryRepositoryImpl

class ApiRepositoryModule {
    fun provideRepository(apiService: ReferralHistoryApi): ReferralHistoryRepository {
        return ReferralHistoryRepositoryImpl(apiService)
    }
}
