package compose.spacer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The spacers as their callers name them, `VerticalSpacer.HeightSpacer(...)` and
 * `VerticalSpacer.WidthSpacer(...)` (the returning-user weight goal card and quiz screen): the
 * empty space of [HeightSpacer] and [WidthSpacer] of this package.
 */
object VerticalSpacer {
    @Composable
    fun HeightSpacer(size: Dp) {
        compose.spacer.HeightSpacer(height = size)
    }

    @Composable
    fun WidthSpacer(size: Dp) {
        compose.spacer.WidthSpacer(width = size)
    }
}
