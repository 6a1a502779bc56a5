/*
 * Spins its content endlessly around the Z axis inside a centred Box. An infinite transition
 * animates a float from 0 to 360 degrees for Clockwise; any other RotationAngle runs from 360 down
 * to 0. The angle is applied in a graphics layer, so it changes only how the content is drawn, not
 * its layout.
 */
package app.compose.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import com.obvivio.common_compose.units.RotationAngle

@Composable
internal fun RotateZAnimation(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    angle: RotationAngle = RotationAngle.Clockwise,
    spec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(
            durationMillis = 1000,
            easing = LinearEasing
        )
    ),
    content: @Composable BoxScope.() -> Unit,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "RotateZAnimation Transition")
    val rotation by infiniteTransition.animateFloat(
        initialValue = if (angle == RotationAngle.Clockwise) 0f else 360f,
        targetValue = if (angle == RotationAngle.Clockwise) 360f else 0f,
        animationSpec = spec,
        label = "RotateZAnimation Rotation"
    )

    Box(
        modifier = modifier.graphicsLayer {
            // When disabled, the transition keeps running but its value is ignored and the content
            // stays at 0 degrees. Re-enabling jumps straight to the current animated angle.
            rotationZ = if (enabled) rotation else 0f
        },
        contentAlignment = Alignment.Center,
        content = content,
    )
}
