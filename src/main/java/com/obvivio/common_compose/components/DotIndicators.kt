/*
 * Draws two looping three-dot loading indicators in a Row: one where each dot grows and shrinks in
 * turn, and one where each dot bounces vertically in turn. Both feed animated float values into
 * the private Dot, whose graphicsLayer block reads them, so the circles scale or move without
 * changing the row's layout. The pulse variant drives three Animatable values from separate
 * coroutines started at offset times. The bouncing variant derives three offsets from one
 * InfiniteTransition with staggered keyframes.
 */
package com.obvivio.common_compose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun DotPulseIndicator(
    size: Dp,
    color: Color,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
    animationSpec: TweenSpec<Float> = tween(400, easing = FastOutLinearInEasing)
) {
    // Serves as both the pause after each pulse and the base for the start offsets; with the
    // default 400 ms tween the dots start at 0, 200 and 600 ms.
    val delay = animationSpec.durationMillis.toLong()
    // Applied as scale, so an idle dot is drawn at half size and reaches full size at its peak.
    val alpha1 = remember { Animatable(0.5f) }
    val alpha2 = remember { Animatable(0.5f) }
    val alpha3 = remember { Animatable(0.5f) }

    // Keyed on Unit, so the loop starts once and keeps the delay and animationSpec it captured
    // even if the parameters later change.
    LaunchedEffect(Unit) {
        while (isActive) {
            alpha1.animateTo(1f, animationSpec)
            // The return to 0.5 uses the Animatable's default spec rather than animationSpec, so
            // the shrink timing does not follow the tween that is passed in.
            alpha1.animateTo(0.5f)
            delay(delay)
        }
    }
    LaunchedEffect(Unit) {
        delay(delay / 2)
        while (isActive) {
            alpha2.animateTo(1f, animationSpec)
            alpha2.animateTo(0.5f)
            delay(delay)
        }
    }
    LaunchedEffect(Unit) {
        delay((delay * 1.5f).toLong())
        while (isActive) {
            alpha3.animateTo(1f, animationSpec)
            alpha3.animateTo(0.5f)
            delay(delay)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The values are read inside the graphicsLayer block, so a change updates the layer
        // instead of recomposing the Row.
        Dot(size, color, {
            scaleX = alpha1.value
            scaleY = alpha1.value
        })
        Dot(size, color, {
            scaleX = alpha2.value
            scaleY = alpha2.value
        })
        Dot(size, color, {
            scaleX = alpha3.value
            scaleY = alpha3.value
        })
    }
}

@Composable
private fun Dot(
    size: Dp,
    color: Color,
    graphicsLayerBlock: GraphicsLayerScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // size is applied before graphicsLayer, so the layout slot stays fixed while background draws
    // the circle inside the transformed layer.
    Box(
        modifier = modifier
            .size(size)
            .graphicsLayer(graphicsLayerBlock)
            .background(color, CircleShape)
    )
}

@Composable
fun TypingIndicator(
    size: Dp,
    color: Color,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
    bounceHeight: Dp = (-8).dp
) {
    // Convert Dp to pixels for animation
    val density = LocalDensity.current
    // Computed once with no keys, so a later change to bounceHeight is not picked up; the default
    // of -8 dp is negative, so translationY moves the dot up.
    val bounceHeightPx = remember {
        with(density) { bounceHeight.toPx() }
    }

    val infiniteTransition = rememberInfiniteTransition(label = "TypingIndicator")

    // Each dot bounces with the same keyframes, staggered by its delay
    val dot1Offset = animateOffsetWithDelay(infiniteTransition, bounceHeightPx, delayMillis = 0)
    // Against the 800 ms cycle, dot two rises from 200 to 400 ms and dot three from 400 to 600 ms.
    val dot2Offset = animateOffsetWithDelay(infiniteTransition, bounceHeightPx, delayMillis = 200)
    val dot3Offset = animateOffsetWithDelay(infiniteTransition, bounceHeightPx, delayMillis = 400)

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Dot(
            size = size,
            color = color,
            graphicsLayerBlock = {
                translationY = dot1Offset.value
            }
        )
        Dot(
            size = size,
            color = color,
            graphicsLayerBlock = {
                translationY = dot2Offset.value
            }
        )
        Dot(
            size = size,
            color = color,
            graphicsLayerBlock = {
                translationY = dot3Offset.value
            }
        )
    }
}

@Composable
private fun animateOffsetWithDelay(
    infiniteTransition: InfiniteTransition,
    bounceHeightPx: Float,
    delayMillis: Int
): State<Float> = infiniteTransition.animateFloat(
    initialValue = 0f,
    targetValue = 0f,
    animationSpec = infiniteRepeatable(
        animation = keyframes {
            // initialValue and targetValue are both 0, so these keyframes alone define the motion:
            // the dot rests until delayMillis, peaks 200 ms later, and is back at rest after 400
            // ms.
            durationMillis = 800
            0f at delayMillis with LinearEasing
            bounceHeightPx at delayMillis + 200 with LinearEasing
            0f at delayMillis + 400
        }
    ),
    label = "TypingDot"
)
