/*
 * Dagger factory that gets the ServiceProviders from its provider on each get() and hands it to
 * the static provide method.
 */
package app.di;

import com.obvivio.base.utils.StringSupplier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StringSupplierFactory implements Factory<StringSupplier> {
  private final Provider<ServiceProviders> serviceProvider;

  public StringSupplierFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public StringSupplier get() {
    return provideStringSupplier(serviceProvider.get());
  }

  public static StringSupplier provideStringSupplier(ServiceProviders service) {
    // Returns the result of provideNetworkUtils as is; checkNotNullFromProvides throws a
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(service.provideNetworkUtils());
  }
}
