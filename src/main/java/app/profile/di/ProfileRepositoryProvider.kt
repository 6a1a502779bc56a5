/*
 * Builds a new ProfileRepositoryImpl on each provide call. It takes FoodLogUtils2 from the Koin
 * root scope, preferences from the BaseHmePref singleton and the fasting flag accessor from
 * FeatureFlagPreferences, and it caches nothing.
 */
package app.profile.di

import app.di.koin.KoinHostImpl
import app.featureflags2.FeatureFlagPreferences
import app.placeholder.FoodLogUtils2
import app.config.data.ProfileRepository
import app.profile.data.ProfileRepositoryImpl
import com.obvivio.base.persistence.BaseHmePref

/**
 * Creates repository for profile module.
 */
internal class ProfileRepositoryProvider() {
    fun provide(): ProfileRepository {
        val koinHost = KoinHostImpl.get()
        return ProfileRepositoryImpl(
            foodLogUtils = koinHost.scopeRegistry.rootScope
                .get<FoodLogUtils2>(FoodLogUtils2::class, null, null),
            sharedPreferences = BaseHmePref.getInstance(),
            isFastingEnabled = FeatureFlagPreferences.accessor,
        )
    }
}
