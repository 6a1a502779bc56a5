/*
 * Builds the app's color set from palette defaults, exposes it through a static composition local,
 * and picks a foreground color for a given background color. createColors fills every slot from
 * BrewColorPalette except surface, which is white, and LocalAppColors calls it for its default.
 * contentColorFor asks the current AppTheme.colors for a match through contentColorIn and falls
 * back to the ambient content color when nothing matches. copyColorsFrom overwrites an existing
 * instance in place rather than building a new one.
 */
package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewColors as AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.LocalContentColor as LocalContentColorProvider

/**
 * The factory runs only when no provider supplies a value higher in the tree; because the local is
 * static, providing a new value recomposes the whole subtree below it instead of tracking
 * individual reads.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { defaultColors() }

private fun defaultColors() = createColors()

/**
 * Branches compare by equality in order and the first match wins, so if two slots hold the same
 * color (say success equals primary) the earlier branch decides; a color matching no listed slot
 * yields Unspecified.
 */
internal fun AppColors.contentColorIn(color : Color): Color {
    return when (color) {
        primary -> onPrimary
        primaryContainer -> primary
        success -> surface
        onPrimary -> background
        successContainer -> textPrimary
        warning -> textSecondary
        error -> warningContainer
        else -> Color.Unspecified
    }
}
@Composable
@ReadOnlyComposable
fun contentColorFor(color: Color): Color {
    // takeOrElse calls the lambda only when the lookup returned Unspecified, so an unmatched
    // background color gets the surrounding LocalContentColorProvider value.
    return AppTheme.colors.contentColorIn(color).takeOrElse {
        LocalContentColorProvider.current
    }
}

/**
 * Every argument has a default, so a caller names only the slots it wants to change and the rest
 * keep the palette values.
 */
internal fun createColors(
    primary: Color = BrewColorPalette.primary,
    primaryContainer: Color = BrewColorPalette.primaryContainer,
    surface: Color = Color.White,
    success: Color = BrewColorPalette.success,
    successContainer: Color = BrewColorPalette.successContainer,
    background: Color = BrewColorPalette.background,
    textPrimary: Color = BrewColorPalette.textPrimary,
    textSecondary: Color = BrewColorPalette.textSecondary,
    warning: Color = BrewColorPalette.warning,
    warningContainer: Color = BrewColorPalette.warningContainer,
    error: Color = BrewColorPalette.error,
    errorContainer: Color = BrewColorPalette.errorContainer,
    stroke: Color = BrewColorPalette.stroke
) = AppColors(
    primary,
    primaryContainer,
    surface,
    success,
    successContainer,
    background,
    textPrimary,
    textSecondary,
    warning,
    warningContainer,
    error,
    errorContainer,
    stroke,
    true
)

/**
 * Copies the thirteen slots that createColors takes, one by one, so any holder of this same
 * instance sees the new values.
 */
internal fun AppColors.copyColorsFrom(other: AppColors) {
    this.apply {
        primary = other.primary
        primaryContainer = other.primaryContainer
        surface = other.surface
        success = other.success
        successContainer = other.successContainer
        background = other.background
        textPrimary = other.textPrimary
        textSecondary = other.textSecondary
        warning = other.warning
        warningContainer = other.warningContainer
        error = other.error
        errorContainer = other.errorContainer
        stroke = other.stroke

    }
}
