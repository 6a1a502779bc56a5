/*
 * Holds enabled and disabled colors for a toggle switch's thumb, track and their content. Each
 * method picks one color by the flag and wraps it in rememberUpdatedState, so the returned State
 * keeps the same identity across recompositions while its value follows the latest flag.
 */
package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Immutable promises Compose that these colors never change after construction, letting it skip
 * recomposing readers when the same instance is passed again.
 */
@Immutable
internal class DefaultToggleSwitchColors(
    private val trackColor: Color,
    private val trackContentColor: Color,
    private val thumbColor: Color,
    private val thumbContentColor: Color,
    private val disabledThumbColor: Color,
    private val disabledThumbContentColor: Color,
    private val disabledTrackColor: Color,
    private val disabledTrackContentColor: Color,
): ToggleSwitchColors {
    @Composable
    override fun thumbColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) thumbColor else disabledThumbColor)
    }

    @Composable
    override fun thumbContentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) thumbContentColor else disabledThumbContentColor)
    }

    @Composable
    override fun trackColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) trackColor else disabledTrackColor)
    }

    @Composable
    override fun trackContentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) trackContentColor else disabledTrackContentColor)
    }
}
