/*
 * Factory methods supply the returning-user flow's dependencies: the shared AppPreferences
 * instance, a ReturningUserApi made from the authorized Retrofit adapter, and a new repository or
 * preference object on each call.
 */
package com.obvivio.basic.returning_user_revamp.data.di

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.onboarding.ReturningUserDataRepository
import com.obvivio.basic.persistence.AppPreferences
import com.obvivio.basic.returning_user_revamp.data.repo.remote.ReturningUserApi
import com.obvivio.onboarding_growth_flow.ReturningUserPreference

@StabilityInferred(parameters = 1)
class ReturningUserConfigDIModule {

    fun provideStorage(): AppPreferences = AppPreferences.getInstance()

    /**
     * Each call asks the adapter for a new Retrofit proxy instead of reusing one.
     */
    fun provideReturningUserApi(): ReturningUserApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
            ReturningUserApi::class.java
        )

    fun provideDataRepository() = ReturningUserDataRepository()

    fun provideReturningUserPreference() = ReturningUserPreference()
}
