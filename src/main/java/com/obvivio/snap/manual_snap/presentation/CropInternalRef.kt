/*
 * Suspending adapter that passes crop data unchanged to the view model's internal crop handler, so
 * callers need a coroutine.
 */
package com.obvivio.snap.manual_snap.presentation

import image.crop.CropData

internal class CropInternalRef(
    private val viewModel: DorvaTraViewModel
) {
    suspend operator fun invoke(cropData: CropData) {
        viewModel.onCropInternal(cropData)
    }
}
