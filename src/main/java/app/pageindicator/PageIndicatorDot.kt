/*
 * Draws one rounded indicator dot whose color and height animate whenever selected changes. Both
 * animations use a tween of durationMillis. The width stays dotWidth, and only the height moves
 * between dotWidth and selectedHeight.
 */
package app.pageindicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun PageIndicatorDot(
    selected: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    dotWidth: Dp,
    selectedHeight: Dp,
    durationMillis: Int,
    modifier: Modifier = Modifier,
) {
    val color by animateColorAsState(
        targetValue = if (selected) activeColor else inactiveColor,
        animationSpec = tween(durationMillis)
    )
    // When unselected, the height equals the width, giving a dotWidth square. When selected, it
    // stretches, e.g. 20dp by 60dp with the caller's defaults.
    val height by animateDpAsState(
        targetValue = if (selected) selectedHeight else dotWidth,
        animationSpec = tween(durationMillis)
    )

    // The Canvas is sized to the animated height, so the layout grows and shrinks with the
    // animation.
    Canvas(
        modifier = modifier
            .size(width = dotWidth, height = height)
    ) {
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(dotWidth.toPx(), height.toPx()),
            cornerRadius = CornerRadius(dotWidth.toPx(), dotWidth.toPx())
        )
    }
}
