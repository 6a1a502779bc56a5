/*
 * Computes intrinsic sizes for a MultiContentMeasurePolicy, whose children arrive as a list of
 * lists, one inner list per content slot. Each of the four functions maps over both levels,
 * wrapping every child in a DefaultIntrinsicMeasurable tagged Min or Max and Width or Height. It
 * then runs the policy's ordinary measure with a one-sided Constraints and reads back one axis of
 * the result. Outer and inner list shapes are preserved, so the policy sees the same grouping it
 * would in a real measure.
 */
@file:JvmName("i")

package androidx.compose.ui.layout

import androidx.compose.ui.unit.Constraints

// Max intrinsic width over multiple content lists.
fun b(
    measurePolicy: MultiContentMeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    height: Int
): Int {
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            // The inner map keeps each group's order and length, and an empty group stays an empty
            // list instead of being dropped, so slot positions in the policy still line up.
            it.map {
                DefaultIntrinsicMeasurable(
                    it,
                    IntrinsicMinMax.Max,
                    IntrinsicWidthHeight.Width
                )
            }
        },
        Constraints(maxHeight = height)
    ).width
}

// Max intrinsic height over multiple content lists.
fun a(
    measurePolicy: MultiContentMeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    width: Int
): Int {
    // The width goes into maxWidth only, leaving height free from 0 to unbounded; the returned
    // height is the answer.
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            it.map {
                DefaultIntrinsicMeasurable(
                    it,
                    IntrinsicMinMax.Max,
                    IntrinsicWidthHeight.Height
                )
            }
        },
        Constraints(maxWidth = width)
    ).height
}

// Min intrinsic width over multiple content lists.
fun d(
    measurePolicy: MultiContentMeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    height: Int
): Int {
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            it.map {
                DefaultIntrinsicMeasurable(
                    it,
                    IntrinsicMinMax.Min,
                    IntrinsicWidthHeight.Width
                )
            }
        },
        Constraints(maxHeight = height)
    ).width
}

// Min intrinsic height over multiple content lists.
fun c(
    measurePolicy: MultiContentMeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<List<IntrinsicMeasurable>>,
    width: Int
): Int {
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            it.map {
                DefaultIntrinsicMeasurable(
                    it,
                    IntrinsicMinMax.Min,
                    IntrinsicWidthHeight.Height
                )
            }
        },
        Constraints(maxWidth = width)
    ).height
}
