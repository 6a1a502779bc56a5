/*
 * Defines the app's numbered base colours and groups them by theme role into light and dark sets
 * in ColorPalette. Each value is an ARGB long. The private entries can be read only inside this
 * file. Several numbered entries share one value but stay separate, so editing one entry changes
 * only the roles that point at it.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

val color01 = Color(0xFFD50000)
val color02 = Color(0xFFB80101)
val color03 = Color(0xFF8D5757)
val color04 = Color(0xFFFFFFFF)
val color05 = Color(0xFFAA0000)
val color06 = Color(0xFFFFFFFF)
val color07 = Color(0xFFFFFFFF)
val color08 = Color(0xFF333333)
val color09 = Color(0xFFF6F6F6)
val color10 = Color(0xFF333333)
private val color11 = Color(0xFFF8D6D6)
private val color12 = Color(0xFFDD9E9E)
val color13 = Color(0xFFFFFFFF)
val color14 = Color(0xFF9D9D9D)
val color15 = Color(0xFFEEEEEE)
private val color16 = Color(0xFFF6F6F6)
private val color17 = Color(0xFFEEEEEE)
val color18 = Color(0xFFFF5252)
val color19 = Color(0xFFFF5252)
val color20 = Color(0xFFF35858)
val color21 = Color(0xFF121212)
val color22 = Color(0xFFFF80AB)
val color23 = Color(0xFFFFFFFF)
val color24 = Color(0xFF121212)
/**
 * The leading DE byte, instead of FF, gives this white partial alpha, so it blends with whatever
 * lies beneath it. color27 is built the same way.
 */
val color25 = Color(0xDEFFFFFF)
val color26 = Color(0xFF121212)
val color27 = Color(0xDEFFFFFF)
private val color28 = Color(0xFF381C1C)
private val color29 = Color(0xFF3A0C0C)
val color30 = Color(0xFFE0E0E0)
private val color31 = Color(0xFF9D9D9D)
private val color32 = Color(0xFFEEEEEE)
private val color33 = Color(0xFF000000)
private val color34 = Color(0x33FFFFFF)

/**
 * The palette by role, for the Material3 schemes: the same entries the Material2 light and dark
 * colors (app.theme4.lightColors and darkColors) take for each role.
 */
object ColorPalette {
    // Each role points at a numbered colour. Recolouring a role means editing that entry or
    // repointing the role here. onPrimaryLight, onSecondaryLight, surfaceLight and onErrorLight
    // all resolve to opaque white through different entries.
    val primaryLight = color01
    val onPrimaryLight = color04
    val secondaryLight = color03
    val onSecondaryLight = color13
    val backgroundLight = color09
    val onBackgroundLight = color10
    val surfaceLight = color07
    val onSurfaceLight = color08
    val errorLight = color05
    val onErrorLight = color06

    // The dark roles mirror the light ones. onBackgroundDark and onSurfaceDark use the translucent
    // whites. primaryDark takes color18, although color19 holds the same value.
    val primaryDark = color18
    val onPrimaryDark = color21
    val secondaryDark = color20
    val onSecondaryDark = color30
    val backgroundDark = color26
    val onBackgroundDark = color27
    val surfaceDark = color24
    val onSurfaceDark = color25
    val errorDark = color22
    val onErrorDark = color23

    /** The light grey behind a value text (e.g. the water settings' glass volume). */
    val textBackground = color15
}
