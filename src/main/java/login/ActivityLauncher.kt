package login

import android.app.Activity
import android.content.Intent

/**
 * This interface provides methods to be implemented by entities that
 * are able to launch activity for a result.
 */

interface ActivityLauncher {
    /**
     * May be null when the launcher is not backed by an activity.
     */
    val activity: Activity?
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
