/*
 * Supplies a PathApiService from the module's providePathApiService, passed through
 * Preconditions.d.
 */
package app.path.di;

import app.path.api.PathApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueProviderFactory implements Factory<PathApiService> {
    private final PathModule module;

    public ValueProviderFactory(PathModule module) {
        this.module = module;
    }

    @Override
    public PathApiService get() {
        // Instance and static use take the same path, because get simply delegates to provide.
        return provide(module);
    }

    public static PathApiService provide(PathModule module) {
        // Static helper: each call defers to the module's provider method.
        return Preconditions.d(module.providePathApiService());
    }
}
