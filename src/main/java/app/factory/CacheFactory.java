/*
 * Obtains a FenlalioApi by fetching a FenlalioApiProvider from its Provider on every get() and
 * returning that object's getApi() result. A null API throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheFactory implements Factory<FenlalioApi> {
  private final Provider<FenlalioApiProvider> providerProvider;

  public CacheFactory(Provider<FenlalioApiProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public FenlalioApi get() {
    return provideDynamicAPI(providerProvider.get());
  }

  public static FenlalioApi provideDynamicAPI(FenlalioApiProvider provider) {
    return Preconditions.checkNotNullFromProvides(provider.getApi());
  }
}
