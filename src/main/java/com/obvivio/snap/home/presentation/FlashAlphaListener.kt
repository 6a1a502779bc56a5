/*
 * Watches flash alpha values, hides the flash and collapses the camera in the given scope once the
 * value reaches 1.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlashAlphaListener(
    private val scope: CoroutineScope,
    private val flashVisible: MutableState<Boolean>,
    private val swipeableState: SwipeableState<CameraUiState>
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        // Once the flash is fully shown, hide it and collapse the camera.
        if (value == 1f) {
            flashVisible.value = false
            // The animation runs in a coroutine, so this call returns before the collapse ends.
            scope.launch { swipeableState.animateTo(CameraUiState.COLLAPSED) }
        }
    }
}
