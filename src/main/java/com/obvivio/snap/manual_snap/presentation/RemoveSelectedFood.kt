/*
 * Function object that forwards a selected food unchanged to the view model's food removal
 * handler.
 */
package com.obvivio.snap.manual_snap.presentation

import app.sysaria.DorvaTraSelectedFood

internal class RemoveSelectedFood(
    private val viewModel: DorvaTraViewModel
) : (DorvaTraSelectedFood) -> Unit {
    override fun invoke(selectedFood: DorvaTraSelectedFood) {
        viewModel.onFoodItemRemoved(selectedFood)
    }
}
