/*
 * Builds vitals dependencies by hand: the passive tracking preferences instance and a VitalsRepo
 * wired with lazy handles.
 */
package app.vitals.di

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import app.health.data.PassiveTrackingPreferences
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.local.VitalsDatabase

class VitalsModule {

    fun providePassiveTrackingPreference(): PassiveTrackingPreferences {
        return PassiveTrackingPreferences.instanceLazy
    }


    fun provideVitalsRepo(
        context: Context,
        passiveTrackingSharedPreference: PassiveTrackingPreferences,
        faPreference: FeatureFlagPreferences
    ): VitalsRepo {
        // The database is opened only when the repo first reads this Lazy, not when this method
        // runs.
        val lazyDb = lazy {
            VitalsDatabase.getDatabase(context)
        }
        // These two wrap objects already in hand, so here the lazy only fits the Lazy parameters
        // that VitalsRepo takes.
        val lazyPassivePrefs = lazy { passiveTrackingSharedPreference
        }
        val lazyFaPrefs = lazy { faPreference }
        return VitalsRepo(lazyDb, lazyPassivePrefs, lazyFaPrefs)
    }

}
