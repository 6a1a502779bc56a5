/*
 * Turns the swipe state's current offset into a pixel offset that moves content only vertically.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class CameraOffsetLambda(
    private val state: SwipeableState<CameraUiState>
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // The offset is rounded to the nearest pixel, so 12.6 becomes 13; density is not used.
        return IntOffset(x = 0, y = state.offset.value.roundToInt())
    }
}
