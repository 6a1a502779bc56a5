/*
 * Splits requested permission names into plain permissions and those listed in
 * PermissionGroups.groupPermissions, then wraps both sets with the host in a PermissionRequest2.
 * Two group entries move to the plain set, depending on the device SDK and the app's target SDK.
 */
package app.permission3

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permissionsets.PermissionGroups
import permissionrequest.PermissionRequest2

class PermissionRequester {

    /**
     * The only constructor sets activity and leaves fragment null.
     */
    private var activity: FragmentActivity?
    private var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    fun prepareRequest(permissions: List<String>): PermissionRequest2 {
        val normalPermissions = mutableSetOf<String>()
        val groupPermissions = mutableSetOf<String>()

        val sdkInt = Build.VERSION.SDK_INT
        // The target SDK is read from whichever host is set, checking activity first.
        val targetSdkVersion = if (activity != null) {
            (activity!! as Context).applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }

        // The sets drop duplicates, and each name ends in exactly one set. For example,
        // POST_NOTIFICATIONS on SDK 33 with target 33 ends in the plain set.
        for (permission in permissions) {
            if (PermissionGroups.groupPermissions.contains(permission)) {
                groupPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        // On Android 10, and on Android 11 when targeting below 30,
        // ACCESS_BACKGROUND_LOCATION is requested as a normal permission.
        if (groupPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            && ((sdkInt == Build.VERSION_CODES.Q)
                || (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R))
        ) {
            groupPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        // On Android 13 and above with target SDK 33 or higher,
        // POST_NOTIFICATIONS is requested as a normal permission.
        if (groupPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)
            && sdkInt >= Build.VERSION_CODES.TIRAMISU
            && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            groupPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Both hosts are passed on, and one of them is null.
        return PermissionRequest2(activity, fragment, normalPermissions, groupPermissions)
    }

}
