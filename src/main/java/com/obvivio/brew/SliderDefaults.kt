/*
 * Turns the current BrewTheme palette into a SliderColors set: colors() fills each unset slot from
 * theme colors or from an earlier parameter, then passes all ten values unchanged to
 * DefaultSliderColors. Callers override only the slots they need.
 */
package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.obvivio.brew.BrewTheme as AppTheme

object SliderDefaults {
  /**
   * Defaults can read earlier parameters, so overriding activeTrackColor also changes
   * disabledThumbColor and both tick colors built from it. copy(alpha) replaces alpha rather than
   * scaling it: disabledInactiveTrackColor is stroke at 0.12, not 0.32 × 0.12.
   */
  @Composable
  fun colors(
    thumbColor: Color = AppTheme.colors.primary,
    activeTrackColor: Color = AppTheme.colors.primary,
    inactiveTrackColor: Color = AppTheme.colors.stroke.copy(alpha = ContentAlpha.disabled)
        .compositeOver(AppTheme.colors.surface),
    disabledThumbColor: Color = activeTrackColor.copy(alpha = 0.24f),
    disabledActiveTrackColor: Color = AppTheme.colors.stroke.copy(alpha = 0.32f),
    disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = 0.12f),
    activeTickColor: Color = activeTrackColor.contentColor().copy(alpha = 0.54f),
    inactiveTickColor: Color = activeTrackColor.copy(alpha = 0.54f),
    disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
    disabledInactiveTickColor: Color = disabledInactiveTrackColor.copy(alpha = 0.12f)
  ): SliderColors = DefaultSliderColors(
    thumbColor = thumbColor,
    activeTrackColor = activeTrackColor,
    inactiveTrackColor = inactiveTrackColor,
    disabledThumbColor = disabledThumbColor,
    disabledActiveTrackColor = disabledActiveTrackColor,
    disabledInactiveTrackColor = disabledInactiveTrackColor,
    activeTickColor = activeTickColor,
    inactiveTickColor = inactiveTickColor,
    disabledActiveTickColor = disabledActiveTickColor,
    disabledInactiveTickColor = disabledInactiveTickColor
  )
}
