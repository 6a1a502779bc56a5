/*
 * Two cubic Bézier easing curves for Compose animations.
 */
package ui.animation.easing

import androidx.compose.animation.core.CubicBezierEasing

val easeInOutCurve = CubicBezierEasing(0.11f, 0.0f, 0.5f, 0.0f)

val easeOutCurve = CubicBezierEasing(0.5f, 1.0f, 0.89f, 1.0f)
