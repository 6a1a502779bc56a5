/*
 * Forwards a retry action to the view model as a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class RetryHandler(private val viewModel: SnapHomeViewModel) : () -> Unit {
    override fun invoke() = viewModel.onRetry()
}
