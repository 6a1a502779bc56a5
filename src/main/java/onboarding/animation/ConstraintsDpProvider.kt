/*
 * Turns the layout constraints most recently passed to setConstraints into Dp maxima using the
 * given density, so content can read the space its layout was measured against.
 */
package onboarding.animation

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ConstraintsDpProvider(private val density: Density) : DpSizeProvider {

  /**
   * Null until setConstraints is first called; while null both getters report 0.dp.
   */
  private var constraints: Constraints? = null

  fun setConstraints(constraints: Constraints?) {
    this.constraints = constraints
  }

  override val maxHeight: Dp
    get() {
      // The local copy lets the smart cast after the null check work on this mutable property.
      val constraints = constraints
      return when {
        constraints === null -> 0.dp
        // A bounded pixel maximum is converted through the density; an unbounded one becomes
        // Dp.Infinity.
        constraints.hasBoundedHeight -> with(density) { constraints.maxHeight.toDp() }
        else -> Dp.Infinity
      }
    }

  override val maxWidth: Dp
    get() {
      val constraints = constraints
      return when {
        constraints === null -> 0.dp
        constraints.hasBoundedWidth -> with(density) { constraints.maxWidth.toDp() }
        else -> Dp.Infinity
      }
    }
}
