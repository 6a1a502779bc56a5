package com.obvivio.brew

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Modifiers every Brew component starts from: touchable components are grown to the minimum touch
 * target (48 x 48 dp) unless a screen turns that off through [minimumTouchTargetEnforcement].
 */
object BrewModifiers {
    val minimumTouchTargetEnforcement: ProvidableCompositionLocal<Boolean> =
        staticCompositionLocalOf { true }

    val minimumTouchTargetSize: DpSize = DpSize(48.dp, 48.dp)

    fun brewDefaults(modifier: Modifier): Modifier = modifier.minimumTouchTarget()
}

/** Grows the element to at least the minimum touch target, keeping its content centred. */
fun Modifier.minimumTouchTarget(): Modifier = this.then(MinSizeElement)

private object MinSizeElement : ModifierNodeElement<MinSizeModifierNode>() {
    override fun create(): MinSizeModifierNode = MinSizeModifierNode()

    override fun update(node: MinSizeModifierNode) = Unit

    override fun InspectorInfo.inspectableProperties() {
        name = "minimumTouchTarget"
    }

    override fun hashCode(): Int = System.identityHashCode(this)

    override fun equals(other: Any?): Boolean = other === this
}
