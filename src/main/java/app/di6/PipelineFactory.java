/*
 * Static helper that builds the Repository through RepositoryModule.provideRepository. It passes
 * the four Lazy2 wrappers for ApiService, CoreService, DataSource and ConfigPreferences on
 * unchanged, in that order, then returns the result through Preconditions.d.
 */
package app.di6;

import api.ApiService;

import core.CoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bumptech.glide.load.DataSource;

import prefs.ConfigPreferences;

import providers.Lazy2;

import repository.Repository;

public final class PipelineFactory implements Factory<Repository> {
    public static Repository provideRepository(RepositoryModule repositoryModule, Lazy2<ApiService> lazy, Lazy2<CoreService> lazy2, Lazy2<DataSource> lazy3, Lazy2<ConfigPreferences> lazy4) {
        return Preconditions.d(repositoryModule.provideRepository(lazy, lazy2, lazy3, lazy4));
    }
}
