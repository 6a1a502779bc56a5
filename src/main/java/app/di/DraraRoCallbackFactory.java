/*
 * Each get() resolves a fresh ServiceProviders from the provider and runs it through the static
 * method, so no instance is cached here.
 */
package app.di;

import app.mellarex.DraraRoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory taking DraraRoCallback from ServiceProviders.
 */
public final class DraraRoCallbackFactory implements Factory<DraraRoCallback> {
  private final Provider<ServiceProviders> serviceProvider;

  public DraraRoCallbackFactory(Provider<ServiceProviders> service) {
    this.serviceProvider = service;
  }

  @Override
  public DraraRoCallback get() {
    return provideDraraRoCallback(serviceProvider.get());
  }

  public static DraraRoCallback provideDraraRoCallback(ServiceProviders service) {
    // The value comes from provideEventLogger; checkNotNullFromProvides throws a
    // NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(service.provideEventLogger());
  }
}
