/*
 * Provides one shared composable lambda that draws the crown icon at 16dp, cropped and tinted
 * white. It has no content description, so accessibility services treat it as decorative.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.icons.IconSet
import app.icons.Crown

object FreemiumSingletons {
    /**
     * Kept as a val in an object, so every caller gets the same lambda instance.
     */
    val iconLambda: @Composable (() -> Unit) = { 
        
        Image(
            imageVector = IconSet.Crown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.White)
        )
            }

}
