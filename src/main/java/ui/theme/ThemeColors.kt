package ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    /**
     * ARGB value with full alpha, shared by every caller of ThemeColors.
     */
    val color = Color(0xFF5A72D9)
}
