/*
 * Builds a repository whose preference store is created from the given context and which is paired
 * with the supplied feature flag preferences.
 */
package app.gardelin.remote

import android.content.Context
import app.featureflags2.FeatureFlagPreferences

class GardeLinRepositoryFactory {
    fun createRepository(
        context: Context,
        faPref: FeatureFlagPreferences
    ): GardeLinRepository =
        GardeLinRepository(GardeLinPreference(context), faPref)
}
