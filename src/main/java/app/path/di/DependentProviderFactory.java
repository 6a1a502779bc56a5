package app.path.di;

import app.analytics8.PathRepo;
import app.path.api.PathApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependentProviderFactory implements Factory<PathRepo> {
    public static PathRepo provide(PathModule module, PathApiService pathApiService) {
        // The API service is a parameter, so callers must resolve it before this repository.
        return Preconditions.d(module.providePathRepo(pathApiService));
    }
}
