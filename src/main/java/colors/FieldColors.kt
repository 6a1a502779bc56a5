package colors

import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors

/**
 * Colours of a dialog's text fields and buttons: their content (label) colour is the dark text
 * colour of the extended palette, as on the image delete dialog's cancel button.
 */
object FieldColors {
    /** Java-style access, as its callers write it. */
    val instance get() = this

    fun contentColor(): Color = ExtendedColors.extraColor03

    /** The outline of an unselected choice chip and of a quantity field (the snap review card). */
    val chipBorder: Color get() = ExtendedColors.extraColor07
    val borderColor: Color get() = ExtendedColors.extraColor07
}
