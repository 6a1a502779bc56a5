package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * The private entries are not visible outside this object.
 */
internal object StrokeWidths {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    val sizeHalf = 0.5.dp
    val size16 = 16.dp
    val size1 = 1.dp
    private val size2 = 2.dp
    private val size4 = 4.dp
    private val size8 = 8.dp
}
