/*
 * Holds the single tile dimension, 54 dp, for Compose layouts.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal object TileSize {
    val size54 = 54.dp
}
