/*
 * Element for a Compose modifier node that blurs through RsBlurNode. Compose calls create when the
 * modifier is first attached. When a later element is not equal to the previous one, Compose
 * passes the existing node to update instead of recreating it.
 */
package com.obvivio.new_gen.components.blur

import android.util.Log
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class RsBlurElement(
    private var radius: Float,
    private var downscale: Float
) : ModifierNodeElement<RsBlurNode>() {

    override fun create(): RsBlurNode = RsBlurNode(radius, downscale)

    override fun update(node: RsBlurNode) {
        node.radius = radius
        // Only a changed downscale also calls invalidate on the node.
        if (node.downscale != downscale) {
            node.downscale = downscale
            node.invalidate()
        }
        Log.d("LegacyBlur", "onUpdate: $node")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RsBlurElement) return false
        // Uses compareTo rather than ==, so NaN matches NaN and 0f differs from -0f, which agrees
        // with Float.hashCode.
        if (radius.compareTo(other.radius) != 0) return false
        return downscale.compareTo(other.downscale) == 0
    }

    override fun hashCode(): Int {
        var result = radius.hashCode()
        result = 31 * result + downscale.hashCode()
        return result
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "RsBlur"
        properties["radius"] = radius
        properties["downscale"] = downscale
    }

    override fun toString(): String =
        "RsBlurElement(radius=$radius, downscale=$downscale)"
}
