/*
 * Shows a guide image loaded from a URL in a square of the given size, with a bundled default
 * drawable as the loading content. GuideImageView hands the URL to BaseAsyncImage and passes the
 * same size to the placeholder, so both fill the same bounds.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.obvivio.basic.R
import com.obvivio.base_compose.image.BaseAsyncImage

@Composable
fun GuideImageView(
    size: Dp,
    url: String,
) {
    // ContentScale.Fit scales the whole image into the square without cropping, so a non-square
    // image leaves empty space. The null contentDescription gives it no accessibility label.
    BaseAsyncImage(
        url = url,
        contentDescription = null,
        modifier = Modifier.size(size),
        scale = ContentScale.Fit,
        loading = {
            GuidePlaceHolderImage(size = size)
        },
    )
}

@Composable
private fun GuidePlaceHolderImage(
    size: Dp
) {
    // Draws the bundled default guide drawable at the given size. The empty contentDescription
    // gives it no spoken label.
    Image(
        painter = painterResource(R.drawable.defaultGuideImage),
        contentDescription = "",
        modifier = Modifier.size(size = size),
        contentScale = ContentScale.Fit
    )
}
