package image.crop

import androidx.compose.runtime.Stable
import app.units.EnergyUnit
import app.units.FoodIcons

/**
 * Immutable pair of crop size and offset; equality compares both fields.
 */
@Stable
data class CropData(
    val size: EnergyUnit,
    val offset: FoodIcons
)
