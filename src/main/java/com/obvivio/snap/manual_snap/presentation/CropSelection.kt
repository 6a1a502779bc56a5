package com.obvivio.snap.manual_snap.presentation

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size as EnergyUnit
import androidx.compose.ui.geometry.Offset as FoodIcons

internal class CropSelection(
    private val viewModel: DorvaTraViewModel
) : (EnergyUnit, FoodIcons, Bitmap) -> Unit {
    /**
     * Passes energy unit, food icons and bitmap to the view model unchanged, in the same order.
     */
    override fun invoke(energyUnit: EnergyUnit, foodIcons: FoodIcons, bitmap: Bitmap) {
        viewModel.onCrop(energyUnit, foodIcons, bitmap)
    }
}
