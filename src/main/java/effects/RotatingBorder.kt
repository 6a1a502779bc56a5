package effects

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SweepGradientShader
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.math.geometry.ClockwiseDirection

/**
 * A rounded border around the content whose colour sweep turns round it without end, one turn
 * every [durationMillis], in the given [direction]. The content is inset by the border's width plus
 * [padding] so the border never covers it.
 */
fun Modifier.rotatingBorder(
    direction: ClockwiseDirection = ClockwiseDirection.Clockwise,
    width: Dp = 2.dp,
    padding: Dp = 6.dp,
    cornerRadius: Dp = 8.dp,
    colors: List<Color> = listOf(Color.White, Color.Transparent, Color.White),
    durationMillis: Int = 3000
): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "rotatingBorder")
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = if (direction == ClockwiseDirection.Clockwise) 360f else -360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotatingBorderAngle"
    )
    this
        .drawWithContent {
            drawContent()
            val strokePx = width.toPx()
            // The gradient turns, not the border: the rounded rectangle itself stays put.
            val shader = SweepGradientShader(center, colors)
            shader.setLocalMatrix(android.graphics.Matrix().apply { setRotate(angle, center.x, center.y) })
            drawRoundRect(
                brush = ShaderBrush(shader),
                topLeft = Offset(strokePx / 2, strokePx / 2),
                size = Size(size.width - strokePx, size.height - strokePx),
                cornerRadius = CornerRadius(cornerRadius.toPx()),
                style = Stroke(strokePx)
            )
        }
        .padding(width + padding)
}
