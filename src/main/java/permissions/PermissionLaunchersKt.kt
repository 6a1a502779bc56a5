/*
 * Registers Activity Result launchers that request several permissions or a single one.
 * Registration must happen before the activity or fragment is started, or the framework throws.
 * The callback receives either a per-permission grant map or a single boolean.
 */
package permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

@Suppress("NOTHING_TO_INLINE")
inline fun ComponentActivity.registerMultiplePermissionsLauncher(
    callback: ActivityResultCallback<Map<String, Boolean>>
) : ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        callback
    )
}

@Suppress("NOTHING_TO_INLINE")
inline fun Fragment.registerPermissionLauncher(
    callback: ActivityResultCallback<Boolean>
) : ActivityResultLauncher<String> {
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        callback
    )
}
