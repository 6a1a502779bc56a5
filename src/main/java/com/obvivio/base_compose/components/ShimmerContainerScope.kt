package com.obvivio.base_compose.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Receiver scope of ShimmerContainer: its content marks the skeleton parts with shimmer().
 */
interface ShimmerContainerScope {
    fun Modifier.shimmer(): Modifier
}

/**
 * Paints the skeleton parts with the container's one animated gradient, so they stay in phase.
 */
internal class ShimmerScopeImpl(private val translateAnim: State<Float>) : ShimmerContainerScope, ShimmerScope {

    private val defaultColors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    override fun Modifier.shimmer(): Modifier = applyColors(null)

    // The gradient is read when the modifier is composed, so it follows the animation.
    override fun Modifier.applyColors(colors: List<Color>?): Modifier = composed {
        background(
            Brush.linearGradient(
                colors = colors ?: defaultColors,
                start = Offset.Zero,
                end = Offset(translateAnim.value, translateAnim.value)
            )
        )
    }
}

/**
 * A standalone shimmer for one element, outside a ShimmerContainer.
 */
fun Modifier.shimmer(): Modifier = composed { background(shimmerBrush()) }
