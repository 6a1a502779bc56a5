/*
 * Static helper that asks the RepositoryModule for its ApiService and returns it after passing it
 * through Preconditions.d.
 */
package app.di6;

import api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelFactory implements Factory<ApiService> {
    public static ApiService provideApiService(RepositoryModule repositoryModule) {
        return Preconditions.d(repositoryModule.provideApiService());
    }
}
