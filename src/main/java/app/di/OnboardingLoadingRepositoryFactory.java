/*
 * Dagger factory that gets the ServiceProviders from its provider on each get() and returns the
 * repository from the static provide method.
 */
package app.di;

import app.res2.OnboardingLoadingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingLoadingRepositoryFactory implements Factory<OnboardingLoadingRepository> {
  private final Provider<ServiceProviders> serviceProvider;

  public OnboardingLoadingRepositoryFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public OnboardingLoadingRepository get() {
    return provideOnboardingLoadingRepository(serviceProvider.get());
  }

  public static OnboardingLoadingRepository provideOnboardingLoadingRepository(ServiceProviders service) {
    // The repository is whatever provideAppSettings returns; checkNotNullFromProvides throws a
    // NullPointerException if that value is null.
    return Preconditions.checkNotNullFromProvides(service.provideAppSettings());
  }
}
