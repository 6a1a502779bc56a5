/*
 * Wraps content in a MaterialTheme whose colors are AppTheme's dark or light palette, chosen by
 * darkTheme, which defaults to the system setting, with typography from AppFonts and the legacy
 * shapes.
 */
package freemium.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme3.AppFonts
import app.theme3.LegacyShapes
import app.theme4.AppTheme

@Composable
fun FreemiumStatsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = if (darkTheme) AppTheme.darkColors else AppTheme.lightColors,
        typography = AppFonts.createTypography(),
        shapes = LegacyShapes.shapes,
        content = content
    )
}
