package transitions

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.slideOut
import androidx.compose.ui.unit.IntOffset

/**
 * Slide transitions whose target offset is given as separate x and y amounts in pixels.
 */
object SlideTransitions {

    /**
     * Slides the content out to the offset ([offsetX], [offsetY]) from where it stands.
     */
    fun slideOutBy(
        animationSpec: FiniteAnimationSpec<IntOffset>,
        offsetX: () -> Int,
        offsetY: () -> Int,
    ): ExitTransition = slideOut(animationSpec) { IntOffset(offsetX(), offsetY()) }
}
