package com.obvivio.snap.manual_snap.presentation

import androidx.compose.ui.geometry.Offset as FoodIcons

internal class CropTap(
    private val viewModel: DorvaTraViewModel
) : (FoodIcons) -> Unit {
    /**
     * Forwards a crop tap with the tapped food icons.
     */
    override fun invoke(foodIcons: FoodIcons) {
        viewModel.onCropTap(foodIcons)
    }
}
