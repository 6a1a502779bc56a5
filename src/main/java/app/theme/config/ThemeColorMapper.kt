/*
 * Turns a possibly null ThemeConfig into a ThemeColors value of six colour ints, each taken from
 * the config's string or from the matching caller-supplied default.
 */
@file:JvmName("ThemeColorMapper")

package app.theme.config

import androidx.annotation.ColorInt
import com.obvivio.common_theme.ThemeUtils

fun mapToColors(
    config: ThemeConfig?,
    @ColorInt defaultBackground: Int,
    @ColorInt defaultPrimary: Int,
    @ColorInt defaultPrimaryTonal: Int,
    @ColorInt defaultSelected: Int,
    @ColorInt defaultTextPrimary: Int,
    @ColorInt defaultTextSecondary: Int,
): ThemeColors {

    // With no config, every colour is its default and no parsing happens.
    if (config == null) {
        return ThemeColors(
            background = defaultBackground,
            primary = defaultPrimary,
            primaryTonal = defaultPrimaryTonal,
            onSelected = defaultSelected,
            textPrimary = defaultTextPrimary,
            textSecondary = defaultTextSecondary
        )
    }
    // Each string goes to safeParseColor with its own default as the second argument, and
    // selectedTintColor feeds onSelected.
    val utility = ThemeUtils
    return ThemeColors(
        background = utility.safeParseColor(config.backgroundPrimary, defaultBackground),
        primary = utility.safeParseColor(config.brandPrimary, defaultPrimary),
        primaryTonal = utility.safeParseColor(config.brandPrimaryTonal, defaultPrimaryTonal),
        onSelected = utility.safeParseColor(config.selectedTintColor, defaultSelected),

        textPrimary = utility.safeParseColor(config.textPrimary, defaultTextPrimary),
        textSecondary = utility.safeParseColor(config.textSecondary, defaultTextSecondary)
    )
}
