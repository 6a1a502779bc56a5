/*
 * Exposes app-level Compose colors, mapping primary, secondary and surface onto entries of the
 * shared Brew palette object.
 */
package analytics2

import androidx.compose.ui.graphics.Color
import com.obvivio.brew.AppColors as BrewColorPalette

object AppColors {

    val primary = BrewColorPalette.palette40
    val secondary: Color = BrewColorPalette.palette39

    val surface: Color = BrewColorPalette.palette31

    private val colorLight: Color = Color(0xFFE02E2E)
    private val colorMuted = Color(0xFF8BC249)
}
