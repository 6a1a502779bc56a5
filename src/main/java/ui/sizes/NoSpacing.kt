/*
 * Zero dp spacing, where instance returns the object itself for Java-style access.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal object NoSpacing {
    val instance get() = this
    val size0 = 0.dp
}
