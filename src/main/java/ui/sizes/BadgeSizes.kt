/*
 * Holds the single badge dimension, 140 dp, for Compose layouts.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal object BadgeSizes {
    val size140 = 140.dp
}
