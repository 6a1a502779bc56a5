/*
 * Turns the activity's picture-capture click action into a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class CaptureClickHandler(private val activity: SnapHomeActivity) : () -> Unit {
    override fun invoke() = activity.onCameraPictureCaptureClick()
}
