/*
 * Only the EXPANDED camera state starts the view model's onboarding check; other states are
 * ignored.
 */
package com.obvivio.snap.home.presentation

internal suspend fun handleCameraState(activity: SnapHomeActivity, cameraState: CameraUiState) {
    if (cameraState == CameraUiState.EXPANDED) {
        activity.viewModel.checkAndShowSnapCameraOnboarding()
    }
}
