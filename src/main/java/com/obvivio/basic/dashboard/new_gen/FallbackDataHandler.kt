/*
 * Adapts DalvaTroViewModel.setFallbackData into a plain callback, handing each DalvaTroFallback
 * passed in straight to the view model.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.new_gen.active_choices.DalvaTroViewModel
import app.dashboard.items.DalvaTroFallback

private class FallbackDataHandler(
    private val viewModel: DalvaTroViewModel
) : (DalvaTroFallback) -> Unit {
    override fun invoke(it: DalvaTroFallback) {
        viewModel.setFallbackData(it)
    }
}
