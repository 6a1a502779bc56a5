/*
 * Supplies a parameterless composable, usable wherever a @Composable () -> Unit slot is expected,
 * that draws the premium icon at 16 dp, cropped to its bounds and tinted white.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import icons.IconProvider
import icons.IconType

private object FreemiumContent{
    val freemiumIconContent = @Composable {
        // A null contentDescription makes the image decorative for accessibility services.
        Image(
            imageVector = IconProvider.getImageVector(IconType.Premium),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
