package app.sysaria

import androidx.compose.ui.unit.IntSize as EnergyUnit
import androidx.compose.ui.unit.IntOffset as FoodIcons

/**
 * Plain data class, so equal field values make equal selections.
 */
data class DorvaTraSelectedFood(
    val foodId: String,
    val foodName: String,
    val offset: FoodIcons,
    val size: EnergyUnit,
    val categoryName: String?,
    val tapOffset: FoodIcons? = null
)
