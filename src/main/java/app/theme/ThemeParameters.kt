/*
 * Groups nullable Material Compose colors, typography and shapes into one immutable value.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography

data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
    val shapes: Shapes?
)
