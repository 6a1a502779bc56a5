package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Divider thicknesses in dp, shared across the UI.
 */
internal object DividerSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    val size4 = 4.dp
    val size1 = 1.dp
    /** a regular divider's thickness (the quiz intro's spinner stroke is 1.5 times it). */
    val regular = 1.dp
    val size2 = 2.dp
}
