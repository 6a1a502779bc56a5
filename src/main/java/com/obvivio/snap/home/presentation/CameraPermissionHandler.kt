/*
 * Exposes the activity's camera permission request as a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class CameraPermissionHandler(private val activity: SnapHomeActivity) : () -> Unit {
    override fun invoke() = activity.askCameraPermission()
}
