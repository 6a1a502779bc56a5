/*
 * Supplies a PathRepo by getting a PathApiService from the injected provider, passing it to the
 * module's providePathRepo and returning that result through Preconditions.d.
 */
package app.path.di;

import app.analytics8.PathRepo;
import app.path.api.PathApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DependentProviderFactory implements Factory<PathRepo> {
    private final PathModule module;
    private final Provider<PathApiService> pathApiServiceProvider;

    public DependentProviderFactory(PathModule module, Provider<PathApiService> pathApiServiceProvider) {
        this.module = module;
        this.pathApiServiceProvider = pathApiServiceProvider;
    }

    @Override
    public PathRepo get() {
        // Each call asks the provider again, so which service instance is used depends on that
        // provider.
        return provide(module, pathApiServiceProvider.get());
    }
    public static PathRepo provide(PathModule module, PathApiService pathApiService) {
        return Preconditions.d(module.providePathRepo(pathApiService));
    }
}
