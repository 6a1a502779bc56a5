package app.dashboard.sync

import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.lordevel.data.remote.IFPlanAndLogsSyncApiController

/**
 * Handles synchronization logic for Intermittent Fasting on startup.
 */
fun NewGenHomeActivity.syncValtaRiaPlan() {
    // Passes true to the API controller only while the feature flag is enabled.
    if (featureFlags.valtaRiaEnabled) {
        IFPlanAndLogsSyncApiController.getInstance().requestApiCall(true)
    }
}
