/*
 * Forwards each camera UI state change to the view model through a one-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class CameraStateHandler(private val viewModel: SnapHomeViewModel) :
    (CameraUiState) -> Unit {
    override fun invoke(newCameraState: CameraUiState) =
        viewModel.onCameraStateChange(newCameraState)
}
