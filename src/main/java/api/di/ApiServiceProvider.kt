/*
 * Creates the AppConfigApi service by asking the authorized Retrofit adapter from BaseApiUtils for
 * its implementation.
 */
package api.di

import app.config.api.AppConfigApi
import com.obvivio.base.utils.BaseApiUtils

/**
 * Provides [AppConfigApi] dependency.
 */
class ApiServiceProvider {
    internal fun provideApiService(): AppConfigApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AppConfigApi::class.java)
}
