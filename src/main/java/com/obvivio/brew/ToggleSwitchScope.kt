package com.obvivio.brew

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.Stable

/**
 * What the slots of a [ToggleSwitch] can read: the value the switch is moving to (while the thumb
 * is dragged or animating), so a slot can show the label it is about to settle on.
 */
@Stable
interface ToggleSwitchScope {
    val targetValue: Boolean
}

/**
 * The scope of a [ToggleSwitch], read from the switch's drag state.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class AnchoredTargetValue(
    private val state: AnchoredDraggableState<Boolean>
) : ToggleSwitchScope {
    override val targetValue: Boolean
        get() = state.targetValue
}
