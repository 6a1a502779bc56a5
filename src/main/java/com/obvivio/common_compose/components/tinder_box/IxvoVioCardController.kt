package com.obvivio.common_compose.components.tinder_box

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import com.obvivio.math.geometry.Direction
import ixvovio.IxvoVioDragListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The swipe card controller the returning-user quiz cards take (`QuizBox`), on the built
 * `ixvovio.IxvoVioDragListener`: a card is flung out to [threshold] px left or right, by a drag
 * past a third of it or by the quiz's agree/disagree buttons (through `IxvoVioState`). Its moves
 * are those of the tree's other version of this controller (`IxvoVioControllerImpl`).
 */
@Composable
fun rememberIxvoVioController(
    threshold: Float,
    animationSpec: AnimationSpec<Float> = tween(450),
): IxvoVioCardController {
    val scope = rememberCoroutineScope()
    return remember {
        IxvoVioCardController(Animatable(0f), Animatable(0f), scope, threshold, animationSpec)
    }
}

class IxvoVioCardController internal constructor(
    private val swipeX: Animatable<Float, AnimationVector1D>,
    private val swipeY: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val maxWidthToGoOutPx: Float,
    private val animationSpec: AnimationSpec<Float>,
) : IxvoVioDragListener {

    private var direction: Direction? = null

    /** The card's tilt: its offset over 60, within +-40 degrees. */
    override val threshold: Float get() = (swipeX.value / 60).coerceIn(-40f, 40f)
    override val offsetX: Float get() = swipeX.value
    override val offsetY: Float get() = swipeY.value

    /** True once the card is fully out (its offset at the fling distance). */
    override val isDragging: Boolean get() = abs(swipeX.value) == maxWidthToGoOutPx

    override fun onSwipeLeft() {
        scope.launch {
            direction = Direction.Left
            swipeX.animateTo(-maxWidthToGoOutPx, animationSpec)
        }
    }

    override fun onSwipeRight() {
        scope.launch {
            direction = Direction.Right
            swipeX.animateTo(maxWidthToGoOutPx, animationSpec)
        }
    }

    override fun onDrag(dragAmount: Offset) {
        scope.launch { swipeX.animateTo(swipeX.targetValue + dragAmount.x) }
        scope.launch { swipeY.animateTo(swipeY.targetValue + dragAmount.y) }
    }

    override fun onDragEnd() {
        if (abs(swipeX.targetValue) > abs(maxWidthToGoOutPx) / 3) {
            if (swipeX.targetValue > 0) onSwipeRight() else onSwipeLeft()
        } else {
            onDragCancel()
        }
    }

    /** A drag let go short of the fling distance: the card goes back to its place. */
    fun onDragCancel() {
        scope.launch { swipeX.animateTo(0f) }
        scope.launch { swipeY.animateTo(0f) }
    }

    override fun reset() = onDragCancel()

    /** The way the card left (Straight while it hasn't). */
    override fun getDirection(): Direction = direction ?: Direction.Straight
}
