/*
 * Function object that forwards a food entity unchanged to the view model's food selection
 * handler.
 */
package com.obvivio.snap.manual_snap.presentation

import app.snap.state.DorvaTraFoodEntity

internal class SelectFoodItem(
    private val viewModel: DorvaTraViewModel
) : (DorvaTraFoodEntity) -> Unit {
    override fun invoke(food: DorvaTraFoodEntity) {
        viewModel.onFoodItemSelected(food)
    }
}
