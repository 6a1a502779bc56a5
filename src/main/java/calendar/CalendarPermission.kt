package calendar

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import permissions.isPermissionGranted

/**
 * Returns true if both READ_CALENDAR and WRITE_CALENDAR permissions are granted.
 */
fun Context.hasCalendarPermissions(): Boolean {
    // Write access alone is not enough here; both permissions must be granted for this to return
    // true, and the write check is skipped when read is denied.
    val readGranted = isPermissionGranted(Manifest.permission.READ_CALENDAR)
    return readGranted && isPermissionGranted(Manifest.permission.WRITE_CALENDAR)
}

/**
 * Requests both READ_CALENDAR and WRITE_CALENDAR permissions via the provided launcher.
 */
fun ActivityResultLauncher<Array<String>>.requestCalendarPermissions() {
    // Both permissions go in one request, so the launcher's callback receives a single result map
    // covering read and write.
    this.launch(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
}
