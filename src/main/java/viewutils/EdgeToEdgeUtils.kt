package viewutils

import android.app.Activity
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
}
