/*
 * No-argument function object that calls the view model's view-more-suggestions click handler.
 */
package com.obvivio.snap.manual_snap.presentation

internal class ViewMoreSuggestionsClick(
    private val viewModel: DorvaTraViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onViewMoreSuggestionsClick()
    }
}
