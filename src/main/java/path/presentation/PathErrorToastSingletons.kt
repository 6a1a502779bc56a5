/*
 * Keeps two composable lambdas as values in a single object, so the same instances are created
 * once and shared by every caller. One draws a small tinted close icon. The other lays out a
 * full-width gray toast with a fixed error message.
 */
package path.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.resources2.DrawableIds
import com.obvivio.brew.AppColors as BrewColorPalette
import ui.sizes.GapSizes

internal object PathErrorToastSingletons {

    /**
     * Draws the close drawable at a fixed 16.dp square, tinted with a palette color so it matches
     * the theme rather than the drawable's own color.
     */
    val closeIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = "error close",
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(BrewColorPalette.getColor26())
        )
    }

    /**
     * Fills the available width with a gray box padded 24 on both axes, and pins its content to
     * the top-start corner.
     */
    val toastContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Gray)
                .padding(horizontal = GapSizes.size24, vertical = GapSizes.size24),
            contentAlignment = Alignment.TopStart
        ) {
            // The message is hard-coded with a line break, and the close callback is an empty
            // lambda.
            showToastContent(
                message = "Something went wrong.\nPlease try again.",
                onClose = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
