/*
 * Holds default look and timing for placeholders: a fill color derived from the Material theme,
 * and infinite animation specs built lazily on first access.
 */
package com.obvivio.common_compose.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object PlaceholderDefaults {

    @Composable
    fun color(
        surface: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(backgroundColor = surface),
        alpha: Float = 0.1f
    ): Color {
        // Paints the content color at the given alpha over the surface; black content on white at
        // 0.1 gives 0.9 in each channel, a light gray.
        return contentColor.copy(alpha).compositeOver(surface)
    }

    private val fadeAnimationSpec by lazy {
        // Each 800 ms cycle waits 200 ms, then tweens for 600, and Reverse runs every other cycle
        // backwards, so the value swings back and forth.
        infiniteRepeatable<Float>(
            animation = tween(durationMillis = 600, delayMillis = 200),
            repeatMode = RepeatMode.Reverse
        )
    }

    val shimmerAnimationSpec: InfiniteRepeatableSpec<Float> by lazy {
        // Restart jumps back to the start value after every 1,900 ms cycle, so the sweep always
        // runs in one direction.
        infiniteRepeatable<Float>(
            animation = tween(durationMillis = 1_700, delayMillis = 200),
            repeatMode = RepeatMode.Restart
        )
    }
}
