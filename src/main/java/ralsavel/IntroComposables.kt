/*
 * Holds a composable lambda for an AnimatedVisibilityScope that draws a blurred vertical gradient.
 * It spans the full width and 30 percent of the available height, and the Box has no children, so
 * it is purely decorative.
 */
package ralsavel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object IntroComposables {
    /**
     * Stored as a value with a scope receiver so it can be passed as animated content, though its
     * body uses no scope members.
     */
    val introLambda: @Composable AnimatedVisibilityScope.() -> Unit = @Composable fun AnimatedVisibilityScope.() {
        // Blur radius is 50.dp * 2 = 100.dp with unbounded edges, so the blur spreads past the
        // Box. Blur comes before background in the chain, so the gradient itself is blurred.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.3f)
                .blur(
                    radius = 50.dp * 2,
                    edgeTreatment = BlurredEdgeTreatment.Unbounded,
                )
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0x1EAC92), // Top: zero alpha
                            Color(0xFF42D598),
                        ),
                    ),
                ),
            contentAlignment = Alignment.TopStart,
        ) { }
    }
}
