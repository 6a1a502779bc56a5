package app.dashboard.sync

import androidx.annotation.WorkerThread
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService
import com.obvivio.basic.utils.LocalUtils

/**
 * Runs the database update job the first time the dashboard is shown.
 */
@WorkerThread
fun NewGenHomeActivity.runFirstDashboardDbUpdate() {
    val localUtils = LocalUtils.getInstance()
    // The shown flag makes this run once per install, not once per launch.
    if (localUtils.isDashboardAlreadyShown()) {
        return
    }

    DBUpdateJobIntentService.scheduleAutoUpdate(this)
    // Set only after scheduling, so an exception in scheduling leaves the update to run again next
    // time.
    localUtils.setDashboardFirstShown(true)
}
