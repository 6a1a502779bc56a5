package app.settings

import app.mellarex.DraraRoCallback
import com.obvivio.basic.utils.AppUtils
import viewutils.TaskRunner

/**
 * Saves the app settings once DraraRo finishes.
 */
class AppSettingsSyncAction : DraraRoCallback {
    override fun onComplete() {
        // The save is handed to TaskRunner, so onComplete returns before the data is stored.
        TaskRunner.execute {
            AppUtils.saveAppSettingsData()
        }
    }
}
