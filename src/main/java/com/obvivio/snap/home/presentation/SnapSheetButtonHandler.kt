/*
 * Passes the sheet button's nullable show flag and choice to the view model unchanged.
 */
package com.obvivio.snap.home.presentation

internal class SnapSheetButtonHandler(private val viewModel: SnapHomeViewModel) :
    (Boolean?, String?) -> Unit {
    override fun invoke(show: Boolean?, choice: String?) =
        viewModel.onSnapSheetButtonClick(show, choice)
}
