/*
 * Wraps composable content in a Material theme whose colors follow a dark-mode flag, which
 * defaults to the system setting, with typography from AppFonts and shapes from ShapeDefaults.
 */
package com.obvivio.basic.freemium.ui.extension.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.getDarkColors
import com.obvivio.base_compose.ui.theme.getLightColors
import app.theme3.AppFonts
import ge.ShapeDefaults

@Composable
fun FreemiumExtensionTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Passing darkTheme explicitly overrides the system setting, so callers can force either color
    // palette.
    MaterialTheme(
        colors = if (darkTheme) {getDarkColors()
        } else {
            getLightColors()
        },
        typography = AppFonts.typography(),
        shapes = ShapeDefaults.shapes(),
        content = content
    )
}
