/*
 * Singleton table of named colour roles. Nearly all of them map onto entries of the AppColors
 * palette, and Color.White serves several text and on-colour roles. Light and dark scheme roles
 * are functions that look up their colour on each call; the rest are vals fixed when the object
 * initialises. Many names alias the same palette entry, so pointing one role at a new entry does
 * not move the roles that share it.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import com.obvivio.brew.AppColors

object ThemeColors {
    /**
     * color is a literal ARGB value and the only role not taken from the palette or Color.White.
     */
    val color = Color(0xFF5A72D9)

    /** Java-style access, as some callers write it. */
    val instance get() = this

    /** The colour roles callers read, each an entry of the brew palette. */
    val accent: Color = AppColors.palette6
    val avatar_background: Color = AppColors.palette96
    val axis_label: Color = AppColors.palette98
    val bannerText: Color = AppColors.palette105
    val buttonBackground: Color = AppColors.palette105
    val buttonTextColor: Color = Color.White
    /**
     * The negative chip shares palette60 with the error roles, while the positive chip has
     * palette69 to itself.
     */
    val chipNegativeBackground: Color = AppColors.palette60
    val chipPositiveBackground: Color = AppColors.palette69
    val chipStroke: Color = AppColors.palette98
    /**
     * colorA through colorJ skip E and H, and all resolve to palette6, the same entry as accent
     * and colorPrimary.
     */
    val colorA: Color = AppColors.palette6
    val colorB: Color = AppColors.palette6
    val colorC: Color = AppColors.palette6
    val colorD: Color = AppColors.palette6
    val colorF: Color = AppColors.palette6
    val colorG: Color = AppColors.palette6
    val colorI: Color = AppColors.palette6
    val colorJ: Color = AppColors.palette6
    val colorPrimary: Color = AppColors.palette6
    val color_end: Color = AppColors.palette6
    val color_mid: Color = AppColors.palette6
    val color_start: Color = AppColors.palette6
    /**
     * The dark scheme uses palette96 for both background and surface, with palette105 content on
     * them and white on primary, secondary and error.
     */
    fun darkBackground(): Color = AppColors.palette96
    fun darkError(): Color = AppColors.palette60
    fun darkOnBackground(): Color = AppColors.palette105
    fun darkOnError(): Color = Color.White
    fun darkOnPrimary(): Color = Color.White
    fun darkOnSecondary(): Color = Color.White
    fun darkOnSurface(): Color = AppColors.palette105
    fun darkPrimary(): Color = AppColors.palette6
    fun darkPrimaryVariant(): Color = AppColors.palette6
    fun darkSecondary(): Color = AppColors.palette102
    fun darkSurface(): Color = AppColors.palette96
    val defaultCaloriesTextColor: Color = AppColors.palette105
    val defaultColor: Color = AppColors.palette6
    val defaultScoreColor: Color = AppColors.palette6
    val defaultTextColor: Color = AppColors.palette105
    /**
     * Disabled roles share palette99 with gainsboro, inactive, muted and locked roles, while the
     * enabled counterparts use palette105 with white button text.
     */
    val disabledButtonBackground: Color = AppColors.palette99
    val disabledButtonText: Color = Color.White
    val disabledText: Color = AppColors.palette99
    val disabled_text_color: Color = AppColors.palette99
    val enabledButtonBackground: Color = AppColors.palette105
    val enabledButtonText: Color = Color.White
    val enabled_text: Color = AppColors.palette105
    val fabMenuOpenStatusBar: Color = AppColors.palette96
    val fab_item_pressed_color: Color = AppColors.palette6
    val gainsboro: Color = AppColors.palette99
    val gradientSecondary: Color = AppColors.palette102
    val headerTextColor: Color = AppColors.palette105
    val highlight: Color = AppColors.palette89
    val hookCtaBackground: Color = AppColors.palette96
    val inactiveColor: Color = AppColors.palette99
    val indicator_color: Color = AppColors.palette6
    val insightsIconActive: Color = AppColors.palette6
    val legendCardBg: Color = AppColors.palette96
    /**
     * The light scheme uses white for background and surface and matches the dark scheme for its
     * primary, variant, secondary and error entries.
     */
    fun lightBackground(): Color = Color.White
    fun lightError(): Color = AppColors.palette60
    fun lightOnBackground(): Color = AppColors.palette105
    fun lightOnError(): Color = Color.White
    fun lightOnPrimary(): Color = Color.White
    fun lightOnSecondary(): Color = Color.White
    fun lightOnSurface(): Color = AppColors.palette105
    fun lightPrimary(): Color = AppColors.palette6
    fun lightPrimaryVariant(): Color = AppColors.palette6
    fun lightSecondary(): Color = AppColors.palette102
    fun lightSurface(): Color = Color.White
    val lockedImageTint: Color = AppColors.palette99
    val lockedProgress: Color = AppColors.palette99
    val muted_color: Color = AppColors.palette99
    val neutralColor: Color = AppColors.palette99
    val primary: Color = AppColors.palette6
    val primaryColor: Color = AppColors.palette6
    val selectedItemBackground: Color = AppColors.palette96
    val statusBar: Color = AppColors.palette96
    val textPrimary: Color = AppColors.palette105
    val white: Color = Color.White

}
