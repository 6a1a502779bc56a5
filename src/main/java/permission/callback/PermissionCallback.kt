/*
 * Callback set a permission flow reports to: denied, granted, rationale, requested.
 */
package permission.callback

interface PermissionCallback {
    fun onPermissionDenied()

    fun onPermissionGranted()

    fun onPermissionRationale()

    fun onPermissionRequested()
}
