/*
 * Drives a card's horizontal and vertical swipe offsets with two Animatables, launching every
 * change in the given scope so callers never suspend. Drag deltas are added to the current
 * targets. onDragEnd then either flings the card to plus or minus maxWidthToGoOutPx or brings both
 * offsets back to zero. The getters expose the live values for drawing.
 */
package com.obvivio.common_compose.components.tinder_box

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import com.obvivio.math.geometry.Direction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import ixvovio.IxvoVioDragListener

internal class IxvoVioControllerImpl(
    private val swipeX: Animatable<Float, AnimationVector1D>,
    private val swipeY: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val maxWidthToGoOutPx: Float,
    private val animationSpec: AnimationSpec<Float>
) : IxvoVioDragListener {

    /**
     * Set only when a swipe starts; onDragCancel leaves it unchanged.
     */
    override var direction: Direction? = null

    override fun swipeLeft() {
        scope.launch {
            direction = Direction.Left
            swipeX.animateTo(-maxWidthToGoOutPx, animationSpec)
        }
    }

    override fun swipeRight() {
        scope.launch {
            direction = Direction.Right
            swipeX.animateTo(maxWidthToGoOutPx, animationSpec)
        }
    }

    /**
     * True only when the horizontal offset sits exactly at the exit width, as after a finished
     * swipe.
     */
    override fun isDragging() = abs(swipeX.value) == maxWidthToGoOutPx

    /**
     * Uses animateTo's default spring rather than animationSpec.
     */
    override fun onDragCancel() {
        scope.launch {
            swipeX.animateTo(0f)
        }
        scope.launch {
            swipeY.animateTo(0f)
        }
    }

    override fun getOffsetX() = swipeX.value

    override fun getOffsetY() = swipeY.value

    /**
     * For example, an offset of 1200 gives 20, and 3000 gives 50, which is clamped to 40.
     */
    override fun getThreshold() = (swipeX.value / 60).coerceIn(-40f, 40f)

    /**
     * Adding to targetValue rather than value lets fast deltas pile up while the previous
     * animation is still running, which the new animateTo cancels.
     */
    override fun onDrag(offset: Offset) {
        scope.launch {
            swipeX.animateTo(swipeX.targetValue + offset.x)
        }
        scope.launch {
            swipeY.animateTo(swipeY.targetValue + offset.y)
        }
    }

    override fun onDragEnd() {
        when {
            // With maxWidthToGoOutPx 900 the cut is 300, so a target of 350 swipes right, -400
            // swipes left and 200 cancels.
            abs(swipeX.targetValue) > abs(maxWidthToGoOutPx) / 3 -> {
                if (swipeX.targetValue > 0) swipeRight() else swipeLeft()
            }

            else -> onDragCancel()
        }
    }
}
