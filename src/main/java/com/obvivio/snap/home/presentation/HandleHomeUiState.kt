/*
 * Asks the activity to collapse the camera once the home state is Success; every other state is
 * ignored.
 */
package com.obvivio.snap.home.presentation

import com.obvivio.base.UiState
import app.bottombanner.SnapHomeUiData

internal suspend fun handleHomeUiState(activity: SnapHomeActivity, uiState: UiState<SnapHomeUiData>) {
    if (uiState is UiState.Success) {
        activity.onCameraCollapseRequested()
    }
}
