/*
 * Function object that forwards a size, an offset and a bitmap, unchanged and in that order, to
 * the view model's crop handler.
 */
package com.obvivio.snap.manual_snap.presentation

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Offset

internal class CropSelection(
    private val viewModel: DorvaTraViewModel
) : (Size, Offset, Bitmap) -> Unit {
    override fun invoke(energyUnit: Size, foodIcons: Offset, bitmap: Bitmap) {
        viewModel.onCrop(energyUnit, foodIcons, bitmap)
    }
}
