/*
 * Declares how a toggle switch resolves thumb and track colors, and their content colors, from its
 * enabled flag, each returned as Compose State.
 */
package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface ToggleSwitchColors {
    @Composable
    fun trackContentColor(enabled: Boolean): State<Color>
    @Composable
    fun trackColor(enabled: Boolean): State<Color>
    @Composable
    fun thumbContentColor(enabled: Boolean): State<Color>
    @Composable
    fun thumbColor(enabled: Boolean): State<Color>
}
