/*
 * Dagger factory that gets the ServiceProviders from its provider on each get() and hands it to
 * the static provide method.
 */
package app.di;

import com.obvivio.base.utils.CountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountProviderFactory implements Factory<CountProvider> {
  private final Provider<ServiceProviders> serviceProvider;

  public CountProviderFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public CountProvider get() {
    return provideCountProvider(serviceProvider.get());
  }

  public static CountProvider provideCountProvider(ServiceProviders service) {
    // Returns the result of provideProfileProvider as is; checkNotNullFromProvides throws a
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(service.provideProfileProvider());
  }
}
