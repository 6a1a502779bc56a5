package session

import com.obvivio.base.AppLogger

/**
 * Records changes of the app session's status (e.g. a launch popup flow that has finished) in the
 * app log, with the source that changed it.
 */
object SessionLogger {

    private const val TAG = "SessionLogger"

    @JvmStatic
    fun updateStatus(isActive: Boolean, source: String) {
        AppLogger.d(TAG, "session status active=$isActive from $source")
    }
}
