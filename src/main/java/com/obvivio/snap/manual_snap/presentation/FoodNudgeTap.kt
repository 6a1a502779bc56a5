/*
 * Function object that forwards a tap's integer offset unchanged to the view model's food nudge
 * click handler.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.ui.unit.IntOffset

internal class FoodNudgeTap(
    private val viewModel: DorvaTraViewModel
) : (IntOffset) -> Unit {
    override fun invoke(foodIcons: IntOffset) {
        viewModel.onFoodNudgeClick(foodIcons)
    }
}
