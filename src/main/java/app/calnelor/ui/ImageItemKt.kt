/*
 * Shows an image loaded from a URL, centered and cropped to fill its bounds, with a fallback
 * drawable resource passed along.
 */
package app.calnelor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.basic.R
import ui.image.AsyncImage

@Composable
fun ImageItem(imageUrl: String, modifier: Modifier = Modifier, contentDescription: String? = null) {
    // The arguments are positional, so their order must match AsyncImage's parameter list,
    // especially around the several nulls.
    AsyncImage(
        imageUrl,
        contentDescription,
        modifier,
        Alignment.Center,
        ContentScale.Crop,
        1.0f,
        null,
        R.drawable.imagePlaceholder,
        null,
        null,
    )
}
