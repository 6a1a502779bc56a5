package palette

import android.graphics.Color

object ColorPaletteFactory {

    /**
     * The palette of the app's theme: a colour the theme config sets ("primary", "on_primary",
     * "secondary", "on_secondary", "background", "surface", "text_primary", "text_secondary", as #RRGGBB
     * or #AARRGGBB) wins over the
     * default given for it; one that is missing or can't be read keeps the default.
     */
    @JvmStatic
    fun create(
        themeColors: Map<String, String>?,
        primary: Int,
        onPrimary: Int,
        secondary: Int,
        onSecondary: Int,
        background: Int,
        surface: Int,
        textPrimary: Int,
        textSecondary: Int,
    ): ColorPalette {
        fun pick(key: String, default: Int): Int =
            themeColors?.get(key)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
        return ColorPalette(
            pick("primary", primary),
            pick("on_primary", onPrimary),
            pick("secondary", secondary),
            pick("on_secondary", onSecondary),
            pick("background", background),
            pick("surface", surface),
            pick("text_primary", textPrimary),
            pick("text_secondary", textSecondary),
        )
    }
}
