package theme

import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors

/**
 * The colour the snap discovery sheet's text gives the time the user took to log food (bold, in the app's primary
 * colour), as TimeTakenTextFormatter calls it.
 */
object FieldColors {
    fun highlightColor(): Color = ExtendedColors.primary
}
