/*
 * Measures the content, then, while the node is attached and the minimumTouchTargetEnforcement
 * local reads true, reports a layout of at least BrewModifiers.minimumTouchTargetSize and centres
 * the content inside it.
 */
package com.obvivio.brew

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.max
import kotlin.math.roundToInt

public class MinSizeModifierNode : Modifier.Node(), CompositionLocalConsumerModifierNode, LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Enlarge to the minimum touch target only when attached and enforcement is enabled
        val shouldApply: Boolean = isAttached && currentValueOf(BrewModifiers.minimumTouchTargetEnforcement)
        val minSize: DpSize = BrewModifiers.minimumTouchTargetSize

        // The child gets the incoming constraints unchanged, so only the reported layout grows,
        // never the child itself.
        val placeable = measurable.measure(constraints)
        val width = if (shouldApply) max(placeable.width, minSize.width.roundToPx()) else placeable.width
        val height = if (shouldApply) max(placeable.height, minSize.height.roundToPx()) else placeable.height

        return layout(width, height) {
            // The extra space is split evenly on both sides: a 30px child in a 48px minimum gets
            // width 48 and x offset (48 - 30) / 2 = 9.
            placeable.place(
                ((width - placeable.width) / 2f).roundToInt(),
                ((height - placeable.height) / 2f).roundToInt()
            )
        }
    }
}
