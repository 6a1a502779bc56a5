package cgmcommon

import app.featureflags2.FeatureFlagPreferences
import cgm.sync.CgmLogSyncTask
import cgm.sync.GlucoseSyncTask

/**
 * Starts the CGM feature's syncs on the home's start: the sensor's glucose readings and the CGM
 * logs, for users with the `cgm` feature.
 */
object CgmFeatureInitializer {

    fun initialize(featureFlags: FeatureFlagPreferences) {
        if (!featureFlags.cgm) return
        GlucoseSyncTask.getInstance().request(false)
        CgmLogSyncTask.getInstance().requestApiCall(false)
    }
}
