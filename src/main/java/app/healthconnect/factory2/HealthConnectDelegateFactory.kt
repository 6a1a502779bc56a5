/*
 * Builds the Health Connect data store by assembling HealthConnectDelegateImpl from its
 * dependencies and returning it as a HealthDataStore.
 */
package app.healthconnect.factory2

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import app.sleep.tracker.SleepTrackerRepository
import com.obvivio.base.utils.AppPreferences
import com.obvivio.basic.delegates.healthconnect.HealthConnectDelegateImpl
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.LocalUtils
import healthconnect.data.HealthDataStore
import healthconnect.prefs.HealthConnectPrefs
import org.koin.core.context.GlobalContext

class HealthConnectDelegateFactory {

    fun createDelegate(
        context: Context,
        baseProfile: AppPreferences,
    ): HealthDataStore {
        // Resolved from Koin's global container with no qualifier and no parameters, so Koin must
        // be started and hold a SleepTrackerRepository definition before this runs, or the lookup
        // throws.
        val sleepTrackerRepository = GlobalContext.get()
            .get<SleepTrackerRepository>(SleepTrackerRepository::class, null, null)

        // Apart from the caller's baseProfile, dependencies come from getInstance() accessors,
        // except HealthConnectPrefs, which is newly created on each call.
        return HealthConnectDelegateImpl(
            context = context,
            faPreference = FeatureFlagPreferences.getInstance(),
            healthConnectPreference = HealthConnectPrefs(context),
            sleepTrackerRepository = sleepTrackerRepository,
            localUtils = LocalUtils.getInstance(),
            appConfigPreference = AppConfigPreference.getInstance(),
            baseProfile = baseProfile
        )
    }

}
