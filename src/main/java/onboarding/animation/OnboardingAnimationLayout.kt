/*
 * Lays out its first two children, giving the first the full incoming constraints and the second
 * only the lower half. Each measure pass stores its constraints in one ConstraintsDpProvider that
 * is also handed to content, so content reads Dp maxima from the last measure, or 0.dp before any.
 */
package onboarding.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity

@Composable
fun OnboardingAnimationLayout(
  modifier: Modifier = Modifier,
  content: @Composable (DpSizeProvider) -> Unit,
) {
  val density = LocalDensity.current

  // Recreated only when density changes, so the provider stays the same one the measure policy
  // captured.
  val dpSizeProvider = remember(density) { ConstraintsDpProvider(density) }

  // First child fills the whole area, second child is placed in the bottom half.
  val measurePolicy = remember(dpSizeProvider) {
    MeasurePolicy { measurables, constraints ->
      dpSizeProvider.setConstraints(constraints)
      layout(constraints.maxWidth, constraints.maxHeight) {
        // Integer division: a maxHeight of 801 px gives 400, so the second child starts at y=400
        // and is at most 400 px tall.
        val halfHeight = constraints.maxHeight / 2
        val bottomConstraints = constraints.copy(minHeight = 0, maxHeight = halfHeight)
        // Children past the second are never measured or placed.
        measurables.getOrNull(0)?.measure(constraints)?.place(0, 0)
        measurables.getOrNull(1)?.measure(bottomConstraints)?.place(0, halfHeight)
      }
    }
  }

  Layout(content = { content(dpSizeProvider) }, modifier = modifier, measurePolicy = measurePolicy)
}
