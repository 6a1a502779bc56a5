package app.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The two named colours the apps and devices landing screen's loading content reads (the project's fill):
 * warning (its background) and success (its spinner), from the palette beside it (AppColors.kt).
 */
object AppColors {
    val warningColor: Color = Color(0xFFFF7701)
    val successColor: Color = greenColor
}
