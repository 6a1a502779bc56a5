/*
 * Adapts the view model into a no-argument callback that forwards to onDismissCloseWarningDialog.
 */
package com.obvivio.snap.manual_snap.presentation

internal class DismissCloseWarningReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onDismissCloseWarningDialog()
    }
}
