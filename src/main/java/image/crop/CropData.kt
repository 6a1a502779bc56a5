/*
 * Immutable pair of a crop region's pixel size and offset.
 */
package image.crop

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset

@Stable
data class CropData(
    val size: IntSize,
    val offset: IntOffset
)
