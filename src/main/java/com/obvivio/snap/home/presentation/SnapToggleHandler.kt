package com.obvivio.snap.home.presentation

internal class SnapToggleHandler(private val viewModel: SnapHomeViewModel) :
    (Boolean) -> Unit {
    // Second parameter of onSnapToggle keeps its default value
    override fun invoke(isSnapEnabled: Boolean) = viewModel.onSnapToggle(isSnapEnabled)
}
