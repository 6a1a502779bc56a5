/*
 * Dagger factory that holds an ApiServiceModule directly and returns the ReferralApi built by its
 * provideApiServiceV2 on each get().
 */
package app.di.contacts;

import app.contactsync.api.ReferralApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondCallbackFactory implements Factory<ReferralApi> {
  private final ApiServiceModule module;

  public SecondCallbackFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public ReferralApi get() {
    return provideSecondCallback(module);
  }

  public static ReferralApi provideSecondCallback(ApiServiceModule instance) {
    // A null from provideApiServiceV2 makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiServiceV2());
  }
}
