/*
 * Predicate that is true only while the camera sheet's current value is EXPANDED.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState

private class SheetExpandedProvider(private val state: SwipeableState<CameraUiState>) : () -> Boolean {
    override fun invoke(): Boolean = state.currentValue == CameraUiState.EXPANDED
}
