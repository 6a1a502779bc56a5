package app.ui.effects

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.math.min

fun Modifier.bottomFadingEdges(
    scrollState: ScrollState,
    fadeHeightPx: Float,
    fadeColor: Color = Color.Black,
) = this then
    Modifier.graphicsLayer { applyFadeLayerAlpha() }
        .drawWithContent { drawFadeGradient(fadeColor, scrollState, fadeHeightPx) }

private fun GraphicsLayerScope.applyFadeLayerAlpha() {
  // An alpha below 1 makes the content render into its own layer, so the DstIn blend only affects it.
  alpha = 0.99f
}

private fun ContentDrawScope.drawFadeGradient(
    fadeColor: Color,
    scrollState: ScrollState,
    fadeHeightPx: Float,
) {
  // The content is drawn first so the DstIn rect below masks pixels that already exist.
  drawContent()

  val gradientColorStops = listOf(fadeColor, Color.Transparent)
  // The fade ends above the bottom by the scroll still remaining, e.g. height 1000, maxValue 400,
  // value 100 gives 700.
  val gradientStartY = size.height - scrollState.maxValue + scrollState.value
  // The fade shrinks as the end is reached, e.g. fadeHeightPx 50 with 30px left to scroll gives
  // 30; fully scrolled gives 0.
  val gradientHeightPx = min(fadeHeightPx, (scrollState.maxValue - scrollState.value).toFloat())

  // At the scroll end nothing is drawn, so the content stays fully opaque.
  if (gradientHeightPx != 0f) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = gradientColorStops,
            startY = gradientStartY - gradientHeightPx,
            endY = gradientStartY
        ),
        // now the layer for the gradient should compute the alpha values
        // using DstIn, every pixel of the gradient will affect the content.
        // the alpha values of the gradients will be used to compute the alpha values
        // of the content. For values at 0 in the gradient, 0 will be the alpha
        // value for the content, so: content.rgb * 0 = 0/transparent
        blendMode = BlendMode.DstIn,
    )
  }
}
