package theme

import androidx.compose.ui.graphics.Color
import com.obvivio.brew.AppColors

/**
 * Colours of the intermittent-fasting screens, each an entry of the brew palette.
 */
object IFThemeColors {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val accent: Color = AppColors.palette6
    val backgroundColorPrimary: Color = AppColors.palette96
    val backgroundColorSecondary: Color = AppColors.palette102
    val bodyText: Color = AppColors.palette102
    val buttonText: Color = Color.White
    val cardBackground: Color = AppColors.palette96
    val divider: Color = AppColors.palette98
    fun getDividerColor(): Color = AppColors.palette98
    fun getTextColorPrimary(): Color = AppColors.palette105
    fun getTextColorSecondary(): Color = AppColors.palette102
    fun getTextColorSecondaryDark(): Color = AppColors.palette102
    val iconTint: Color = AppColors.palette6
    val ifAppTextSecondary: Color = AppColors.palette102
    val ifAppTextTertiary: Color = AppColors.palette99
    val ifListItemBackground: Color = AppColors.palette96
    val ifOverlay: Color = AppColors.palette106.copy(alpha = 0.6f)
    val infoColor: Color = AppColors.palette6
    val link: Color = AppColors.palette6
    val menuBackground: Color = AppColors.palette96
    val outline: Color = AppColors.palette6
    val primary: Color = AppColors.palette6
    val primaryText: Color = AppColors.palette105
    val radioColor: Color = AppColors.palette6
    val screenBackground: Color = AppColors.palette96
    val secondaryText: Color = AppColors.palette102
    val strikeText: Color = AppColors.palette105
    val surface: Color = AppColors.palette96
    val textColor: Color = AppColors.palette105
    val textDisabled: Color = AppColors.palette99
    val textPrimary: Color = AppColors.palette105
    val textSecondary: Color = AppColors.palette102
    val tipText: Color = AppColors.palette105
    val titleText: Color = AppColors.palette105
}
