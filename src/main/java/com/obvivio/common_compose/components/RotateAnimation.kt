/*
 * Spins its content around the Z axis without end by feeding an infinite float transition into a
 * graphics-layer rotation on a Box that centers the content. The rotation direction decides
 * whether the angle runs from 0 to 360 or from 360 to 0. Turning the animation off pins the angle
 * at 0.
 */
package com.obvivio.common_compose.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.obvivio.common_compose.units.RotationAngle

@Composable
internal fun RotateZAnimation(
    modifier: Modifier = Modifier,
    isAnimationRequired: Boolean = true,
    rotate: RotationAngle = RotationAngle.Clockwise,
    animationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(1000, easing = LinearEasing),
    ),
    content: @Composable BoxScope.() -> Unit
) {
    // The transition is created only inside this branch, so it leaves composition when the flag
    // turns false and starts again from its initial value when the flag turns back on.
    val infiniteAnimationValue = if (isAnimationRequired) {
        // With the default spec, Clockwise runs 0 to 360 over 1000 ms at a linear pace and then
        // restarts. Since 360 and 0 look the same, the restart shows no jump.
        rememberInfiniteTransition()
            .animateFloat(
                initialValue = if (rotate == RotationAngle.Clockwise) 0F else 360F,
                targetValue = if (rotate == RotationAngle.Clockwise) 360F else 0F,
                animationSpec = animationSpec,
            ).value
    } else 0F

    Box(
        modifier = modifier.graphicsLayer { rotationZ = infiniteAnimationValue },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
