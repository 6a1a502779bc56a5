/*
 * Wraps composable content in a MaterialTheme built from the app's dark or light colour set, the
 * app typography and the legacy shapes.
 */
package ui.theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme3.AppFonts
import app.theme3.LegacyShapes
import app.theme4.AppTheme

@Composable
fun FreemiumExtensionTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Dark mode follows the system setting unless the caller passes isDark explicitly.
    val colors = if(isDark) AppTheme.darkColors else AppTheme.lightColors
    MaterialTheme(
        colors = colors,
        typography = AppFonts.createTypography(),
        shapes = LegacyShapes.shapes
    ) { content() }
}
