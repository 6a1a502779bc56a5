package ui.color

import androidx.compose.ui.graphics.Color
import color.parseColor

/**
 * A colour the server sends as a hex string ("#RRGGBB", "#AARRGGBB"); the caller's default when it
 * is missing or unreadable (the freemium stats sheet's CTA colours, the stackable DalvaTro card).
 */
object ColorUtils2 {

    fun colorOrDefault(colorAsHex: String?, default: Color): Color = parseColor(colorAsHex, default)
}
