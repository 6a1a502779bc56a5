/*
 * Builds a switch colour set from theme colours, letting each unset colour fall back to an earlier
 * one. Track colours default to their thumb colours. Each disabled colour is its enabled
 * counterpart at ContentAlpha2.disabled, composited over the surface colour. The track alphas are
 * then applied while the set is built, to the disabled tracks as well.
 */
package com.obvivio.brew

import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SwitchDefaults2 {
    /**
     * copy(alpha) replaces a colour's alpha rather than scaling it, so any alpha a caller puts on
     * a track colour is lost. For example, a checked track passed at alpha 0.2 is drawn at 0.54.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = BrewTheme.colors.primary,
        checkedTrackColor: Color = checkedThumbColor,
        checkedTrackAlpha: Float = 0.54f,
        uncheckedThumbColor: Color = BrewTheme.colors.onSurface,
        uncheckedTrackColor: Color = uncheckedThumbColor,
        uncheckedTrackAlpha: Float = 0.38f,
        disabledCheckedThumbColor: Color = checkedThumbColor
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(BrewTheme.colors.surface),
        disabledCheckedTrackColor: Color = checkedTrackColor
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(BrewTheme.colors.surface),
        disabledUncheckedThumbColor: Color = uncheckedThumbColor
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(BrewTheme.colors.surface),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor
            .copy(alpha = ContentAlpha2.disabled)
            .compositeOver(BrewTheme.colors.surface),
    ): SwitchColors = DefaultSwitchColors(
        checkedThumbColor = checkedThumbColor,
        checkedTrackColor = checkedTrackColor.copy(alpha = checkedTrackAlpha),
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedTrackColor = uncheckedTrackColor.copy(alpha = uncheckedTrackAlpha),
        disabledCheckedThumbColor = disabledCheckedThumbColor,
        disabledCheckedTrackColor = disabledCheckedTrackColor.copy(alpha = checkedTrackAlpha),
        disabledUncheckedThumbColor = disabledUncheckedThumbColor,
        disabledUncheckedTrackColor = disabledUncheckedTrackColor.copy(alpha = uncheckedTrackAlpha)
    )
}
