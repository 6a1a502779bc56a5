package notificationpermission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The POST_NOTIFICATIONS runtime permission (Android 13 and later): whether it is held, whether
 * the system will still ask for it, and the request itself. Before Android 13 notifications need no
 * runtime permission, so only the app's notification setting counts.
 */
object NotificationPermissionChecker {

    private fun needsRuntimePermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun hasPermission(context: Context): Boolean {
        if (!needsRuntimePermission()) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isGranted(context: Context): Boolean = hasPermission(context)

    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean = hasPermission(context)

    @JvmStatic
    fun shouldShowRationale(activity: Activity): Boolean {
        if (!needsRuntimePermission()) return false
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
    }

    @JvmStatic
    fun shouldShowRationale(fragment: Fragment): Boolean {
        if (!needsRuntimePermission()) return false
        return fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * True when the permission is denied and the system will no longer show its dialog, so only
     * the app's settings page can grant it.
     */
    @JvmStatic
    fun shouldOpenSettings(activity: Activity): Boolean {
        return !hasPermission(activity) && needsRuntimePermission() && !shouldShowRationale(activity)
    }

    @JvmStatic
    fun requestPermission(launcher: ActivityResultLauncher<String>) {
        if (needsRuntimePermission()) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
