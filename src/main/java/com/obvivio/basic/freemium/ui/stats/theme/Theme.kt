/*
 * Wraps content in a MaterialTheme whose colors follow the system dark setting unless the caller
 * passes darkTheme, with typography and shapes from the shared app theme.
 */
package com.obvivio.basic.freemium.ui.stats.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.darkColors
import com.obvivio.base_compose.ui.theme.lightColors
import app.theme3.AppFonts
import composetheme.AppShapes

@Composable
internal fun FreemiumStatsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Only true selects the dark palette; false selects the light one.
    val colors = if (darkTheme) darkColors else lightColors

    MaterialTheme(
        colors = colors,
        typography = AppFonts.typography(),
        shapes = AppShapes.shapes(),
        content = content,
    )
}
