package apptheme

import androidx.compose.ui.graphics.Color

/**
 * Colours the snap home and water tag screens name from this theme; the label background is the
 * app theme's own (theme.AppColors).
 */
object AppColors {

    /** Default background of the snap home's info banner. */
    val white: Color = Color.White

    fun labelBackground(): Color = theme.AppColors.labelBackground
}
