/*
 * Adapts the view model into a no-argument callback that forwards to
 * onDismissMultiFoodWarningDialog.
 */
package com.obvivio.snap.manual_snap.presentation

internal class DismissMultiFoodWarningReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onDismissMultiFoodWarningDialog()
    }
}
