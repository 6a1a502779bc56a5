/*
 * Adapts the view model into a no-argument callback that forwards to onPickFromGalleryClicked.
 */
package com.obvivio.snap.manual_snap.presentation

internal class PickGalleryReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onPickFromGalleryClicked()
    }
}
