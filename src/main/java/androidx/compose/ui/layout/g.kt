/*
 * Computes a layout's four intrinsic sizes by running its MeasurePolicy's ordinary measure over
 * wrapped children. Each of a to d wraps every child in a DefaultIntrinsicMeasurable tagged Min or
 * Max and Width or Height. Each then fixes one axis through a one-sided Constraints and reads the
 * other axis from the result. Functions e to h only forward to a, b, c and d, so either name
 * returns the same number.
 */
@file:JvmName("g")

package androidx.compose.ui.layout

import androidx.compose.ui.unit.Constraints

// Max intrinsic width: measures with the given height as the max height constraint.
fun b(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    // Only maxHeight is set below, so minWidth and minHeight stay 0 and maxWidth is unbounded. For
    // height 100 the policy sees width 0..Infinity and height 0..100, and only the returned width
    // is kept.
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            // Each child goes in wrapped, never raw, paired with the Max and Width tags. The
            // mapped list keeps input order and length, and an empty list reaches the policy as
            // empty.
            DefaultIntrinsicMeasurable(
                it,
                IntrinsicMinMax.Max,
                IntrinsicWidthHeight.Width
            )
        },
        Constraints(maxHeight = height)
    ).width
}

// Max intrinsic height: measures with the given width as the max width constraint.
fun a(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    // Mirror of b with the axes swapped: the given width caps maxWidth, height is left unbounded,
    // and height is read back.
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            DefaultIntrinsicMeasurable(
                it,
                IntrinsicMinMax.Max,
                IntrinsicWidthHeight.Height
            )
        },
        Constraints(maxWidth = width)
    ).height
}

// Min intrinsic width: measures with the given height as the max height constraint.
fun d(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    // Same shape as b, differing only in the Min tag the children receive.
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            DefaultIntrinsicMeasurable(
                it,
                IntrinsicMinMax.Min,
                IntrinsicWidthHeight.Width
            )
        },
        Constraints(maxHeight = height)
    ).width
}

// Min intrinsic height: measures with the given width as the max width constraint.
fun c(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    return measurePolicy.measure(
        IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables.map {
            DefaultIntrinsicMeasurable(
                it,
                IntrinsicMinMax.Min,
                IntrinsicWidthHeight.Height
            )
        },
        Constraints(maxWidth = width)
    ).height
}

/**
 * e returns a, f returns b, g returns c and h returns d for identical arguments; none adds logic
 * of its own.
 */
fun e(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    return a(measurePolicy, intrinsicMeasureScope, measurables, width)
}

fun f(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    return b(measurePolicy, intrinsicMeasureScope, measurables, height)
}

fun g(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    return c(measurePolicy, intrinsicMeasureScope, measurables, width)
}

fun h(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    return d(measurePolicy, intrinsicMeasureScope, measurables, height)
}
