/*
 * Adapts the view model into a no-argument callback that forwards to onPickFromCameraClicked.
 */
package com.obvivio.snap.manual_snap.presentation

internal class PickCameraReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onPickFromCameraClicked()
    }
}
