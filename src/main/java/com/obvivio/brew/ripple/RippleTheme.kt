/*
 * Supplies the ripple theme through a static composition local that defaults to
 * DefaultRippleTheme, plus fixed alpha sets for pressed, focused and dragged states.
 */
package com.obvivio.brew.ripple

import androidx.compose.runtime.staticCompositionLocalOf
import alpha.RippleAlpha

internal val LocalRippleTheme =
  staticCompositionLocalOf<RippleTheme> {
    DefaultRippleTheme
  }
internal val PressedAlpha = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)

internal val FocusedAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f)

internal val DraggedAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f)
