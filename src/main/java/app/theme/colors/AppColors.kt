/*
 * Defines fixed Compose color constants as ARGB hex values with full opacity, plus primaryColor,
 * which is taken from ExtendedColors. The public values can be used from other files, while the
 * private ones are visible only in this file.
 */
package app.theme.colors

import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors

val grayColor: Color = Color(0xFF717171)
private val silverColor: Color = Color(0xFF9D9D9D)
val offWhiteColor: Color = Color(0xFFF6F6F6)
private val cardColor: Color = Color(0xFFFFFFFF)
val textColor: Color = Color(0xFF121212)
private val surfaceColor: Color = Color(0xFFFFFFFF)
val onSurfaceColor: Color = Color(0xFF121212)
val backgroundColor: Color = Color(0xFFFFFFFF)
val greenColor: Color = Color(0xFF55AE7B)
/**
 * Read once when the file's properties are initialized, so this val keeps the first primary value
 * even if that value changes later.
 */
private val primaryColor: Color = ExtendedColors.instance.primary
private val lightGrayColor: Color = Color(0xFFDFDFDF)
private val mintColor: Color = Color(0xFFEEF7F2)
private val darkRedColor: Color = Color(0xFFAA0000)
val paleGrayColor: Color = Color(0xFFEEEEEE)
private val orangeColor: Color = Color(0xFFFF7701)
private val peachColor: Color = Color(0xFFFFF2E6)
private val platinumColor: Color = Color(0xFFE6E6E6)
private val creamColor: Color = Color(0xFFFFFAF0)
private val lightAmberColor: Color = Color(0xFFFFE9BF)
private val charcoalColor: Color = Color(0xFF333333)
