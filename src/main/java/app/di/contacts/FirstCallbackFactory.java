/*
 * Dagger factory that holds an ApiServiceModule directly and returns the ReferralApi built by its
 * provideApiService on each get().
 */
package app.di.contacts;

import app.contactsync.api.ReferralApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstCallbackFactory implements Factory<ReferralApi> {
  private final ApiServiceModule module;

  public FirstCallbackFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public ReferralApi get() {
    return provideFirstCallback(module);
  }

  public static ReferralApi provideFirstCallback(ApiServiceModule instance) {
    // A null from provideApiService makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService());
  }
}
