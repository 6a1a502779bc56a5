/*
 * Defines the chat theme's fixed colours as top-level values and mirrors the public ones through
 * the ChatColors object, whose getters read the top-level values, so both spellings give the same
 * colour. colorTopBar is the only one taken from ExtendedColors rather than built from a hex
 * literal.
 */
package theme3

import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors

// Color palette
val colorDivider = Color(0xFF717171)
/**
 * Color reads each literal as 0xAARRGGBB, so the leading FF gives full opacity.
 */
val colorHighlight = Color(0xFF9D9D9D)
val colorBackgroundLight = Color(0xFFF6F6F6)
val colorWhite = Color(0xFFFFFFFF)
val colorTextDark = Color(0xFF121212)
val colorOnWhite = Color(0xFFFFFFFF)

val colorPrimaryDark = Color(0xFF121212)
val colorOnPrimary = Color(0xFFFFFFFF)

val colorSecondaryMuted = Color(0xFF55AE7B)
/**
 * Read once, when this file's top-level values are first initialized; ChatColors.colorTopBar
 * returns this stored value.
 */
val colorTopBar = ExtendedColors.extraColor18

val colorSurfaceLight = Color(0xFFDFDFDF)
val colorSurfaceAccent = Color(0xFFEEF7F2)

val colorErrorRed = Color(0xFFAA0000)
val colorSuccessGreen = Color(0xFFE6E6E6)
val colorWarningYellow = Color(0xFFFF7701)
val colorInfoPale = Color(0xFFFFF2E6)
val colorSurfaceGrey = Color(0xFFE6E6E6)
/**
 * Private, so ChatColors has no getter for it.
 */
private val colorBorder = Color(0xFFFFFAF0)
private val colorAlert = Color(0xFFFFE9BF)
val colorOverlay = Color(0xFF333333)

/**
 * The same colours for callers that read them as ChatColors.name.
 */
object ChatColors {
    val colorDivider get() = theme3.colorDivider
    val colorHighlight get() = theme3.colorHighlight
    val colorBackgroundLight get() = theme3.colorBackgroundLight
    val colorWhite get() = theme3.colorWhite
    val colorTextDark get() = theme3.colorTextDark
    val colorOnWhite get() = theme3.colorOnWhite
    val colorPrimaryDark get() = theme3.colorPrimaryDark
    val colorOnPrimary get() = theme3.colorOnPrimary
    val colorSecondaryMuted get() = theme3.colorSecondaryMuted
    val colorTopBar get() = theme3.colorTopBar
    val colorSurfaceLight get() = theme3.colorSurfaceLight
    val colorSurfaceAccent get() = theme3.colorSurfaceAccent
    val colorErrorRed get() = theme3.colorErrorRed
    val colorSuccessGreen get() = theme3.colorSuccessGreen
    val colorWarningYellow get() = theme3.colorWarningYellow
    val colorInfoPale get() = theme3.colorInfoPale
    val colorSurfaceGrey get() = theme3.colorSurfaceGrey
    val colorOverlay get() = theme3.colorOverlay
}
