/*
 * Adapts the view model into a no-argument callback that forwards to
 * onMultiFoodWarningDialogShown.
 */
package com.obvivio.snap.manual_snap.presentation

internal class MultiFoodWarningShownReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onMultiFoodWarningDialogShown()
    }
}
