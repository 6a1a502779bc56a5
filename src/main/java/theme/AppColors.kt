package theme

import androidx.compose.ui.graphics.Color
import com.obvivio.brew.AppColors

/**
 * Semantic colours of the app, each an entry of the brew palette.
 */
object AppColors {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val Black: Color = Color.Black
    val CardBackground: Color = AppColors.palette96
    val Cultured: Color = AppColors.palette99
    val Green: Color = AppColors.palette69
    val Hint: Color = AppColors.palette99
    val NavyHeader: Color = AppColors.palette105
    val Secondary: Color = AppColors.palette102
    val Success: Color = AppColors.palette69
    val TextTertiary: Color = AppColors.palette99
    val accent: Color = AppColors.palette6
    fun accent(): Color = AppColors.palette6
    fun accentLight(): Color = AppColors.palette6
    fun backgroundColor(): Color = AppColors.palette96
    fun badgeBackground(): Color = AppColors.palette96
    val bodyText: Color = AppColors.palette102
    fun bodyText(): Color = AppColors.palette102
    val border: Color = AppColors.palette98
    fun buttonBackground(): Color = AppColors.palette105
    val buttonContent: Color = Color.White
    val buttonDisabledBackground: Color = AppColors.palette99
    val buttonDisabledText: Color = AppColors.palette99
    val buttonEnabledBackground: Color = AppColors.palette96
    val buttonEnabledText: Color = Color.White
    val buttonTextColor: Color = Color.White
    fun cardBackground(): Color = AppColors.palette96
    fun chipBorder(): Color = AppColors.palette98
    val chipSelectedBackground: Color = AppColors.palette96
    fun contentColor(): Color = AppColors.palette105
    val ctaBackground: Color = AppColors.palette96
    val ctaEnabled: Color = AppColors.palette6
    val defaultBackgroundColor: Color = AppColors.palette96
    val defaultForegroundColor: Color = AppColors.palette105
    fun dialogTextColor(): Color = AppColors.palette105
    fun disabled(): Color = AppColors.palette99
    val disabledColor: Color = AppColors.palette99
    fun fabContainer(): Color = AppColors.palette96
    val greyDisabled: Color = AppColors.palette99
    fun headerText(): Color = AppColors.palette105
    fun headerTextColor(): Color = AppColors.palette105
    fun highlight(): Color = AppColors.palette89
    fun iconBackground(): Color = AppColors.palette105
    val iconTint: Color = AppColors.palette6
    fun iconTint(): Color = AppColors.palette6
    fun inactive(): Color = AppColors.palette99
    val labelBackground: Color = AppColors.palette102
    fun labelColor(): Color = AppColors.palette102
    fun neutral(): Color = AppColors.palette99
    val onBackground: Color = AppColors.palette105
    fun onSurface(): Color = AppColors.palette105
    val premiumColor: Color = AppColors.palette89
    val primary: Color = AppColors.palette6
    val primaryColor: Color = AppColors.palette6
    val primaryText: Color = AppColors.palette105
    fun primaryText(): Color = AppColors.palette105
    fun primaryTextColor(): Color = AppColors.palette105
    fun progressColor(): Color = AppColors.palette6
    fun progressTrack(): Color = AppColors.palette98
    val secondaryText: Color = AppColors.palette102
    fun secondaryText(): Color = AppColors.palette102
    fun secondaryTextColor(): Color = AppColors.palette102
    fun selectedChipBackground(): Color = AppColors.palette96
    fun tabRowBackground(): Color = AppColors.palette96
    fun tagBackground(): Color = AppColors.palette96
    val text: Color = AppColors.palette105
    fun text(): Color = AppColors.palette105
    val textColor: Color = AppColors.palette105
    val textColorLight: Color = AppColors.palette102
    val textPrimary: Color = AppColors.palette105
    fun textPrimary(): Color = AppColors.palette105
    val textSecondary: Color = AppColors.palette102
    val timeLineToggleBackground: Color = AppColors.palette96
    val titleColor: Color = AppColors.palette105
    val titleText: Color = AppColors.palette105
    fun unselectedText(): Color = AppColors.palette102
    val warningText: Color = AppColors.palette60
}
