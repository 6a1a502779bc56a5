/*
 * Turns the view model's onViewInsightClick into a no-argument callback, making one call per
 * invocation.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.new_gen.active_choices.DalvaTroViewModel

/**
 * Handles view insight click action.
 */
private class ViewInsightAction(
    private val viewModel: DalvaTroViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onViewInsightClick()
    }
}
