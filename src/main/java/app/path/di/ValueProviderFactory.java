package app.path.di;

import app.path.api.PathApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueProviderFactory implements Factory<PathApiService> {
    public static PathApiService provide(PathModule module) {
        // Static helper only: each call defers to the module's provider method.
        return Preconditions.d(module.providePathApiService());
    }
}
