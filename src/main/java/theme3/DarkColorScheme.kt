package theme3

import androidx.compose.material.darkColors
import androidx.compose.ui.graphics.Color

// Dark color scheme
val darkColorScheme = darkColors(
    primary = Color(0xFFFFFFFF),
    primaryVariant = Color(0xFFDDDDDD),
    secondary = Color(0xFFD4D4D4),
    secondaryVariant = Color(0xFFA4A4A4),
    background = Color(0xFF121212),
    surface = Color(0xFF121212),
    error = Color(0xFFE62424),
    onPrimary = Color(0xFF121212),
    onSecondary = Color(0xFF121212),
    onBackground = Color(0xDEFFFFFF),
    onSurface = Color(0xDEFFFFFF),
    onError = Color(0xFFFFFFFF)
)
