/*
 * Adapts the view model into a no-argument callback that forwards to onGoBackCloseWarningDialog.
 */
package com.obvivio.snap.manual_snap.presentation

internal class GoBackCloseWarningReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onGoBackCloseWarningDialog()
    }
}
