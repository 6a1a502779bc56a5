/*
 * Fades out the bottom of scrolled content. The content is drawn into its own layer, then masked
 * with a vertical gradient using the DstIn blend. The gradient ends where the visible area ends,
 * so content past that line is hidden as well. The fade shrinks to nothing as the scroll reaches
 * its end.
 */
package com.obvivio.common_compose.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.bottomFadingEdges(
    scrollState: ScrollState,
    fadeHeight: Float,
    color: Color = Color.Black
): Modifier {
    return this.then(
        Modifier
            // An alpha below 1 puts the content in its own layer, so the DstIn blend only masks this content
            .graphicsLayer { alpha = 0.99f }
            .drawWithContent {
                drawContent()

                val colors = listOf(color, Color.Transparent)
                // Bottom of the visible area in this node's coordinates, assuming the node is as
                // tall as the whole scrolled content: height 1000, maxValue 400 and value 100 give
                // 700.
                val fadeTop =
                    size.height - scrollState.maxValue + scrollState.value
                // The scroll distance left caps the fade: with fadeHeight 50 it is 50 while 300
                // remain, 20 when 20 remain, and 0 at the end, so nothing is masked then.
                val fadeBottom = minOf(
                    fadeHeight,
                    (scrollState.maxValue - scrollState.value).toFloat()
                )
                if (fadeBottom != 0f) {
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors,
                            startY = fadeTop - fadeBottom,
                            endY = fadeTop
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
            }
    )
}
