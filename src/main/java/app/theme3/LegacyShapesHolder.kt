package app.theme3

import androidx.compose.material.Shapes

/**
 * The Material 2 shapes the freemium themes (FreemiumStatsTheme, FreemiumExtensionTheme) read as
 * `LegacyShapes.shapes`: the app's legacy shapes of LegacyShapes.kt.
 */
object LegacyShapes {

    val shapes: Shapes
        get() = legacyShapes
}
