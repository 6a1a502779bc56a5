package b80

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.services.WorkoutLogSyncIntentService

/**
 * Syncs the user's whole workout session log with the server, for installs that never synced it
 * (no workout sync token yet).
 */
class FullSessionsSync {

    fun startSync(forceSync: Boolean) {
        WorkoutLogSyncIntentService.syncNow(ObvivioApp.getInstance(), forceSync)
    }
}
