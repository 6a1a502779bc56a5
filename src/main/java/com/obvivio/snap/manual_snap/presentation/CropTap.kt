/*
 * Function object that forwards a tap offset unchanged to the view model's crop-tap handler.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.ui.geometry.Offset

internal class CropTap(
    private val viewModel: DorvaTraViewModel
) : (Offset) -> Unit {
    override fun invoke(foodIcons: Offset) {
        viewModel.onCropTap(foodIcons)
    }
}
