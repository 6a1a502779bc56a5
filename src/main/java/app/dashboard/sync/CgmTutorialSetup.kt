/*
 * Starts CGM setup on the home screen: records NFC availability, requests sensor status and the
 * tutorial config, and, only with the CGM flag on, clears the glucose sync task's syncing state
 * before initializing CGM features.
 */
package app.dashboard.sync

import app.cgm.repo.CgmUtils
import cgmcommon.CgmFeatureInitializer
import cgm.sync.GlucoseSyncTask
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.utils.DashboardUtils
import dl.CgmLearnViewModel

/**
 * Initializes CGM related features and components.
 */
fun NewGenHomeActivity.initCgmFeatures(cgmViewModel: CgmLearnViewModel) {
    CgmUtils.syncNfcAvailability(this, hmePref)
    DashboardUtils.fetchSensorStatus()
    cgmViewModel.fetchConfig("cgm_tutorial_config")

    if (featureFlags.cgm) {
        GlucoseSyncTask.getInstance().setSyncing(false)
        CgmFeatureInitializer.initialize(featureFlags)
    }
}
