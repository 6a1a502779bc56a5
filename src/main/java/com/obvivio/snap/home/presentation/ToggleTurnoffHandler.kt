/*
 * Exposes the view model's getToggleTurnoffConfig call as a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class ToggleTurnoffHandler(private val viewModel: SnapHomeViewModel) : () -> Unit {
    override fun invoke() = viewModel.getToggleTurnoffConfig()
}
