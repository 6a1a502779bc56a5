/*
 * Animates a changing integer by sliding the new content in and the old content out vertically,
 * each with a fade. The direction depends on whether the number rose or fell. Two private
 * transforms hold the two directions.
 */
package com.obvivio.common_compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * AnimatedContent for Int.
 *
 * This animated content provides vertical animated transition to any content too.
 * @param targetState new state of [Int]
 * @param content defines content-visibility for composables in this [AnimatedVisibilityScope]
 */
@Composable
fun IntAnimatedContent(
    targetState: Int,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable() AnimatedVisibilityScope.(targetState: Int) -> Unit
) {
    // SizeTransform(clip = false) lets the sliding content draw outside the container's bounds
    // while the size animates.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            if (targetState > initialState) {
                // Rising value, such as 3 to 4: the new content enters from below and the old
                // content exits upward.
                upwardContentTransform()
            } else {
                // Falling value, such as 4 to 3: the new content enters from above and the old
                // content exits downward.
                downwardContentTransform()
            } using SizeTransform(clip = false)
        },
        contentAlignment = contentAlignment,
        label = "IntAnimatedContent",
        content = content
    )
}

/**
 * The slide lambdas return offsets in pixels, so -height starts the content one full height above
 * its place.
 */
private fun downwardContentTransform() =
    slideInVertically { height -> -height } + fadeIn() togetherWith
            slideOutVertically { height -> height } + fadeOut()

private fun upwardContentTransform() =
    slideInVertically { height -> height } + fadeIn() togetherWith
            slideOutVertically { height -> -height } + fadeOut()
