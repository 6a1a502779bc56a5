package permissionutils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may show notifications: the POST_NOTIFICATIONS grant from Android 13 on, and
 * the app's notifications not being turned off in the system settings.
 */
object NotificationPermissionChecker {

    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
