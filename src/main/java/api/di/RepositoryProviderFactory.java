/*
 * Passes the AppConfigApi to the RepositoryProvider instance and returns the ConfigProvider it
 * builds, passed through i_2.d.
 */
package api.di;

import app.config.api.AppConfigApi;
import app.config6.ConfigProvider;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class RepositoryProviderFactory implements e_2<ConfigProvider> {
    public static ConfigProvider provideRepository(RepositoryProvider instance, AppConfigApi api) {
        return i_2.d(instance.provideRepository(api));
    }
}
