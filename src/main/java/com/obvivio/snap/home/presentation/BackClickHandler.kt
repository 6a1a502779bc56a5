/*
 * Adapts the activity's back-click action into a no-argument callback.
 */
package com.obvivio.snap.home.presentation

internal class BackClickHandler(private val activity: SnapHomeActivity) : () -> Unit {
    override fun invoke() = activity.onBackClick()
}
