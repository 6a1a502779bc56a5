/*
 * Gives every pair of camera states the same fixed swipe threshold.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.FixedThreshold
import androidx.compose.material.ThresholdConfig
import androidx.compose.ui.unit.dp

object CameraThresholdConfig : Function2<CameraUiState, CameraUiState, ThresholdConfig> {
    override fun invoke(p1: CameraUiState, p2: CameraUiState): ThresholdConfig {
        // A swipe between any two states counts once it passes 1 dp.
        return FixedThreshold(1.dp)
    }
}
