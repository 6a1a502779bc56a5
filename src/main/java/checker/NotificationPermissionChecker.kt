package checker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Whether the app may post notifications: the runtime permission (Android 13 and later) and the
 * user's notification switch for the app.
 */
object NotificationPermissionChecker {

    /** The runtime permission is held; before Android 13 there is none to hold. */
    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /** The user has notifications switched on for the app. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Notifications can be posted: the permission is held and they are switched on. */
    @JvmStatic
    fun isGranted(context: Context): Boolean = isPermissionGranted(context) && isEnabled(context)

    @JvmStatic
    fun hasPermission(context: Context): Boolean = isGranted(context)

    @JvmStatic
    fun isNotificationPermissionGranted(context: Context): Boolean = isGranted(context)

    /** The system would show its reason dialog before asking again. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )

    /**
     * Asking again would not show the system dialog (before Android 13, or after the user turned
     * the permission away for good): the app's notification settings must be opened instead.
     */
    @JvmStatic
    fun shouldOpenSettings(activity: Activity): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            (!isPermissionGranted(activity) && !shouldShowRationale(activity))

    /** Asks for the permission through [launcher]; before Android 13 there is nothing to ask. */
    @JvmStatic
    fun requestPermission(launcher: ActivityResultLauncher<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
