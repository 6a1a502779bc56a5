package permissionhelpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.obvivio.base.BaseApplication

/**
 * The "display over other apps" permission: whether the app holds it, and the system screen that
 * grants it for this app.
 */
class OverlayPermissionHelper {

    fun request() {
        val context = BaseApplication.getInstance()
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context.packageName)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
    }
}
