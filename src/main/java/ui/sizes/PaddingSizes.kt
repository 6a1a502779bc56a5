/*
 * Padding values in dp for Compose, each named by its number.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal object PaddingSizes {
    val size8 = 8.dp
    val size4 = 4.dp
    val size0 = 0.dp
    private val size2 = 2.dp
    private val size12 = 12.dp
    private val size16 = 16.dp
}
