/*
 * Provides one shared composable lambda that draws the 16dp cropped crown icon with no content
 * description.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.icons.IconSet
import app.icons.Crown
import com.obvivio.brew.AppColors as BrewColorPalette

object FreemiumTagSingletons {
    /**
     * Matches FreemiumSingletons.iconLambda except for the tint, which is the brew palette entry
     * palette57 instead of white.
     */
    val tagIconLambda: @Composable (() -> Unit) = { 
        
        Image(
            imageVector = IconSet.Crown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(BrewColorPalette.palette57)
        )
            }

}
