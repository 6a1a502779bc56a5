package theme

import androidx.compose.ui.graphics.Color

/**
 * The engagement hooks sheet's colours (EngagementHooksMainContent): its accent (the backdrop, the
 * options' border and the final cards' check), its texts and its cards' surface, from the app's
 * semantic colours.
 */
object EngagementColors {
    fun accent(): Color = AppColors.accent()

    fun textPrimary(): Color = AppColors.textPrimary()

    fun textSecondary(): Color = AppColors.Secondary

    fun surface(): Color = AppColors.cardBackground()
}

/** The loading spinner's colour of the compose sheets: the colour resource progressIndicatorColor. */
val progressIndicatorColor: Color = Color(0xFF229459)
