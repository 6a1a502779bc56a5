package viewutils

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Lets an activity draw behind the system bars (or stop doing so); its views then pad themselves
 * with [applyEdgeToEdgeInsets].
 */
object EdgeToEdgeUtils {

    @JvmStatic
    fun enableEdgeToEdge(activity: Activity, enable: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !enable)
    }

    @JvmStatic
    fun enable(activity: Activity, enable: Boolean) = enableEdgeToEdge(activity, enable)

    /** Keeps the window out of screenshots and screen recordings while [secure] is true. */
    @JvmStatic
    fun setSecureFlag(activity: Activity, secure: Boolean) {
        if (secure) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
