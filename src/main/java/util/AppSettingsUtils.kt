/*
 * Opens the system app-details settings screen for this app's own package.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

fun Context.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
        val uri = Uri.fromParts("package", packageName, null)
        // NEW_TASK allows the activity to be started from a non-Activity Context, such as the
        // application context.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        it.data = uri
        startActivity(it)
    }
}
