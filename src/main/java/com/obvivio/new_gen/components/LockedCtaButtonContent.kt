/*
 * Supplies a parameterless composable for a locked call-to-action. It draws the premium icon at 16
 * dp, cropped and tinted white, exactly as freemiumIconContent does.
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

private object LockedCtaButtonContent {
    val lockedCtaIconContent = @Composable {
        // A null contentDescription means accessibility services skip the icon.
        Image(
            imageVector = IconProvider.getImageVector(IconType.Premium),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
