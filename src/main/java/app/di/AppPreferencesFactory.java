/*
 * Dagger factory that gets the ServiceProviders from its provider on each get() and hands it to
 * the static provide method.
 */
package app.di;

import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<ServiceProviders> serviceProvider;

  public AppPreferencesFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences(serviceProvider.get());
  }

  public static AppPreferences provideAppPreferences(ServiceProviders service) {
    // Returns the result of provideFeatureFlags as is; checkNotNullFromProvides throws a
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(service.provideFeatureFlags());
  }
}
