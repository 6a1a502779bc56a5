/*
 * Function object that forwards a chosen category unchanged to the view model's new-category
 * handler.
 */
package com.obvivio.snap.manual_snap.presentation

import app.snap.state.DorvaTraCategoryEntity

internal class SelectCategory(
    private val viewModel: DorvaTraViewModel
) : (DorvaTraCategoryEntity) -> Unit {
    override fun invoke(category: DorvaTraCategoryEntity) {
        viewModel.onNewCategorySelected(category)
    }
}
