package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * A zero dp value for places that need no spacing.
 */
internal object NoSpacing {
    val size0 = 0.dp
}
