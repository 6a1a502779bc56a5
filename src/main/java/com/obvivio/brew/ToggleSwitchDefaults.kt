package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.obvivio.brew.BrewTheme as AppTheme

/**
 * Object to hold defaults used by [ToggleSwitch]
 */
object ToggleSwitchDefaults{
    /**
     * Creates the colors used by a [ToggleSwitch] in its different states.
     *
     * @param checkedThumbColor the color of the thumb when checked
     * @param checkedTrackColor the color of the track when checked
     * @param checkedTickColor the color of the tick when checked
     * @param uncheckedThumbColor the color of the thumb when unchecked
     * @param disabledCheckedThumbColor the color of the thumb when disabled and checked
     * @param disabledCheckedTrackColor the color of the track when disabled and checked
     * @param uncheckedTrackColor the color of the track when unchecked
     * @param disabledUncheckedTrackColor the color of the track when disabled and unchecked
     */
    @Composable
    fun toggleSwitchColors(
        checkedThumbColor: Color = AppTheme.colors.primary,
        checkedTrackColor: Color = AppTheme.colors.primaryContainer,
        checkedTickColor: Color = AppTheme.colors.onPrimary,
        uncheckedThumbColor: Color = AppTheme.colors.surfaceVariant,
        disabledCheckedThumbColor: Color = AppTheme.colors.onPrimary
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(AppTheme.colors.surface),
        disabledCheckedTrackColor: Color = disabledCheckedThumbColor
            .copy(alpha = ContentAlpha2.medium)
            .compositeOver(AppTheme.colors.surfaceVariant),
        uncheckedTrackColor: Color = AppTheme.colors.outline
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(AppTheme.colors.background),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor
            .copy(alpha = ContentAlpha2.medium)
            .compositeOver(AppTheme.colors.background)
    ): ToggleSwitchColors = DefaultToggleSwitchColors(
        trackColor = checkedTrackColor,
        trackContentColor = checkedThumbColor,
        thumbColor = checkedThumbColor,
        thumbContentColor = checkedTickColor,
        disabledThumbColor = disabledCheckedThumbColor,
        disabledThumbContentColor = uncheckedThumbColor,
        disabledTrackColor = disabledCheckedTrackColor,
        disabledTrackContentColor = disabledUncheckedTrackColor
    )
}
