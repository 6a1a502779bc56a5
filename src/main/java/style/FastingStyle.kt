package style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.theme3.AppFonts

/*
 * The fasting screens' text styles and surfaces (the IF home), the project's own fill of the names its
 * callers give: the app's bold and regular font families, and the light background behind a
 * tip card's icon.
 */

val boldFontFamily: FontFamily = AppFonts.bold
val regularFontFamily: FontFamily = AppFonts.regular

object SurfaceColors {
    val iconBackground: Color = Color(0xFFF1F1F1)
}
