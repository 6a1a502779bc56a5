package com.obvivio.snap.onboarding.presentation.ui.detection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import onboarding.animation.ConstraintsDpProvider as OnboardingAnimationLayoutScope
import onboarding.animation.DpSizeProvider as ConstraintsScope

/**
 * Custom layout for onboarding animation screens. The first child is measured with the
 * full constraints and placed at the top; the second child is limited to the bottom half
 * of the available height and placed there.
 *
 * The content receives a scope that is updated with the constraints of each measure pass.
 */
@Composable
fun OnboardingAnimationLayout(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintsScope.() -> Unit
) {
    val density = LocalDensity.current
    val scopeHolder = remember(density) { OnboardingAnimationLayoutScope(density) }

    Layout(
        content = { scopeHolder.content() },
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Updated before placement so the scope holds the constraints of the current pass,
                // not the previous one.
                scopeHolder.setConstraints(constraints)
                // The layout always fills the maximum constraints, so unbounded constraints cannot
                // be used here.
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    // Integer division rounds down, so with maxHeight 1001 the bottom slot starts
                    // at 500 and may be up to 500 tall; the top half keeps the extra pixel.
                    val halfHeight = constraints.maxHeight / 2

                    // First child: full constraints, placed at the top
                    measurables.getOrNull(0)?.measure(constraints)?.place(0, 0)

                    // Second child: bottom half
                    val bottomConstraints = constraints.copy(
                        minHeight = 0, maxHeight = halfHeight
                    )
                    // Children past the second are never measured or placed, and a missing child
                    // is skipped.
                    measurables.getOrNull(1)?.measure(bottomConstraints)
                        ?.place(0, halfHeight)
                }
            }
        }
    )
}
