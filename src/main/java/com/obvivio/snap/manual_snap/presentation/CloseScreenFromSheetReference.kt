/*
 * Adapts the view model into a no-argument callback that forwards to onCloseScreenClick.
 */
package com.obvivio.snap.manual_snap.presentation

internal class CloseScreenFromSheetReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onCloseScreenClick()
    }
}
