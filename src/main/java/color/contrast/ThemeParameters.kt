/*
 * Pairs optional Material colors and typography; either may be null.
 */
package color.contrast

import androidx.compose.material.Colors
import androidx.compose.material.Typography

data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
)
