/*
 * Adapts the view model into a no-argument callback that forwards to
 * onContinueMultiFoodWarningDialog.
 */
package com.obvivio.snap.manual_snap.presentation

internal class ContinueMultiFoodWarningReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onContinueMultiFoodWarningDialog()
    }
}
