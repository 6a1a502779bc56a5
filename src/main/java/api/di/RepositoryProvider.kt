/*
 * Wraps the passed AppConfigApi in a ProfileRepository and exposes it only through the
 * ConfigProvider type.
 */
package api.di

import app.config.api.AppConfigApi
import app.config6.ConfigProvider
import app.config.data.ProfileRepository

/**
 * Provides [ConfigProvider] dependency.
 */
class RepositoryProvider {
    internal fun provideRepository(apiService: AppConfigApi): ConfigProvider =
        ProfileRepository(apiService)
}
