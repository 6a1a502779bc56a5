/*
 * Keeps four fixed Compose colors private and hands each out through its own getter, so callers
 * can read them but never reassign them.
 */
package ui.colors2

import androidx.compose.ui.graphics.Color

private val primaryColor = Color(0xFF121212)
private val secondaryColor = Color(0xFFF6F6F6)
private val backgroundColor = Color(0xFF121212)
private val accentColor = Color(0xFF9D9D9D)

fun getPrimaryColor(): Color {
    return primaryColor
}

fun getSecondaryColor(): Color {
    return secondaryColor
}

fun getBackgroundColor(): Color {
    return backgroundColor
}

fun getAccentColor(): Color {
    return accentColor
}
