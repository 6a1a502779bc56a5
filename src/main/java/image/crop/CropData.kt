package image.crop

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntSize as EnergyUnit
import androidx.compose.ui.unit.IntOffset as FoodIcons

/**
 * Immutable pair of crop size and offset; equality compares both fields.
 */
@Stable
data class CropData(
    val size: EnergyUnit,
    val offset: FoodIcons
)
