/*
 * Static provider that takes the referral-history API from ApiServiceProvider and passes it
 * through Preconditions.d before returning it.
 */
package api.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import referral.api.ReferralHistoryApi;

public final class ServiceProviderFactory implements Factory<ReferralHistoryApi> {
    public static ReferralHistoryApi provideReferralHistoryApi(ApiServiceProvider apiServiceProvider) {
        return Preconditions.d(apiServiceProvider.provideApiService());
    }
}
