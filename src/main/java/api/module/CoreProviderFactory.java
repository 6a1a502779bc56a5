/*
 * Static provider that asks ApiRepositoryModule to build the referral-history repository from the
 * given API and passes the result through Preconditions.d before returning it.
 */
package api.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import referral.api.ReferralHistoryApi;
import referral.repository.ReferralHistoryRepository;

public final class CoreProviderFactory implements Factory<ReferralHistoryRepository> {
    public static ReferralHistoryRepository provideRepository(ApiRepositoryModule apiRepositoryModule, ReferralHistoryApi referralHistoryApi) {
        return Preconditions.d(apiRepositoryModule.provideRepository(referralHistoryApi));
    }
}
