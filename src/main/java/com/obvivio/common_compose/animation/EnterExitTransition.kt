package com.obvivio.common_compose.animation

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.slideOut
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntOffset

/**
 * Slides out diagonally, just like [slideOutHorizontally] or [slideOutVertically].
 * [targetOffsetX] and [targetOffsetY] compute the target offset from the full width and height.
 */
@Stable
fun slideOutDiagonally(
    animationSpec: FiniteAnimationSpec<IntOffset>,
    targetOffsetX: (fullWidth: Int) -> Int,
    targetOffsetY: (fullHeight: Int) -> Int
) = slideOut(animationSpec) { fullSize ->
    IntOffset(targetOffsetX(fullSize.width), targetOffsetY(fullSize.height))
}
