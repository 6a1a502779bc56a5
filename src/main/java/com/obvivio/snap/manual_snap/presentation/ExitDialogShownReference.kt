/*
 * Adapts the view model into a no-argument callback that forwards to onExitDialogShown.
 */
package com.obvivio.snap.manual_snap.presentation

internal class ExitDialogShownReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onExitDialogShown()
    }
}
