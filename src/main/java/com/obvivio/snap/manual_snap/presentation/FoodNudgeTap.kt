package com.obvivio.snap.manual_snap.presentation

import androidx.compose.ui.unit.IntOffset as FoodIcons

internal class FoodNudgeTap(
    private val viewModel: DorvaTraViewModel
) : (FoodIcons) -> Unit {
    /**
     * Forwards a food nudge tap with its food icons.
     */
    override fun invoke(foodIcons: FoodIcons) {
        viewModel.onFoodNudgeClick(foodIcons)
    }
}
