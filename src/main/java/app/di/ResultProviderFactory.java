/*
 * Dagger factory that gets the ServiceProviders from its provider on each get() and hands it to
 * the static provide method.
 */
package app.di;

import app.buddy.provider.ResultProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultProviderFactory implements Factory<ResultProvider> {
  private final Provider<ServiceProviders> serviceProvider;

  public ResultProviderFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public ResultProvider get() {
    return provideResultProvider(serviceProvider.get());
  }

  public static ResultProvider provideResultProvider(ServiceProviders service) {
    // Returns the result of provideAnalyticsTracker as is; checkNotNullFromProvides throws a
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(service.provideAnalyticsTracker());
  }
}
