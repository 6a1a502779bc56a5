/*
 * Produces a pulsing diagonal gradient for loading placeholders, either as a brush returned from
 * shimmerBrush or as an animated value handed to content through a scope in ShimmerContainer. Both
 * run an infinite transition that moves the gradient's end point from the origin to
 * translateTarget on both axes and back, so the light band sweeps corner to corner and reverses.
 */
package com.obvivio.base_compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun shimmerBrush(
    isShimmering: Boolean = true,
    translateTarget: Float = 2000f
): Brush {

    // Returning early skips the transition, so it leaves composition while off and restarts from
    // zero when shimmering is turned back on; the zero-length transparent gradient paints nothing.
    if (!isShimmering) return Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            Color.Transparent
        ),
        start = Offset.Zero,
        end = Offset.Zero
    )

    val ShimmerColors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition(label = "ShimmerBrushInfiniteTransition")

    // With the default 2000 target the value climbs from 0 to 2000 over 1200 ms, then Reverse
    // brings it back, a 2400 ms round trip.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = translateTarget,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200, easing = LinearEasing
            ), repeatMode = RepeatMode.Reverse
        ), label = "shimmerBrush_translateAnimation"
    )

    return Brush.linearGradient(
        colors = ShimmerColors,
        start = Offset.Zero, end = Offset(
            x = translateAnim.value, y = translateAnim.value
        )
    )
}

@Composable
fun ShimmerContainer(
    modifier: Modifier = Modifier,
    translateTarget: Float = 2000f,
    content: @Composable ShimmerContainerScope.() -> Unit,
) {
    Box(modifier = modifier) {
        val transition = rememberInfiniteTransition(label = "ShimmerBrushInfiniteTransition")

        val translateAnim = transition.animateFloat(
            initialValue = 0f,
            targetValue = translateTarget,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1200,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "shimmerBrush_translateAnimation",
        )

        // Created once and handed the State object rather than its current value, so the offset is
        // not read at this level.
        val scope = remember { ShimmerScopeImpl(translateAnim) }
        scope.content()
    }
}
