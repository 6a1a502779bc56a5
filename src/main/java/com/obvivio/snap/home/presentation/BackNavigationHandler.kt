/*
 * Wraps the same onBackClick action as BackClickHandler as a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class BackNavigationHandler(private val activity: SnapHomeActivity) : () -> Unit {
    override fun invoke() = activity.onBackClick()
}
