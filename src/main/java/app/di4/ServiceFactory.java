/*
 * Dagger factory for ApiService that calls the module's provider on every get, with no caching. A
 * null result from the module throws in checkNotNullFromProvides.
 */
package app.di4;

import app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<ApiService> {
    private final ServiceProvider module;

    public ServiceFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public ApiService get() {
        return provideService(module);
    }

    public static ApiService provideService(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.provideApiService());
    }
}
