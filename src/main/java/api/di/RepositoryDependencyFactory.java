/*
 * Asks the given ApiServiceProvider for its API service and returns it, passed through i_2.d, as
 * the AppConfigApi.
 */
package api.di;

import app.config.api.AppConfigApi;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class RepositoryDependencyFactory implements e_2<AppConfigApi> {
    public static AppConfigApi provideDependency(ApiServiceProvider service) {
        return i_2.d(service.provideApiService());
    }
}
