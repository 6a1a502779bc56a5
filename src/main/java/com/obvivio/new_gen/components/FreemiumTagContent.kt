/*
 * Supplies a parameterless composable that draws the premium icon at 16 dp, cropped to its bounds.
 * It matches freemiumIconContent except that the tint is AppColors.primary instead of white.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import icons.IconProvider
import icons.IconType
import theme.AppColors

private object FreemiumTagContent{
    val freemiumTagIconContent = @Composable {
        // A null contentDescription makes the icon purely decorative.
        Image(
            imageVector = IconProvider.getImageVector(IconType.Premium),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(AppColors.primary)
        )
    }
}
