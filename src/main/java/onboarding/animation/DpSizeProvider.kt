package onboarding.animation

import androidx.compose.ui.unit.Dp

/** Provides information about the layout max width and max height of a `Layout`. */
interface DpSizeProvider {

  /**
   * Implementations decide the value when no bounds are known yet.
   */
  val maxHeight: Dp

  val maxWidth: Dp
}
