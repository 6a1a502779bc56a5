/*
 * Provides one shared composable lambda that draws the crown icon at 16dp, cropped and tinted
 * white, with no content description.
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

object LockedCtaButtonSingletons {
    /**
     * Draws the same image as FreemiumSingletons.iconLambda, but as a separate copy; editing one
     * does not change the other.
     */
    val ctaIconLambda: @Composable (() -> Unit) = { 
        
        Image(
            imageVector = IconSet.Crown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.White)
        )
            }

}
