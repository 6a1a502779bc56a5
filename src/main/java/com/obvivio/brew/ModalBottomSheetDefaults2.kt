/*
 * Gives modal sheets the theme's large shape with both bottom corners squared, so only the top
 * corners stay rounded.
 */
package com.obvivio.brew

import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.obvivio.brew.BrewTheme as AppTheme

object ModalBottomSheetDefaults2 {
    val SheetShape: Shape
        @Composable
        get() = AppTheme.shapes.large.copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize)
}
