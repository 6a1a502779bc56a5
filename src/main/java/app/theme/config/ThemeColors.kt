package app.theme.config

import androidx.annotation.ColorInt

/**
 * The colours a theme config maps to (written from `mapToColors`, its one maker): each a colour int,
 * the config's own where it parses, else the caller's default.
 */
data class ThemeColors(
    @ColorInt val background: Int,
    @ColorInt val primary: Int,
    @ColorInt val primaryTonal: Int,
    @ColorInt val onSelected: Int,
    @ColorInt val textPrimary: Int,
    @ColorInt val textSecondary: Int,
)
