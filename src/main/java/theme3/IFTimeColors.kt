package theme3

import androidx.compose.ui.graphics.Color

// The IF setup's time step colours (lordevel/ui/IFTimeScreen.kt): a light timer background, dark and grey text
// that stay readable on it and on white, a light border and the lavender of the disabled save button.
val TimerBackgroundLight = Color(0xFFF6F6F6)
val DarkCharcoal = Color(0xFF333333)
val LightGray = Color(0xFF717171)
val TextSecondary = Color(0xFF5C5C5C)
val BorderColorLight = Color(0xFFE6E6E6)
val DarkPastelLavender = Color(0xFFB8B2D9)
