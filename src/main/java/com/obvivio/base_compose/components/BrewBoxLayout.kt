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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.obvivio.brew.BrewTheme

/**
 * Loading skeleton box: one shared shimmer animation drives everything its content paints through
 * the ShimmerScope it is handed, so all placeholders inside stay in phase.
 */
@Composable
fun BrewBoxLayout(
    modifier: Modifier = Modifier,
    content: @Composable (ShimmerScope) -> Unit,
) {
    Box(modifier = modifier) {
        val transition = rememberInfiniteTransition(label = "BrewBoxLayoutTransition")
        val translateAnim = transition.animateFloat(
            initialValue = 0f,
            targetValue = 2000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "BrewBoxLayout_translateAnimation",
        )
        val scope = remember { ShimmerScopeImpl(translateAnim) }
        content(scope)
    }
}

/**
 * The skeleton box's paints, for placeholders drawn outside a BrewBoxLayout.
 */
object BrewBoxLayout {

    @Composable
    fun shimmer(modifier: Modifier = Modifier, content: @Composable (ShimmerScope) -> Unit) {
        BrewBoxLayout(modifier = modifier, content = content)
    }

    /** The animated skeleton gradient. */
    @Composable
    fun brush(): Brush = shimmerBrush()

    /** Same gradient as [brush], for image placeholders. */
    @Composable
    fun placeholderBrush(): Brush = shimmerBrush()

    /** Plain screen background behind skeletons and full-screen sheets. */
    @Composable
    fun backgroundColor(): Color = BrewTheme.colors.background
}

@Composable
fun placeholderBrush(): Brush = BrewBoxLayout.placeholderBrush()

/** Flat placeholder fill for a shape that has no image yet. */
@Composable
fun placeholderColor(): Color = Color.LightGray.copy(alpha = 0.6f)
