// Stand-in for Haze (dev.chrisbanes.haze:haze-android), whose served versions (1.7.x) need Compose 1.10
// while this build is on Compose 1.7.6. Only the members the app calls, written from its callers:
// hazeSource marks the content that scrolls beneath, hazeEffect draws the frosted layer over it as the
// style's background colour, lightly see-through, with its tints on top (no real blur).
package dev.chrisbanes.haze

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shared by the content (hazeSource) and the layer drawn over it (hazeEffect). */
@Stable
class HazeState {
    /** Whether some content has been laid out as the source of this state. */
    var hasSource by mutableStateOf(false)
        internal set
}

sealed interface HazeTint {
    data class Color(val color: androidx.compose.ui.graphics.Color) : HazeTint
}

data class HazeStyle(
    val backgroundColor: Color = Color.Unspecified,
    val tints: List<HazeTint> = emptyList(),
    val blurRadius: Dp = 20.dp,
    val noiseFactor: Float = 0f,
    val fallbackTint: HazeTint? = null,
)

fun Modifier.hazeSource(state: HazeState): Modifier =
    this.onGloballyPositioned { state.hasSource = true }

fun Modifier.hazeEffect(state: HazeState, style: HazeStyle = HazeStyle()): Modifier =
    this.drawBehind {
        val alpha = if (state.hasSource) 0.9f else 1f
        if (style.backgroundColor != Color.Unspecified) {
            drawRect(style.backgroundColor.copy(alpha = style.backgroundColor.alpha * alpha))
        }
        style.tints.forEach { tint ->
            if (tint is HazeTint.Color) drawRect(tint.color)
        }
    }
