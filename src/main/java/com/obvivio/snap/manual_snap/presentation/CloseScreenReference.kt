/*
 * Adapts the view model into a no-argument callback for onCloseScreenClick, the same target as the
 * sheet variant.
 */
package com.obvivio.snap.manual_snap.presentation

internal class CloseScreenReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onCloseScreenClick()
    }
}
